/*
 * Plays one Me move and one refresh. A single cell dropped into the only gap of row 0 clears that
 * row but not the lone cell at (5,5), and the score goes from 40 up by 1 for the cell and 10 for
 * the line. The refresh then costs 100 of the 150 coins and brings the waiting pieces from two
 * back to three.
 */
package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.TsMeKit.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Use;
import com.zaldetec.fiveinone.hexgame.Board;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: a dragged piece fills a row, the row clears and scores; refresh costs 100 coins. */
@RunWith(RobolectricTestRunner.class)
public class MePlayTest {
    private GameHost h;

    @After
    public void close() {
        if (h != null) h.close();
    }

    @Test
    public void dragClearsRowAndRefreshCostsCoins() {
        int[][] m = new int[10][10];
        for (int j = 0; j < 9; j++) m[0][j] = 2;
        m[5][5] = 4;
        prefs("movestyle_map", map(m), "movestyle_score", 40, "movestyle_blocks", "1,360,10,180,2,540",
                "movestyle_ishavedata", true, "coin", 150);
        h = open(ME);
        GamePlayMe me = (GamePlayMe) h.game().getStage();
        h.waitSeconds(0.5f);

        // 44 + 63 * 9 + 31.5 = 643.5 is the centre x of column 9, and 160 is taken off y because
        // the piece is drawn that far above the finger.
        h.drag(360, 200, 44 + 63 * 9 + 31.5f, 360 + 31.5f - 160);   // the single into row 0, column 9
        assertTrue(until(h, 2, () -> grid(h)[0][9] == 0 && grid(h)[0][0] == 0));
        assertEquals(4, grid(h)[5][5]);
        assertEquals(40 + 1 + 10, ((DigitLabel) field(h, me, "num_score")).getValue());
        Array<Board> blocks = field(h, me, "blocks");
        // The same Array instance is read again after the refresh, so its size shows the refill.
        assertEquals(2, blocks.size);

        h.tap(75, 1070);                                   // refresh, confirmed: three new pieces
        assertTrue(open(h, Dlg_Use.class));
        h.tap(185, 450);
        assertFalse(open(h, Dlg_Use.class));
        assertEquals(50, h.game().save.getInteger("coin"));
        assertEquals(3, blocks.size);
    }
}
