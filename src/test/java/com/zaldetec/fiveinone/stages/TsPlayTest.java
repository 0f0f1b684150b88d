package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.TsMeKit.*;
import static org.junit.Assert.*;

import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Pause;
import com.zaldetec.fiveinone.dialogs.Dlg_Result;
import com.zaldetec.fiveinone.hexgame.Piece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: a T falls into a 3-wide well; moved, turned and dropped fast it clears row 7; pause keeps the field; a full field ends it. */
@RunWith(RobolectricTestRunner.class)
public class TsPlayTest {
    private GameHost h;

    /** Walls and floor; rows 2..6 a well at columns 4..6, row 7 full but column 5, rows 8..21 full but column 1. */
    static int[][] wellField() {
        int[][] m = new int[23][12];
        for (int i = 0; i < 23; i++)
            for (int j = 0; j < 12; j++)
                m[i][j] = j == 0 || j == 11 || i == 22 ? 1
                        : i >= 2 && i <= 6 ? (j >= 4 && j <= 6 ? 0 : 2)
                        : i == 7 ? (j == 5 ? 0 : 4) : i > 7 ? (j == 1 ? 0 : 6) : 0;
        return m;
    }

    @After
    public void close() {
        if (h != null) h.close();
    }

    @Test
    public void moveTurnDropClearPauseAndTopOut() {
        int[][] start = wellField();
        prefs("tetris_map", map(start), "tetris_now", 3, "tetris_next", 2, "tetris_score", 40, "tetris_ishavedata", true);
        h = open(TS);
        GamePlayTs ts = (GamePlayTs) h.game().getStage();
        Piece p = field(h, ts, "blockE_now");

        h.tap(60, 1145);                                   // pause: saved, nothing falls
        assertTrue(open(h, Dlg_Pause.class));
        assertEquals(map(start), h.game().save.getString("tetris_map"));
        int row = p.row;
        h.waitSeconds(1.5f);
        assertEquals(row, p.row);
        h.tap(530, 670);                                   // continue: same field
        assertFalse(h.read(() -> h.game().isHaveDialog()));
        assertArrayEquals(start, grid(h));

        h.tap(60, 263);                                    // left
        assertEquals(3, p.col);
        h.tap(660, 263);                                   // right
        assertEquals(4, p.col);
        assertTrue(until(h, 5, () -> p.row >= 0));
        h.tap(660, 463);                                   // turn: the T points right
        assertArrayEquals(new int[][]{{0, 1, 0}, {0, 1, 1}, {0, 1, 0}}, p.shape);

        DigitLabel score = field(h, ts, "num_score"), rows = field(h, ts, "num_rows");
        hold(h, 60, 463, 30);                              // held down: a row a frame
        assertEquals(50, score.getValue());
        assertEquals(1, rows.getValue());

        // Pieces dropped fast fill the well to the top: the result shows the score.
        for (int i = 0; i < 40 && !open(h, Dlg_Result.class); i++) {
            hold(h, 60, 463, 15);
        }
        assertTrue(open(h, Dlg_Result.class));
        VLabel shown = field(h, h.game().getDialogs().get(Dlg_Result.class.getName()), "lab_score");
        // Random pieces may clear more rows on the way up: the result shows the score reached.
        assertEquals("" + score.getValue(), h.read(() -> shown.getText().toString()));
        assertFalse(h.game().save.getBoolean("tetris_ishavedata"));
    }
}
