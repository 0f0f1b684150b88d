package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * A dialog on the game's top stage, over a backdrop that darkens to setEndAlpha.
 */
public abstract class VDialog extends Group {
	public VGame game;
	float endAlpha = 0.6f;
	Actor backdrop;

	public VDialog(VGame game) {
		this.game = game;
	}

	public abstract void init();

	public abstract void show();

	public abstract void start();

	public abstract void pause();

	public abstract void resume();

	public abstract void reStart();

	/** The dialog takes the image's size and is centred on the screen. */
	public void setBackground(String path) {
		setBackground(new Image(game.getTextureRegion(path)));
	}

	public void setBackground(Actor background) {
		background.setPosition(0, 0);
		addActor(background);
		background.toBack();
		setSize(background.getWidth(), background.getHeight());
		setPosition(game.getCenterX(), game.getCenterY(), Align.center);
	}

	public void setEndAlpha(float alpha) {
		endAlpha = alpha;
	}
}
