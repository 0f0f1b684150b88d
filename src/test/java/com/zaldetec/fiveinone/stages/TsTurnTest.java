package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.TsMeKit.*;
import static org.junit.Assert.*;

import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.hexgame.Piece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Turn kinds (I back and forth, T clockwise), wall kicks, two rows cleared at once. */
@RunWith(RobolectricTestRunner.class)
public class TsTurnTest {
    private GameHost h;

    @After
    public void close() {
        if (h != null) h.close();
    }

    /**
     * Each tap waits four frames, so every move is applied before the next one.
     */
    private void taps(int n, float x, float y) {
        for (int i = 0; i < n; i++) h.tap(x, y);
    }

    @Test
    public void turnKindsWallKicksAndClearedRows() {
        int[][] m = new int[23][12];
        for (int i = 0; i < 23; i++)
            for (int j = 0; j < 12; j++)
                m[i][j] = j == 0 || j == 11 || i == 22 || (i >= 20 && j < 10) ? 1 : 0;
        // These two marked cells show that the rows above fall by two after the clear: they end up
        // at [21][1] and [20][2].
        m[19][1] = 5;
        m[18][2] = 6;
        prefs("tetris_map", map(m), "tetris_now", 1, "tetris_next", 3, "tetris_ishavedata", true);
        h = open(TS);
        GamePlayTs ts = (GamePlayTs) h.game().getStage();
        int[][] flat = GamePlayTs.box[0], upright = {{0, 0, 1, 0}, {0, 0, 1, 0}, {0, 0, 1, 0}, {0, 0, 1, 0}};
        Piece p = field(h, ts, "blockE_now");
        assertTrue(until(h, 5, () -> p.row >= 0));
        h.tap(660, 463);
        assertArrayEquals(upright, p.shape);
        taps(5, 60, 263);                                  // its cells in column 1
        // With col at -1, the cells are in column 1, right beside the left wall.
        assertEquals(-1, p.col);
        h.tap(660, 463);                                   // back to flat, kicked right by 2
        assertArrayEquals(flat, p.shape);
        // At col -1 the flat shape does not fit, so the turn succeeds only with col moved right by
        // 2.
        assertEquals(1, p.col);
        h.tap(660, 463);
        taps(7, 660, 263);                                 // upright in column 10
        // With col at 8, the cells are in column 10, beside the right wall.
        assertEquals(8, p.col);
        h.tap(660, 463);                                   // flat, kicked left by 1
        assertArrayEquals(flat, p.shape);
        assertEquals(7, p.col);
        h.tap(660, 463);
        h.tap(660, 263);
        hold(h, 60, 463, 30);                              // drop into column 10
        DigitLabel score = field(h, ts, "num_score");
        assertEquals(30, score.getValue());                // two rows: (2*2-1)*10
        int[][] g = grid(h);
        // The 1 in column 10 of rows 20 and 21 is the I's upper two cells, moved down after both
        // rows cleared.
        assertArrayEquals(new int[]{1, 5, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1}, g[21]);
        assertArrayEquals(new int[]{1, 0, 6, 0, 0, 0, 0, 0, 0, 0, 1, 1}, g[20]);
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1}, g[19]);

        Piece t = field(h, ts, "blockE_now");
        assertEquals(3, t.getType());
        assertTrue(until(h, 5, () -> t.row >= 0));
        h.tap(660, 463);                                   // pointing right, cells in columns 1..2
        taps(4, 60, 263);
        // The right-pointing T fills box columns 1 and 2, so with col at 0 its cells are in
        // columns 1 and 2.
        assertEquals(0, t.col);
        h.tap(660, 463);                                   // clockwise on: pointing down, kicked right by 1
        assertArrayEquals(new int[][]{{0, 0, 0}, {1, 1, 1}, {0, 1, 0}}, t.shape);
        // The downward shape fills box columns 0 to 2, so at col 0 it would overlap the wall; it
        // lands at col 1 instead.
        assertEquals(1, t.col);
    }
}
