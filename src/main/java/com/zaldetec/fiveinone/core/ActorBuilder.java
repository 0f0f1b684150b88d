/*
 * Fluent helper that configures one scene2d actor and then places it. setActor must come first,
 * because every other method works on the actor field. The setters return the builder for
 * chaining, while register, addTo and addToCaller end the chain and return the actor. The ending
 * calls differ in whether they call game.api.addActor and where they attach the actor.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ActorBuilder<T extends Actor> {

	private T actor;
	private VGame game;
	
	public ActorBuilder(VGame game){
		this.game=game;
	}
	
	/**
	 * Only registers the actor with the game's api and adds it to no group.
	 */
	public T register(){
		game.api.addActor(actor);
		return actor;
	}
	public T addTo(Group g){
		g.addActor(actor);
		return actor;
	}
	/**
	 * Unlike the Group variant, this one also registers the actor with the game's api.
	 */
	public T addTo(Stage s){
		game.api.addActor(actor);
		s.addActor(actor);
		return actor;
	}
	public ActorBuilder<T> setPosition(float x,float y){
		actor.setPosition(x, y);
		return this;
	}
	public ActorBuilder<T> setPositionWithAlign(float x,float y,int alignment){
		actor.setPosition(x, y, alignment);
		return this;
	}
	public ActorBuilder<T> setOrigin(int origin){
		actor.setOrigin(origin);
		return this;
	}
	public ActorBuilder<T> setHoverColor(final Color c){
		// Copied now because getColor returns the actor's live Color; releasing restores the color
		// from when this was called, dropping any color set later.
		final Color oldColor=actor.getColor().cpy();
		actor.addListener(new InputListener(){

			@Override
			public boolean touchDown(
					InputEvent event, float x,
					float y, int pointer, int button) {
				actor.setColor(c);
				// Returning true claims the touch, which is what makes scene2d deliver the
				// matching touchUp to this listener.
				return true;
			}
			@Override
			public void touchUp(InputEvent event,
					float x, float y, int pointer,
					int button) {
				actor.setColor(oldColor);
			}
		});
		return this;
	}
	public ActorBuilder<T> setActor(T actor){
		this.actor=actor;
		return this;
	}
	public ActorBuilder<T> addListener(EventListener l){
		actor.addListener(l);
		return this;
	}
	/** Adds the actor to the stage if called from a screen, else to the caller's dialog. */
	public T addToCaller(){
		game.api.addActor(actor);
        ClassLoader loader= Thread.currentThread().getContextClassLoader();
        Exception e=new Exception();
        // Index 0 is addToCaller itself, so index 1 is its direct caller; calling through another
        // helper makes that helper the caller.
        String s=e.getStackTrace()[1].getClassName();
        try {
        	Class<?> callingClass=loader.loadClass(s);
            // Screens go to the game's stage; any other caller is treated as a dialog looked up by
            // its fully qualified class name.
            if(GameStage.class.isAssignableFrom(callingClass))
            	addTo(game.getStage());
            else
            	addTo(game.getDialogs().get(callingClass.getName()));
        } catch (ClassNotFoundException e1) {
        	// On failure the actor stays registered with the api but gets no parent.
        	e1.printStackTrace();
        }
		return actor;
	}
	public ActorBuilder<T> setSize(float width,float height){
		actor.setSize(width, height);
		return this;
	}
	public ActorBuilder<T> setColor(Color c){
		actor.setColor(c);
		return this;
	}
	public ActorBuilder<T> setPositionTo(Actor actor){
		this.actor.setPosition(actor.getX(), actor.getY());
		return this;
	}
	public ActorBuilder<T> setDimmed(){
		setHoverColor(Color.DARK_GRAY);
		return this;
	}
	public ActorBuilder<T> disableTouch(){
		actor.setTouchable(Touchable.disabled);
		return this;
	}
}
