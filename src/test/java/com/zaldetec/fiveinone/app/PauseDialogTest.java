/*
 * Seeds the downstyle save before launch and then uses GamePlayDn's pause dialog three times. The
 * seed is a board whose bottom row is 1,2,3,1,2,3, its cells and a score of 500. Continue closes
 * the dialog and keeps the score and board. Replay clears the score and bottom row while still
 * storing a saved game whose map begins with an empty row. Home returns to the menu with the
 * dialog closed.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Pause;
import com.zaldetec.fiveinone.stages.GameMenu;
import com.zaldetec.fiveinone.stages.GamePlayDn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PauseDialogTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    private int score(Object dn) {
        // Reads num_score from the stage by reflection inside host.read.
        return host.read(() -> ((DigitLabel) ReflectionHelpers.getField(dn, "num_score")).getValue());
    }

    private int[] bottomRow(Object dn) {
        // Row 0 of unitState holds the values seeded as the map's first line. The copy is taken
        // inside host.read, so later board changes leave the returned array as it was.
        return host.read(() -> ((int[][]) ReflectionHelpers.getField(dn, "unitState"))[0].clone());
    }

    @Test
    public void continueKeepsTheBoardReplayStartsAfreshHomeGoesToTheMenu() {
        // One filled row plus 23 lines of six zeros gives 24 rows of 6 columns.
        String map = "1,2,3,1,2,3" + "\n0,0,0,0,0,0".repeat(23);
        // The prefs are written before the host exists, so they are in place when the game starts.
        Play.prefs("downstyle_map", map, "downstyle_cells", "1,2,3,4,5,6", "downstyle_score", 500,
                "downstyle_ishavedata", true);
        host = Play.menu(null);
        host.tap(360, 660);
        Play.until(host, () -> host.game().getStage() instanceof GamePlayDn);
        Object dn = host.read(() -> host.game().getStage());
        assertEquals(500, score(dn));

        host.tap(73, 1145);
        assertTrue(Play.open(host, Dlg_Pause.class));
        host.tap(530, 670); // continue
        assertFalse(Play.open(host, Dlg_Pause.class));
        assertEquals(500, score(dn));
        assertArrayEquals(new int[] {1, 2, 3, 1, 2, 3}, bottomRow(dn));

        host.tap(73, 1145);
        host.tap(360, 830); // replay
        host.frames(2);
        assertFalse(Play.open(host, Dlg_Pause.class));
        assertEquals(0, score(dn));
        // new int[6] is six zeros, so after replay the bottom row is empty.
        assertArrayEquals(new int[6], bottomRow(dn));
        assertTrue(host.read(() -> host.game().save.getBoolean("downstyle_ishavedata")));
        // The stored map now starts with an empty row, matching the cleared board.
        assertTrue(host.read(() -> host.game().save.getString("downstyle_map").startsWith("0,0,0,0,0,0\n")));

        host.tap(73, 1145);
        host.tap(360, 670); // home
        Play.until(host, () -> host.game().getStage() instanceof GameMenu);
        assertFalse(Play.open(host, Dlg_Pause.class));
    }
}
