package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.DnSxOeKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.hexgame.FallingPiece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GamePlayOe: with the last virus cleared the next level starts, 11 more pieces, new viruses. */
@RunWith(RobolectricTestRunner.class)
public class OeLevelTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    @Test
    public void clearedLevel() {
        // The only viruses: two red ones left of where a red-red piece lands.
        int[][] b = oeBoard();
        b[21][3] = b[21][4] = 9;
        prefs("obstacle_ishavedata", true, "obstacle_map", map(b), "obstacle_mapangle",
                map(new int[23][12]), "obstacle_score", 0, "obstacle_level", 14,
                "obstacle_remainder", 3, "obstacle_blockE_now", "3,6", "obstacle_blockE_next", "4,7");
        host = open(OE);
        DigitLabel level = get(host, "num_level"), left = get(host, "num_remainder");
        hold(host, 65, 437, () -> level.getValue() == 15, 5);
        assertEquals(14, host.read(() -> left.getValue()).intValue());
        assertEquals(16, host.read(() -> ((DigitLabel) get(host, "num_score")).getValue()).intValue());
        // Level 15 brings 70 viruses, each in a cell of its own in the lowest 19 rows; play waits
        // for the level banner.
        int[][] s = get(host, "unitState");
        assertEquals(70, host.read(() -> {
            int n = 0;
            for (int r = 2; r < 22; r++)
                for (int c = 1; c < 11; c++) if (s[r][c] > 8) n += r >= 3 ? 1 : 100;
            return n;
        }).intValue());
        assertFalse(host.read(() -> host.game().getStage().getRoot().isTouchable()));
        until(host, () -> host.game().getStage().getRoot().isTouchable(), 3);
        FallingPiece now = get(host, "blockE_now");
        assertEquals("5 0", host.read(() -> now.column + " " + now.row));
    }
}
