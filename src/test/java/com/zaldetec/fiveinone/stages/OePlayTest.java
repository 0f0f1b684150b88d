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

/** Job 10: a new game's level banner, then the capsule moves, turns and drops fast. */
@RunWith(RobolectricTestRunner.class)
public class OePlayTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    @Test
    public void moveTurnFastDrop() {
        host = open(OE);
        assertFalse(host.read(() -> host.game().getStage().getRoot().isTouchable()));
        until(host, () -> host.game().getStage().getRoot().isTouchable(), 3);
        DigitLabel left = get(host, "num_remainder");
        assertEquals(20, host.read(() -> left.getValue()).intValue());
        FallingPiece piece = get(host, "blockE_now");
        host.tap(65, 237);
        host.tap(655, 437);
        // Column 4, turned upright; rows advance once in 40 frames unless down is held.
        assertEquals("4 90 0",
                host.read(() -> piece.column + " " + (int) piece.getRotation() + " " + piece.row));
        int[][] s = get(host, "unitState");
        int top = host.read(() -> {
            int r = 2;
            while (s[r][5] == -1) r++;
            return r;
        });
        hold(host, 65, 437, () -> left.getValue() == 19, 2);
        // It lands on whatever is highest in column 5, its first colour below.
        assertEquals(piece.getColorA() + " " + piece.getColorB(),
                host.read(() -> s[top - 1][5] + " " + s[top - 2][5]));
    }
}
