/*
 * Checks the menu stage in three parts. It hit-tests one point in each of the five mode buttons
 * and compares each button's label texts with the expected caption. It then checks that the coin
 * label follows the save. Finally, of the three taps along the top, two start a market VIEW intent
 * and the third starts nothing.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.stages.GameMenu;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void menuShowsModesCoinsAndStoreLinks() {
        host = Play.menu("coin=40");
        GameMenu menu = (GameMenu) host.game().getStage();
        String[] captions = {"俄罗斯方块", "拖动方块", "数字下落", "六角方块", "胶囊消病毒"};
        for (int i = 0; i < 5; i++) {
            // The buttons are 150 apart going down from y 960, so i = 4 gives 960 - 600 = 360.
            float y = 960 - 150 * i;
            Actor hit = host.read(() -> menu.hit(200, y, true));
            while (!(hit instanceof Button)) hit = hit.getParent();
            assertEquals(Arrays.asList(captions[i]), Play.labels((Button) hit));
        }

        assertEquals("40", Play.text(host, menu, "lab_coins"));
        Play.put(host, "coin", 777);
        // The saved value of 777 is written, and after two frames the label shows it.
        host.frames(2);
        assertEquals("777", Play.text(host, menu, "lab_coins"));

        ShadowActivity activity = shadowOf(host.activity());
        host.tap(360, 80);
        // getNextStartedActivity consumes the recorded intent, so the null after the last tap
        // means that tap started none.
        Intent more = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:开发者", more.getDataString());
        host.tap(160, 80);
        assertEquals("market://details?id=com.zaldetec.fiveinone.play.android",
                activity.getNextStartedActivity().getDataString());
        host.tap(560, 80);
        assertNull(activity.getNextStartedActivity());
    }
}
