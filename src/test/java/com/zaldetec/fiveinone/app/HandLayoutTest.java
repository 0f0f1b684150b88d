/*
 * Opens GamePlayOe and waits until its board accepts touches. It then uses the pause dialog to
 * turn sound off and on again and to pick the left-hand layout. Button positions are read by
 * reflection from the stage's Image fields and compared as "x,y" strings before and after the
 * switch. The save records the choice as keyboardMode 1.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.stages.GamePlayOe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandLayoutTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    /**
     * The field is fetched through Play.field, and its position is read inside host.read. The
     * result has float digits, such as "8.0,180.0".
     */
    private String at(Object oe, String button) {
        Image b = Play.field(host, oe, button);
        return host.read(() -> b.getX() + "," + b.getY());
    }

    @Test
    public void pauseSwitchesSoundAndMovesTheButtonsForTheLeftHand() {
        host = Play.menu(null);
        host.tap(360, 360);
        Play.until(host, () -> host.game().getStage() instanceof GamePlayOe);
        GamePlayOe oe = (GamePlayOe) host.read(() -> host.game().getStage());
        // The level banner keeps the board untouchable for a moment.
        Play.until(host, () -> oe.getRoot().getTouchable() == Touchable.enabled);
        // In the default layout, btn_left sits at y 180.
        assertEquals("8.0,180.0", at(oe, "btn_left"));

        host.tap(65, 1145); // pause
        // Each tap flips isMusic, so two taps bring it back to true.
        host.tap(190, 670); // sound switch
        assertFalse(host.read(() -> host.game().isMusic()));
        host.tap(190, 670);
        assertTrue(host.read(() -> host.game().isMusic()));

        host.tap(360, 405); // 左手
        assertEquals(1, (int) host.read(() -> host.game().save.getInteger("keyboardMode")));
        host.tap(530, 670); // continue
        // After continuing, btn_left has moved from y 180 to y 480, and btn_turn sits 150 above it
        // at 630.
        assertEquals("8.0,480.0", at(oe, "btn_left"));
        assertEquals("8.0,630.0", at(oe, "btn_turn"));
    }
}
