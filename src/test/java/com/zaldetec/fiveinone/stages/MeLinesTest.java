package com.zaldetec.fiveinone.stages;

import static android.view.MotionEvent.*;
import static com.zaldetec.fiveinone.stages.TsMeKit.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Result;
import com.zaldetec.fiveinone.hexgame.Board;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Edges and filled cells refuse a piece; a row and a column cleared at once score 30. */
@RunWith(RobolectricTestRunner.class)
public class MeLinesTest {
    private GameHost h;

    @After
    public void close() {
        if (h != null) h.close();
    }

    /** Drops the 2x2 (waiting at 180) with its centre at (cx, cy); true if it went home. */
    private boolean refused(Board b, float cx, float cy) {
        h.drag(180, 200, cx, cy - 160);
        return h.read(() -> b.getX() == 180 && b.getY() == 200 && b.getStage() != null);
    }

    @Test
    public void edgesOverlapAndRowPlusColumn() {
        int[][] m = new int[10][10];
        for (int k = 0; k < 10; k++) m[4][k] = m[k][4] = k == 4 ? 0 : 2 + k % 2;
        m[7][7] = 4;
        prefs("movestyle_map", map(m), "movestyle_blocks", "1,360,10,180,2,540", "movestyle_ishavedata", true);
        h = open(ME);
        GamePlayMe me = (GamePlayMe) h.game().getStage();
        h.waitSeconds(0.5f);
        Array<Board> blocks = field(h, me, "blocks");
        Board sq = blocks.get(1);

        touch(h, ACTION_DOWN, 180, 200);                   // rows 6..7, half a cell over the left edge
        touch(h, ACTION_MOVE, 50, 801 - 160);
        assertFalse(sq.valid);
        touch(h, ACTION_UP, 50, 801 - 160);
        h.frames(2);
        assertTrue(h.read(() -> sq.getX() == 180 && sq.getY() == 200));
        assertTrue(refused(sq, 485, 370));                 // columns 6..7, below the bottom edge
        assertTrue(refused(sq, 674, 801));                 // rows 6..7, into column 10
        assertTrue(refused(sq, 485, 990));                 // columns 6..7, into row 10
        assertTrue(refused(sq, 548, 864));                 // over the filled cell (7,7)
        assertArrayEquals(m, grid(h));
        assertFalse(refused(sq, 170, 486));                // cells (1..2, 1..2)
        assertEquals(10, grid(h)[2][2]);

        h.drag(360, 200, 327.5f, 643.5f - 160);            // the single fills row 4 and column 4
        assertTrue(until(h, 2, () -> grid(h)[4][0] == 0 && grid(h)[4][9] == 0 && grid(h)[9][4] == 0
                && grid(h)[4][4] == 0));
        assertEquals(4, grid(h)[7][7]);
        assertEquals(10, grid(h)[1][1]);
        assertEquals(4 + 1 + 30, ((DigitLabel) field(h, me, "num_score")).getValue());
        h.waitSeconds(2);                                  // the 1x2 still fits: no end
        assertFalse(open(h, Dlg_Result.class));
    }
}
