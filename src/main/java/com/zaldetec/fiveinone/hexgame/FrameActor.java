/*
 * Shows one of seven frames cut from the hexgame/l.png sheet at the actor's position, at the
 * region's own size and without scale or rotation; touch is disabled, so input passes through it.
 */
package com.zaldetec.fiveinone.hexgame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zaldetec.fiveinone.core.VGame;

public class FrameActor extends Actor {
	private TextureRegion[] frames;
	private int frame = 0;

    public FrameActor(VGame gameScreen) {
		setTouchable(Touchable.disabled);
		frames = gameScreen.getTextureRegions("hexgame/l.png", 7);
		setSize(78, 90);
    }
	
	public int getFrame() {
		return frame;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}
	
	@Override
	public void draw(Batch g, float alpha) {
		g.draw(frames[frame], getX(), getY());
	}
}
