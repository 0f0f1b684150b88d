/*
 * Quit-confirmation dialog. init builds a full-screen background group with a centred frame that
 * holds a yes image and a no image. Yes closes the top dialog and calls the platform exit, and no
 * only closes the dialog. reStart pops the dialog in by scaling it from zero to full size.
 */
package com.zaldetec.fiveinone.dialogs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.VLabel;

public class Dlg_Quit extends VDialog {

    public Button close, ok;
    private VLabel msg;

    public Dlg_Quit(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        // The dialog takes the full game size, and its origin is set to its centre so that the
        // reStart scale animation grows from the middle of the screen.
        Group g = game.getGroup(game.WIDTH, game.HEIGHT).register();
        setBackground(g);
        addActor(g);
        setSize(g.getWidth(),g.getHeight());
        setOrigin(getWidth()/2f,getHeight()/2f);
        setPosition(game.getCenterX(),game.getCenterY(),Align.center);

        Group kuang=game.getGroup().setOrigin(Align.center).addTo(this);
        // The frame ignores touches on its own area, so only the yes and no images inside it
        // respond to clicks.
        kuang.setTouchable(Touchable.childrenOnly);
        Image quit=game.getImage(Assets.CommonImages.bgQuit).addTo(kuang);
        kuang.setSize(quit.getPrefWidth(),quit.getPrefHeight());
        // The frame is sized to the quit artwork's preferred size and then centred inside the
        // dialog, so the button positions below can be given relative to the frame.
        kuang.setPosition(getWidth()/2f,getHeight()/2f,Align.center);

        // Yes and no are placed 65 px left and right of the frame's centre, at 32% of its height.
        game.getImage(Assets.CommonImages.quitYes).setPositionWithAlign(kuang.getWidth()/2f-65,kuang.getHeight()*0.32f,Align.center)
                .addListener(new ClickListener(){
                 @Override
                 public void clicked(InputEvent event, float x, float y) {
                     super.clicked(event, x, y);
                     // The dialog is removed before the exit request, and the select sound is
                     // queued after it.
                     game.removeTopDialog();
                     game.api.exitGame();
                     game.playSound(Assets.SoundFiles.select);
                 }
                }).setDimmed().addTo(kuang);

        game.getImage(Assets.CommonImages.quitNo).setPositionWithAlign(kuang.getWidth()/2+65,kuang.getHeight()*0.32f,Align.center)
                .addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        game.playSound(Assets.SoundFiles.select);
                        game.removeTopDialog();
                    }
                }).setDimmed().addTo(kuang);


    }

    @Override
    public void show() {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void reStart() {
        // The scale is first snapped to 0 and then animated to 1 over 0.2 s with swingOut easing,
        // which overshoots slightly before settling.
        this.addAction(Actions.sequence(Actions.scaleTo(0, 0),
                Actions.scaleTo(1, 1, .2f, Interpolation.swingOut)));
    }

    @Override
    public void resume() {

    }
}
