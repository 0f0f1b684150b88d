/*
 * Drops an O into a two-wide gap so that a row clears, then presses back and goes home, and
 * launches again to check that the same state returns. The field, score and pieces are written to
 * preferences before the first enter(), because launching reads them. The second enter() reads
 * what the game saved when back opened the pause dialog. Each launch needs its own close(), so the
 * first host is closed before the second enter() replaces h.
 */
package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.TsMeKit.*;
import static org.junit.Assert.*;

import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Pause;
import com.zaldetec.fiveinone.hexgame.Piece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13 for GamePlayTs: back saves the field, score and pieces; a new launch continues them. */
@RunWith(RobolectricTestRunner.class)
public class TsSaveTest {
    private GameHost h;

    @After
    public void close() {
        if (h != null) h.close();
    }

    private GamePlayTs enter() {
        h = open(TS);
        return (GamePlayTs) h.game().getStage();
    }

    @Test
    public void backSavesAndNewLaunchContinues() {
        int[][] m = new int[23][12];
        for (int i = 0; i < 23; i++)
            for (int j = 0; j < 12; j++)
                m[i][j] = j == 0 || j == 11 || i == 22 || (i == 21 && j != 5 && j != 6) ? 1 : 0;
        // Score 20 becomes 30 after one cleared row. The next piece, type 5, becomes the current
        // piece after the drop.
        prefs("tetris_map", map(m), "tetris_now", 2, "tetris_next", 5, "tetris_score", 20, "tetris_ishavedata", true);
        GamePlayTs ts = enter();
        hold(h, 60, 463, 40);                              // the O drops into the gap: a row clears
        assertEquals(30, ((DigitLabel) field(h, ts, "num_score")).getValue());
        int[][] before = grid(h);
        // The O's lower cells complete row 21, which clears, so its upper cells move down from row
        // 20 into row 21 with the value 2.
        assertEquals(2, before[21][5]);
        int now = ((Piece) field(h, ts, "blockE_now")).getType();
        int next = ((Piece) field(h, ts, "blockE_next")).getType();
        assertEquals(5, now);

        h.back();
        assertTrue(open(h, Dlg_Pause.class));
        assertEquals(map(before), h.game().save.getString("tetris_map"));
        h.tap(360, 670);                                   // home
        assertTrue(until(h, 5, () -> h.game().getStage() instanceof GameMenu));
        // Closing also rethrows anything a frame threw during the first session.
        h.close();

        ts = enter();
        assertArrayEquals(before, grid(h));
        assertEquals(30, ((DigitLabel) field(h, ts, "num_score")).getValue());
        // The row count was never written to preferences before the first launch, so a value of 1
        // here can only come from the game's own save.
        assertEquals(1, ((DigitLabel) field(h, ts, "num_rows")).getValue());
        assertEquals(now, ((Piece) field(h, ts, "blockE_now")).getType());
        assertEquals(next, ((Piece) field(h, ts, "blockE_next")).getType());
    }
}
