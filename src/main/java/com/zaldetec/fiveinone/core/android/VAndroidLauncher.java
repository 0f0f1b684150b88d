/*
 * Serves the game's GameApi calls on Android: once the game registers through setGame, texts,
 * toasts, logs, screen size and images come from Android and libGDX calls. Texts come from the
 * string resources of a Resources built for the game's language on first use. Screen changes go
 * back to VGame.setStage by the screen's class, and pause and resume are passed to the game.
 */
package com.zaldetec.fiveinone.core.android;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaldetec.fiveinone.core.GameApi;
import com.zaldetec.fiveinone.core.GameStage;
import com.zaldetec.fiveinone.core.NativeTextField;
import com.zaldetec.fiveinone.core.VGame;

import java.util.Locale;

/**
 * The Android side of the game: texts from the string resources in the game's language, toasts,
 * and the screen. The launcher that extends it adds the ads and the exit.
 */
public abstract class VAndroidLauncher extends AndroidApplication implements GameApi {
	private VGame game;
	private Resources texts;

	@Override
	public void setGame(VGame game) {
		this.game = game;
	}

	@Override
	public String localize(String key) {
		// Built once; a later change of language does not reach it, and the game and its language
		// must be set by the first call.
		if (texts == null) {
			Configuration c = new Configuration(getResources().getConfiguration());
			c.setLocale(new Locale(game.getLanguage().name()));
			texts = createConfigurationContext(c).getResources();
		}
		// The key is a resource name; when none matches, getIdentifier gives 0 and getString
		// throws Resources.NotFoundException.
		return texts.getString(texts.getIdentifier(key, "string", getPackageName()));
	}

	@Override
	public void showMessage(final String message) {
		// A toast must be made on the UI thread, not the render thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(VAndroidLauncher.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showMessages(String... messages) {
		showMessage(String.join("\n", messages));
	}

	@Override
	public void logMessages(String... messages) {
		for (String m : messages)
			Gdx.app.log(getClass().getSimpleName(), m);
	}

	@Override
	public void applyTextMethod(NativeTextField field, NativeTextField.Method method) {
	}

	@Override
	public Rectangle getBounds() {
		return new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public Vector2 getViewport() {
		return new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public Pixmap loadPixmap(String path) {
		return new Pixmap(Gdx.files.internal(path));
	}

	/** Actors need nothing from the Android side. */
	@Override
	public void addActor(Actor actor) {
	}

	@Override
	public void setScreen(GameStage screen) {
		// Only the class is used: setStage makes or reuses its own instance, so the passed object
		// is not the one shown.
		game.setStage(screen.getClass());
	}

	@Override
	public void pushScreen(GameStage screen) {
		setScreen(screen);
	}

	@Override
	public void pause() {
		game.pause();
	}

	@Override
	public void resume() {
		game.resume();
	}

	@Override
	public void refresh() {
		Gdx.graphics.requestRendering();
	}

	@Override
	public void hide() {
		// The activity goes to the background and keeps running, unlike dismiss, which finishes
		// it.
		moveTaskToBack(true);
	}

	@Override
	public void dismiss() {
		finish();
	}

	@Override
	public void clear() {
		game.removeAllDialog();
	}

	@Override
	public void setLayer(int layer) {
	}
}
