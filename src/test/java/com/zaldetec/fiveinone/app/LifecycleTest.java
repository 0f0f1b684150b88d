/*
 * Swaps the launcher's rewardedVideoAd for a stub that records pause and resume calls, then opens
 * GamePlayOe and pauses and resumes the host. Both lifecycle calls must reach the ad in order.
 * After resume, btn_left must follow keyboardMode 2, the score must be back at 0, and
 * obstacle_ishavedata must be true again. A back press then opens the pause dialog.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Pause;
import com.zaldetec.fiveinone.stages.GamePlayOe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private GameHost host;
    /**
     * The stub appends to this string, and the space after each word makes the expected value
     * "pause resume ".
     */
    private String calls = "";

    @After
    public void close() {
        host.close();
    }

    @Test
    public void pauseResumeAndBackReachTheGameAndTheRewardedAd() {
        host = Play.menu(null);
        // The stub is set only after the menu is up, so only later lifecycle calls reach it.
        ReflectionHelpers.setField(host.activity(), "rewardedVideoAd", new RewardedVideoAd() {
            public void pause(Context c) {
                calls += "pause ";
            }

            public void resume(Context c) {
                calls += "resume ";
            }
        });
        host.tap(360, 360);
        Play.until(host, () -> host.game().getStage() instanceof GamePlayOe);
        Object oe = host.read(() -> host.game().getStage());
        DigitLabel score = Play.field(host, oe, "num_score");
        host.read(() -> {
            // The changed values are flushed before the pause, and obstacle_ishavedata is set to
            // false so the test can see it written back as true.
            host.game().save.putInteger("keyboardMode", 2).putBoolean("obstacle_ishavedata", false).flush();
            score.setValue(99);
            return null;
        });

        host.pause();
        host.resume();
        assertEquals("pause resume ", calls);
        Image left = Play.field(host, oe, "btn_left");
        // With keyboardMode 2, btn_left sits at x 598 and y 480.
        assertEquals("598.0,480.0", host.read(() -> left.getX() + "," + left.getY()));
        assertEquals(0, (int) host.read(score::getValue));
        assertTrue(host.read(() -> host.game().save.getBoolean("obstacle_ishavedata")));

        host.back();
        assertTrue(Play.open(host, Dlg_Pause.class));
    }
}
