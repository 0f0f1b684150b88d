/*
 * Launches the game and reads the loader's private loadStage and its loadProgress bar by
 * reflection. It records the bar's width once per frame while no stage is set, for up to 10
 * seconds, then waits for the menu. The widths must start at 60 or more and end larger than they
 * started but no more than 250.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.stages.GameLoad;
import com.zaldetec.fiveinone.stages.GameMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void launcherShowsTheLoadBarThenTheMenu() {
        host = GameHost.launch(null, null);
        Object load = host.read(() -> ReflectionHelpers.getField(host.game(), "loadStage"));
        assertTrue(load instanceof GameLoad);
        Image bar = Play.field(host, load, "loadProgress");
        List<Float> widths = new ArrayList<Float>();
        // 10_000_000_000 ns is 10 seconds, which bounds the sampling loop.
        long end = System.nanoTime() + 10_000_000_000L;
        // getStage stays null while loading, so sampling stops once the first stage is set.
        while (host.read(() -> host.game().getStage()) == null && System.nanoTime() < end) {
            widths.add(host.read(bar::getWidth));
            host.frames(1);
        }
        Play.until(host, () -> host.game().getStage() instanceof GameMenu);
        // The bar was drawn while loading: never under its 24% floor (60), growing towards 250.
        assertTrue(widths.toString(), widths.size() > 1 && widths.get(0) >= 60);
        float last = widths.get(widths.size() - 1);
        assertTrue(widths.toString(), last > widths.get(0) && last <= 250);
    }
}
