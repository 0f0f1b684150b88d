package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.DnSxOeKit.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.hexgame.NumberRow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: shift the row, drop it, three alike clear and score, the view scrolls. */
@RunWith(RobolectricTestRunner.class)
public class DnPlayTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    @Test
    public void shiftDropClearScroll() {
        // Rows 0-4 with no match; column 0 ends in a pair of 1s under the drop row.
        int[][] b = dnBoard(5);
        b[3][0] = b[4][0] = 1;
        prefs("downstyle_ishavedata", true, "downstyle_map", map(b), "downstyle_line", 0,
                "downstyle_score", 0, "downstyle_cells", "6,1,2,3,4,5");
        host = open(DN);
        NumberRow row = get(host, "blockC");
        host.tap(648, 237);
        assertArrayEquals(new int[] {5, 6, 1, 2, 3, 4}, host.read(() -> row.values.clone()));
        host.tap(73, 237);
        host.tap(73, 237);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, host.read(() -> row.values.clone()));
        host.tap(73, 437);
        // The three 1s of column 0 go (3 x 5 points); the stack top is then 5 rows up: one scroll.
        until(host, () -> (Integer) get(host, "int_line") == 1, 5);
        assertEquals(15, host.read(() -> ((DigitLabel) get(host, "num_score")).getValue()).intValue());
        int[][] s = get(host, "unitState");
        assertEquals(30 + 6 - 3, host.read(() -> cells(s)).intValue());
    }
}
