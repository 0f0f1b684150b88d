/*
 * Builds the main menu for choosing one of five play modes. The constructor queues sounds and
 * textures through loadAll, and init lays out the screen: a column of mode buttons, a bottom row
 * of link images and a coin counter. Each mode button plays the select sound, stores its
 * play-stage class as the gameType user data and then switches to that stage. A per-frame action
 * refreshes the coin label from the saved coin value, and reStart attaches it again. reStart uses
 * fields that only init assigns, so init must run first.
 */
package com.zaldetec.fiveinone.stages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.core.GameStage;
import com.zaldetec.fiveinone.dialogs.Dlg_Quit;
import com.zaldetec.fiveinone.dialogs.ButtonFactory;

public class GameMenu extends GameStage
{
	private VLabel lab_coins, lab_score;
	private Image img_coinbg;
	public GameMenu(final VGame game)
	{
		super(game);
		// Asset requests are made in the constructor, ahead of init, which draws with sceneBg,
		// shape1, feedback and more from this list.
		game.loadAll(
				Sound.class, Assets.SoundFiles.bg, Assets.SoundFiles.change, Assets.SoundFiles.clean,Assets.SoundFiles.fastDown, Assets.SoundFiles.over, Assets.SoundFiles.select, Assets.SoundFiles.stageClear);
		game.loadAll(
				Texture.class,Assets.CommonImages.sceneBg,Assets.CommonImages.shape1, Assets.CommonImages.feedback, Assets.CommonImages.more
		);
	}

