package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.DnSxOeKit.*;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.hexgame.FrameActor;
import com.zaldetec.fiveinone.hexgame.HexGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: a dragged piece completes a line that clears; hammer, add (which completes one), refresh. */
@RunWith(RobolectricTestRunner.class)
public class SxPlayTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private void item(float x, String dialogs) {
        until(host, () -> host.game().getStage().getRoot().isTouchable(), 2);
        host.tap(x, 1070);
        until(host, () -> dialogs(host).equals("Dlg_Use"), 2);
        host.tap(185, 450);
        until(host, () -> dialogs(host).equals(dialogs), 2);
    }

    @Test
    public void placeClearItems() {
        // The bottom and top rows of five with their middle cells empty, one cell in the centre;
        // three one-cell pieces.
        prefs("coin", 500, "sixstyle_ishavedata", true, "sixstyle_score", 0,
                "usetimestruetrue", 3, "usetimestruefalse", 3, "sixstyle_map",
                "165,314,2\n243,314,2\n399,314,2\n477,314,2\n321,582,2\n"
                        + "165,850,2\n243,850,2\n399,850,2\n477,850,2",
                "sixstyle_blocks", "6,180,78,78,0@-6\n6,360,78,78,0@-6\n6,540,78,78,0@-6");
        host = open(SX);
        Array<FrameActor> cells = get(host, "blockDDs");
        Array<HexGroup> pieces = get(host, "blocks");
        DigitLabel score = get(host, "num_score");
        host.waitSeconds(0.5f);
        // The piece rides 160 above the finger: its cell fills the bottom gap, 1 + 5 points.
        host.drag(180, 200, 360, 199);
        until(host, () -> cells.size == 5, 2);
        assertEquals(6, host.read(() -> score.getValue()).intValue());
        assertEquals(2, host.read(() -> pieces.size).intValue());
        // Hammer on the centre cell, then a cell added into the top gap completes that row.
        item(195, "Dlg_DelAddSx");
        host.tap(360, 627);
        until(host, () -> cells.size == 4 && dialogs(host).isEmpty(), 3);
        item(315, "Dlg_DelAddSx");
        host.tap(360, 895);
        until(host, () -> cells.size == 0 && score.getValue() == 11, 3);
        item(75, "");
        assertEquals(3, host.read(() -> pieces.size).intValue());
        assertEquals(200, host.game().save.getInteger("coin"));
    }
}
