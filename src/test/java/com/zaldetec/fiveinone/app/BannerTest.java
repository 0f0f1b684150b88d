/*
 * Checks the launcher activity's private bannerAd view, read once by reflection, at three points.
 * It is hidden on the menu, visible with bottom gravity once the GamePlayDn stage is open, and
 * hidden again after going home through the pause dialog. Each check follows two rendered frames.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.stages.GamePlayDn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void menuHidesTheBannerAndAModeShowsItAtTheBottom() {
        host = Play.menu(null);
        // The same View object is checked after every stage change, so one lookup covers the whole
        // test.
        View banner = ReflectionHelpers.getField(host.activity(), "bannerAd");
        host.frames(2);
        assertEquals(View.INVISIBLE, banner.getVisibility());

        host.tap(360, 660);
        // Waiting on the stage type, rather than a fixed delay, tells the test that this tap
        // opened the mode.
        Play.until(host, () -> host.game().getStage() instanceof GamePlayDn);
        host.frames(2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        host.back();
        host.tap(360, 670); // home in the pause dialog
        host.frames(2);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
