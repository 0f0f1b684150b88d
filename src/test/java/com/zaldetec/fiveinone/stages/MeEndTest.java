/*
 * Checks how a Me game ends when no waiting piece fits: after the last placement the stage shows
 * the "nowhere" label, and only later Dlg_Result opens. The result shows the stored score of 40
 * plus 1 for the single cell, the balance goes from 0 to 4, and the saved-game flag is cleared.
 */
package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.TsMeKit.*;
import static org.junit.Assert.*;

import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Result;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When no waiting piece fits anywhere, "nowhere" shows, then the result with the score. */
@RunWith(RobolectricTestRunner.class)
public class MeEndTest {
    private GameHost h;

    @After
    public void close() {
        if (h != null) h.close();
    }

    @Test
    public void nothingFitsShowsNowhereThenResult() {
        int[][] m = new int[10][10];                       // a checkerboard, two empty cells at the right and top edges
        for (int i = 0; i < 10; i++)
            for (int j = 0; j < 10; j++) m[i][j] = (i + j) % 2;
        // These two cells had odd sums and were filled; emptying them makes the pairs (0,8)-(0,9)
        // and (8,0)-(9,0), but no three empty cells in a line.
        m[0][9] = m[9][0] = 0;
        prefs("movestyle_map", map(m), "movestyle_score", 40, "movestyle_blocks", "1,360,4,180,5,540",
                "movestyle_ishavedata", true, "coin", 0);
        h = open(ME);
        GamePlayMe me = (GamePlayMe) h.game().getStage();
        h.waitSeconds(0.5f);

        // 75.5 and 391.5 are the centres of column 0 and row 0 (44 + 31.5, 360 + 31.5), and 160 is
        // taken off the finger's y because the piece is drawn that far above it.
        h.drag(360, 200, 75.5f, 391.5f - 160);            // the single into (0,0); 1x3 and 3x1 fit nowhere
        assertEquals(1, grid(h)[0][0]);
        // txt_end may still be null before the end is detected, so it is checked before getStage
        // is called.
        assertTrue(until(h, 3, () -> field(h, me, "txt_end") != null
                && ((VLabel) field(h, me, "txt_end")).getStage() != null));
        VLabel end = field(h, me, "txt_end");
        assertEquals(h.game().bundle.localize("nowhere"), h.read(() -> end.getText().toString()));
        // The label and the result dialog are not shown together: the result follows within three
        // seconds.
        assertFalse(open(h, Dlg_Result.class));
        assertTrue(until(h, 3, () -> open(h, Dlg_Result.class)));
        VLabel shown = field(h, h.game().getDialogs().get(Dlg_Result.class.getName()), "lab_score");
        assertEquals("41", h.read(() -> shown.getText().toString()));
        assertEquals(4, h.game().save.getInteger("coin"));
        assertFalse(h.game().save.getBoolean("movestyle_ishavedata"));
    }
}
