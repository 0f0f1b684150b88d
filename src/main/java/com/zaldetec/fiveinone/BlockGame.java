/*
 * Sets up the game in its constructor with a fixed 720 by 1280 size, default font size 37 and the
 * zh language. In init it then registers two named fonts, sets the loading stage and opens the
 * menu stage.
 */
package com.zaldetec.fiveinone;

import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.font.TextProvider;
import com.zaldetec.fiveinone.core.font.FontConfig;
import com.zaldetec.fiveinone.core.GameApi;
import com.zaldetec.fiveinone.stages.GameLoad;
import com.zaldetec.fiveinone.stages.GameMenu;

public class BlockGame extends VGame {
	public BlockGame(GameApi api) {
		super(api);
		setSize(720, 1280);
		setDefaultFontSize(37);
		setLanguage(Languages.zh);
	}

	@Override
	public void init() {
		setFont("font60", new TextProvider(this, new FontConfig(50)));
		setFont("font40", new TextProvider(this, new FontConfig(45)));
		setStageLoad(GameLoad.class);
		setStage(GameMenu.class);
	}
}
