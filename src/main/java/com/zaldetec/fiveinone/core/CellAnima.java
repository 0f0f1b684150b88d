package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays a row of frames. After the number of runs given to setOnFinish it stops on its last frame
 * and runs the given action; without one it loops.
 */
public class CellAnima extends Actor {
	private TextureRegion[] frames;
	private float frameDuration = 0.1f;
	private float time;
	private int runs, times;
	private boolean playing;
	private Action onFinish;

	public CellAnima(TextureRegion[] frames) {
		this.frames = frames;
		setSize(frames[0].getRegionWidth(), frames[0].getRegionHeight());
	}

	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
	}

	public void setOnFinish(int times, Action action) {
		this.times = times;
		this.onFinish = action;
	}

	/** Shows the animation and starts it over from its first frame. */
	public void play() {
		time = 0;
		runs = 0;
		playing = true;
		setVisible(true);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!playing)
			return;
		time += delta;
		if (time >= frames.length * frameDuration) {
			time -= frames.length * frameDuration;
			runs++;
			if (times > 0 && runs >= times) {
				playing = false;
				time = frames.length * frameDuration;
				if (onFinish != null)
					addAction(onFinish);
				onFinish = null;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		int frame = Math.min((int) (time / frameDuration), frames.length - 1);
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(frames[frame], getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(Color.WHITE);
	}
}
