/*
 * Draws one selectable texture frame on the same 44-pixel grid the falling piece uses, applying
 * the actor's scale and its rotation around the center.
 */
package com.zaldetec.fiveinone.hexgame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class GridPreview extends Actor {
	private TextureRegion[] frames;
	private int frame = 0;
	private float baseX;
	private float baseY;

	public GridPreview(TextureRegion[] frames) {
		setTouchable(Touchable.disabled);
		this.frames = frames;
		setSize(44, 44);
		setOrigin(Align.center);
		// This is the same (96, 1060) origin the falling piece uses, so setGridPosition(row, col)
		// lands where setCell(col, row) would, with the arguments in reverse order.
		baseX = 140 - getWidth();
		baseY = 972 + getHeight() * 2;
	}

	public int getFrame() {
		return frame;
	}

	/**
	 * The frame must be a valid index into the supplied array; it is not range-checked here.
	 */
	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void setGridPosition(int row, int col) {
		setPosition(baseX+ col * getWidth(), baseY - row * getHeight());
	}

	@Override
	public void draw(Batch g, float alpha) {
        g.draw(frames[frame],
                getX(),
                getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(),
                getScaleY(),
                getRotation());
	}
}
