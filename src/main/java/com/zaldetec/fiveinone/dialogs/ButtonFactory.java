/*
 * Builds a coin image button that keeps pulsing and, when clicked, plays the select sound and asks
 * the platform API to show a rewarded video. The image is added to the given group and also
 * returned so the caller can position it.
 */
package com.zaldetec.fiveinone.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.VGame;

public class ButtonFactory {

    /**
     * 金币按钮
     */
    public static Image createButton(final VGame game, Group group) {
        Image btnButton = new Image(game.getTextureRegion(Assets.CommonImages.freeCoin));
        // The origin must be centred before the scale actions run, so the pulse grows around the
        // middle of the coin and not its bottom-left corner.
        CoinHelper.centerOrigin(btnButton);
        // Each loop waits 1 s and then pulses three times, 0.2 s up by 0.2 and 0.2 s back down, so
        // one loop lasts 2.2 s; the up and down steps cancel out, so the scale never drifts.
        btnButton.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.delay(1f),
                                Actions.repeat(3,
                                        Actions.sequence(
                                                Actions.sequence(
                                                        Actions.scaleBy(0.2f, 0.2f, .2f),
                                                        Actions.scaleBy(-0.2f, -0.2f, .2f))))
                        )
                )
        );

        btnButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(Assets.SoundFiles.select);
                game.api.showRewardedVideo();

            }
        });
        group.addActor(btnButton);
        return btnButton;
    }
}