	@Override
	public void init()
	{
		this.setBackground(Assets.CommonImages.sceneBg);
		game.getImage(Assets.CommonImages.shape1).setPositionWithAlign(game.getCenterX(), game.HEIGHT, Align.top).disableTouch().addToCaller();

		float btnY0=900;
		// Mode buttons share one centre x and step down by gaps from btnY0, so their bottoms sit
		// at 900, 750, 600, 450 and 300.
		float btnX=game.getCenterX(),btnY=btnY0,gaps=150;
		
		Button start=game.getButton(Assets.CommonImages.tetris).setPositionWithAlign(btnX, btnY, Align.bottom).setDimmed().addToCaller(); 
		VLabel lblText=game.getLabel(game.bundle.localize(Assets.TextStrings.styleDown), "font40").setColor(Color.valueOf("46012b")).register();
		// The caption is bottom aligned at half size and added into the button, so it is laid out
		// inside the button rather than directly on the stage.
		lblText.setAlignment(Align.bottom); lblText.setFontScale(0.5f);
		start.add(lblText);

		start.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					game.playSound(Assets.SoundFiles.select);
					// The same class goes both into the gameType user data and to setStage; the
					// other four buttons follow this pattern with their own class.
					game.setUserData("gameType", GamePlayTs.class);
					game.setStage(GamePlayTs.class);
				}
			});
		
		
		btnY=btnY0-gaps;
		
		Button start1=game.getButton(Assets.CommonImages.startGame).setPositionWithAlign(btnX, btnY, Align.bottom).setDimmed().addToCaller(); 
		VLabel lblText1=game.getLabel(game.bundle.localize(Assets.TextStrings.styleMove), "font40").setColor(Color.valueOf("943801")).register();
		lblText1.setAlignment(Align.bottom); lblText1.setFontScale(0.5f);
		start1.add(lblText1);

		start1.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					game.playSound(Assets.SoundFiles.select);
					game.setUserData("gameType", GamePlayMe.class);
					game.setStage(GamePlayMe.class);
				}
			});
		
		
		btnY=btnY0-gaps*2;
		
		Button start2=game.getButton(Assets.CommonImages.color).setPositionWithAlign(btnX, btnY, Align.bottom).setDimmed().addToCaller(); 
		VLabel lblText2=game.getLabel(game.bundle.localize(Assets.TextStrings.styleFalling), "font40").setColor(Color.valueOf("2c6b01")).register();
		lblText2.setAlignment(Align.bottom); lblText2.setFontScale(0.5f);
		start2.add(lblText2);

		start2.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					game.playSound(Assets.SoundFiles.select);
					game.setUserData("gameType", GamePlayDn.class);
					game.setStage(GamePlayDn.class);
				}
			});
		
		
		btnY=btnY0-gaps*3;
		
		Button start3=game.getButton(Assets.CommonImages.hex).setPositionWithAlign(btnX, btnY, Align.bottom).setDimmed().addToCaller(); 
		VLabel lblText3=game.getLabel(game.bundle.localize(Assets.TextStrings.styleSix), "font40").setColor(Color.valueOf("4a2b01")).register();
		lblText3.setAlignment(Align.bottom); lblText3.setFontScale(0.5f);
		start3.add(lblText3);

		start3.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					game.playSound(Assets.SoundFiles.select);
					game.setUserData("gameType", GamePlaySx.class);
					game.setStage(GamePlaySx.class);
				}
			});
		
		
		
		btnY=btnY0-gaps*4;
		
		Button start4=game.getButton(Assets.CommonImages.drMario).setPositionWithAlign(btnX, btnY, Align.bottom).setDimmed().addToCaller(); 
		VLabel lblText4=game.getLabel(game.bundle.localize(Assets.TextStrings.styleMario), "font40").setColor(Color.valueOf("450a01")).register();
		lblText4.setAlignment(Align.bottom); lblText4.setFontScale(0.5f);
		start4.add(lblText4);

		start4.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					game.playSound(Assets.SoundFiles.select);
					game.setUserData("gameType", GamePlayOe.class);
					game.setStage(GamePlayOe.class);
				}
			});
		
		
		
		
		// by is the bottom of the link row; more is centred on x, and feedback and share are
		// placed 200 units either side of it, centred on its vertical middle.
		float by=30;
		
		Image btnMore=game.getImage(Assets.CommonImages.more).setPositionWithAlign(game.getCenterX(), by, Align.bottom).setDimmed().addToCaller(); 
		btnMore.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					game.playSound(Assets.SoundFiles.select);
					// Only desktop and Android open a page; on any other application type the
					// click just plays the sound.
					if(Gdx.app.getType() == Application.ApplicationType.Desktop)
					{
		    			Gdx.net.openURI("http://play.google.com/store/search?q=pub:ExampleStudio");
					}
					else if(Gdx.app.getType() == Application.ApplicationType.Android)
					{
		    			Gdx.net.openURI("market://search?q=pub:开发者");
					}
		    		
				}
			});
		
		
		Image btnFeedback=game.getImage(Assets.CommonImages.feedback).setPositionWithAlign(game.getCenterX()-200, btnMore.getY(Align.center),Align.center).setDimmed().addToCaller(); 
		btnFeedback.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					game.playSound(Assets.SoundFiles.select);
					// Feedback acts only on Android; elsewhere the click only plays the sound.
					if(Gdx.app.getType() == Application.ApplicationType.Android)
		    		{
						Gdx.net.openURI("market://details?id=com.zaldetec.fiveinone.play.android");
		    		}
				}
			});
		
		Image btnShare=game.getImage(Assets.CommonImages.share).setPositionWithAlign(game.getCenterX()+200, btnMore.getY(Align.center),Align.center).setDimmed().addToCaller(); 
		btnShare.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					// Share plays the select sound and does nothing more.
					game.playSound(Assets.SoundFiles.select);
				}
			});
		
		
		// The coin background is bottom aligned at y 200, and the label is centred on its middle
		// and starts from the saved coin integer.
		img_coinbg=game.getImage(Assets.MoveImages.goldAlt).disableTouch().setPositionWithAlign(game.getCenterX(), 200, Align.bottom).addToCaller(); 
		lab_coins=game.getLabel(""+game.save.getInteger("coin")).setPositionWithAlign(img_coinbg.getX(Align.center), img_coinbg.getY(Align.center), Align.center).addToCaller();
		
		
		lab_coins.setAlignment(Align.bottom);
		lab_coins.setFontColor(Color.BLACK);
		// keeps the coin count and its position in sync with the saved value
		lab_coins.addAction(new Action()
		{
			public boolean act(float delta)
			{
				lab_coins.setText(""+game.save.getInteger("coin"));
				lab_coins.setPosition(img_coinbg.getX(Align.center), img_coinbg.getY(Align.center),Align.center);
				// Returning false keeps the action attached, so text and position are re-read
				// every frame; re-centring matters because the text width changes with the number
				// of digits.
				return false;
			}
		});
		
		game.api.setBannerPosition("out");
		
		// start.getTop() minus start.getHeight() is the first mode button's bottom, 900, so the
		// factory button's bottom-right corner sits 20 units in from the right edge at that
		// height.
		ButtonFactory.createButton(game,getRoot()).setPosition(game.WIDTH-20, start.getTop()-start.getHeight(),Align.bottomRight);
		
	}

	@Override
	public void back()
	{
		// The back action does not leave the stage itself; it only shows the quit dialog.
		game.showDialog(Dlg_Quit.class);
		game.playSound(Assets.SoundFiles.select);
	}

	@Override
	public void pause()
	{
		
	}
	
	
	@Override
	public void changing(float position, float delata) {
		
	}

	@Override
	public void reStart() {
		// The label text is set at once, then the same alignment, colour and per-frame sync as in
		// init are applied; this needs lab_coins and img_coinbg from init.
		lab_coins.setText(""+game.save.getInteger("coin"));
		lab_coins.setAlignment(Align.bottom);
		lab_coins.setFontColor(Color.BLACK);
		lab_coins.addAction(new Action()
		{
			public boolean act(float delta)
			{
				lab_coins.setText(""+game.save.getInteger("coin"));
				lab_coins.setPosition(img_coinbg.getX(Align.center), img_coinbg.getY(Align.center),Align.center);
				return false;
			}
		});
		
		// The banner position is set to out again, as at the end of init.
		game.api.setBannerPosition("out");
	}

	@Override
	public void resume() {
		
	}

}
