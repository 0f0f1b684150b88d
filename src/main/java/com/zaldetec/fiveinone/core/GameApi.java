/*
 * Contract between the game core and its platform layer, covering screens, messages, ads, themes,
 * pixmap loading and localization on top of LocaleSource. The core calls these methods and never
 * implements them itself.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaldetec.fiveinone.core.text.LocaleSource;

public interface GameApi extends LocaleSource {
	
	public void applyTextMethod(NativeTextField field, NativeTextField.Method method);

	public Rectangle getBounds();
	
	public Pixmap loadPixmap(String path);

	public void dismiss();

	public void logMessages(String... messages);

	public void showMessages(String... messages);
	
	public void showMessage(String message);

	public void resume();

	public void pause();

	public void clear();

	/**
	 * ActorBuilder calls this from register, addTo(Stage) and addToCaller.
	 */
	public void addActor(Actor actor);

	public void refresh();

	public Vector2 getViewport();

	public void setGame(VGame game);
	
	public void hide();

	public void setTheme(int index);

	/**
	 * Localizer.localize forwards straight to this.
	 */
	public String localize(String key);

	public void setLayer(int layer);
	
	public void setScreen(GameStage screen);
	
	public void pushScreen(GameStage screen);

	public void exitGame();

	public void setBannerPosition(String position);

	public void showInterstitial();

	public void showRewardedVideo();
}
