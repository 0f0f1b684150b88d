package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * A screen of the game. It keeps the game's design size on any screen: the design area is
 * centred, extra width shows on both sides (getCutWidth each) and extra height above it.
 */
public abstract class GameStage extends Stage {
	public VGame game;

	public GameStage(VGame game) {
		super(new ExtendViewport(game.WIDTH, game.HEIGHT));
		this.game = game;
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	void resize(int width, int height) {
		getViewport().update(width, height);
		getCamera().position.set(game.WIDTH / 2f, getViewport().getWorldHeight() / 2f, 0);
	}

	public abstract void init();

	public abstract void pause();

	public abstract void resume();

	public abstract void reStart();

	public abstract void back();

	public abstract void changing(float progress, float delta);

	/** Puts the image behind every actor, stretched over the whole visible area. */
	public void setBackground(String path) {
		Image bg = new Image(game.getTextureRegion(path));
		bg.setBounds(-getCutWidth(), 0, getWidth(), getHeight());
		addActor(bg);
		bg.toBack();
	}

	public float getCutWidth() {
		return (getViewport().getWorldWidth() - game.WIDTH) / 2f;
	}

	public float getCutAndHeight() {
		return getViewport().getWorldHeight();
	}

	public Batch batchBegin() {
		Batch batch = getBatch();
		batch.setProjectionMatrix(getCamera().combined);
		batch.begin();
		return batch;
	}

	public void batchEnd() {
		getBatch().end();
	}
}
