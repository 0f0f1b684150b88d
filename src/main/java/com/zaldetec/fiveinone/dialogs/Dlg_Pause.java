/*
 * Pause overlay for the game modes, offering home, replay, resume, a sound toggle and, for some
 * modes, a choice of hand layout. Every button closes the dialogs before acting, except the sound
 * toggle and the layout labels, which write settings in place. The mode is known only through the
 * gameType class in user data. show() reads that value again, so replay restarts the right stage
 * and the layout choice appears only where it applies.
 */
package com.zaldetec.fiveinone.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.stages.GameMenu;
import com.zaldetec.fiveinone.stages.GamePlayDn;
import com.zaldetec.fiveinone.stages.GamePlayMe;
import com.zaldetec.fiveinone.stages.GamePlayOe;
import com.zaldetec.fiveinone.stages.GamePlaySx;
import com.zaldetec.fiveinone.stages.GamePlayTs;

public class Dlg_Pause extends VDialog {
	private Image img_home, img_replay, img_play, img_ok;
	private VLabel lab_both, lab_left, lab_right;
	private CheckBox che_sound;
	private Class gameType;
	public Dlg_Pause(VGame game) {
        super (game);
	}

	public void init() {
		setBackground(Assets.TetrisImages.pauseBg);

		// Home, sound and resume share the row at y 300, 170 px apart; replay sits above them at
		// 460.
		img_home = game.getImage(Assets.GameOverImages.home).setPositionWithAlign(getWidth() / 2, 300, Align.bottom).setDimmed().addTo(this);
		img_home.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(Assets.SoundFiles.select);
                game.removeAllDialog();
                game.setStage(GameMenu.class);
			}
		});

		img_replay = game.getImage(Assets.GameOverImages.replay).setPositionWithAlign(getWidth() / 2, 460, Align.bottom).setDimmed().addTo(this);
		img_replay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Sets the ishavedata key of the current mode to false and flushes before the
				// stage switch; a gameType matching none of the five classes changes no key.
				if (gameType == GamePlayTs.class)
					game.save.putBoolean("tetris_ishavedata",false);
				else if (gameType == GamePlayMe.class)
                    game.save.putBoolean("movestyle_ishavedata",false);
                else if (gameType == GamePlayDn.class)
                    game.save.putBoolean("downstyle_ishavedata",false);
                else if (gameType == GamePlaySx.class)
                    game.save.putBoolean("sixstyle_ishavedata",false);
				else if (gameType ==GamePlayOe.class)
                    game.save.putBoolean("obstacle_ishavedata",false);
                game.save.flush();
				game.playSound(Assets.SoundFiles.select);
                game.removeAllDialog();
				System.out.println("gameType:"+gameType);
                // setStage receives the class read from user data, which is the same mode that
                // opened this dialog.
                game.setStage(gameType);
			}
		});

		img_play = game.getImage(Assets.GameOverImages.continueButton).setPositionWithAlign(getWidth() / 2 + 170, 300, Align.bottom).setDimmed().addTo(this);
		img_play.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(Assets.SoundFiles.select);
                game.removeAllDialog();
                // The mode reads keyboardMode again, so a new hand layout moves its buttons.
                game.getStage().resume();
			}
		});

		che_sound = game.getCheckBox(Assets.GameOverImages.audioOff, Assets.GameOverImages.audioOn).setPositionWithAlign(getWidth() / 2 -170, 300, Align.bottom).setDimmed().addTo(this);
		che_sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// One checkbox drives both the music and the sound flags; show() syncs it from
				// isMusic only.
				game.setIsMusic(che_sound.isChecked());
				game.setIsSound(che_sound.isChecked());
				game.playSound(Assets.SoundFiles.select);
			}
		});

		lab_both = game.getLabel(game.bundle.localize(Assets.TextStrings.bothHands), "font60").setPositionWithAlign(getWidth() / 2 - 200, 90, Align.center).setColor(Color.LIME).addTo(this);
		lab_both.setStrokeColor(Color.YELLOW);
		lab_both.setAlignment(Align.bottom);
		lab_both.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(Assets.SoundFiles.select);
				img_ok.setPosition(lab_both.getX(Align.center), lab_both.getY(Align.center), Align.center);
				// Values 0, 1 and 2 stand for both hands, left and right; each label moves the
				// marker over itself and saves right away.
				game.save.putInteger("keyboardMode", 0);
                game.save.flush();
			}
		});

		// Placed at lab_both's bottom edge with bottom alignment, so all three labels share one
		// baseline.
		lab_left = game.getLabel(game.bundle.localize(Assets.TextStrings.leftHand), "font60").setPositionWithAlign(getWidth() / 2, lab_both.getY(), Align.bottom).setColor(Color.LIME).addTo(this);
		lab_left.setAlignment(Align.bottom);
		lab_left.setStrokeColor(Color.YELLOW);
		lab_left.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(Assets.SoundFiles.select);
				img_ok.setPosition(lab_left.getX(Align.center), lab_left.getY(Align.center), Align.center);
				game.save.putInteger("keyboardMode", 1);
                game.save.flush();
			}
		});

		lab_right = game.getLabel(game.bundle.localize(Assets.TextStrings.rightHand), "font60").setPositionWithAlign(getWidth() / 2 + 200, lab_both.getY(), Align.bottom).setColor(Color.LIME).addTo(this);
		lab_right.setAlignment(Align.bottom);
		lab_right.setStrokeColor(Color.YELLOW);
		lab_right.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(Assets.SoundFiles.select);
				img_ok.setPosition(lab_right.getX(Align.center), lab_right.getY(Align.center), Align.center);
				game.save.putInteger("keyboardMode", 2);
                game.save.flush();
			}
		});

		// Created after the labels because it starts at lab_both's centre, and added last so it
		// draws over them. The label listeners only use it on click, after init has finished.
		img_ok = game.getImage(Assets.TetrisImages.choose).setPositionWithAlign(lab_both.getX(Align.center), lab_both.getY(Align.center), Align.center).addTo(this);

		// show() reads it again, so the value used by replay is the one present when the dialog
		// was last shown.
		gameType=(Class)game.getUserData("gameType");
	}

	public void show() {
		che_sound.setChecked(game.isMusic());

        gameType=(Class)game.getUserData("gameType");

        // Only these three modes get the hand-layout choice; for the others the labels and the
        // marker are hidden.
        if (gameType==GamePlayTs.class||gameType==GamePlayDn.class||gameType==GamePlayOe.class) {
            lab_both.setVisible(true);
            lab_left.setVisible(true);
            lab_right.setVisible(true);
            img_ok.setVisible(true);
        } else {
            lab_both.setVisible(false);
            lab_left.setVisible(false);
            lab_right.setVisible(false);
            img_ok.setVisible(false);
        }

		// A missing key reads as 0, so the marker starts on both hands; any value other than 0 or
		// 1 puts it on the right-hand label.
		int mode=game.save.getInteger("keyboardMode");
		if (mode==0)
			img_ok.setPosition(lab_both.getX(Align.center), lab_both.getY(Align.center), Align.center);
		else if (mode==1)
			img_ok.setPosition(lab_left.getX(Align.center), lab_left.getY(Align.center), Align.center);
		else
			img_ok.setPosition(lab_right.getX(Align.center), lab_right.getY(Align.center), Align.center);
	}

    public void reStart() {
    }

    public void start() {
    }

    public void resume()
	{
	}
	
	public void pause()
	{
	}
}
