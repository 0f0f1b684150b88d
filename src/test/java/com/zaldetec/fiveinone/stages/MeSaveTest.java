/*
 * Places a piece in the Me mode, pauses, goes home, closes the host and relaunches, then compares
 * the board, score and waiting pieces with what was seen before the pause. enter opens the mode
 * and waits half a second for it to settle. pieces writes each waiting Board as type@x so both
 * launches can be compared as strings. The map is already saved when Dlg_Pause appears, before the
 * home tap.
 */
package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.TsMeKit.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Pause;
import com.zaldetec.fiveinone.hexgame.Board;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13 for GamePlayMe: pause saves board, score and waiting pieces; a new launch continues them. */
@RunWith(RobolectricTestRunner.class)
public class MeSaveTest {
    private GameHost h;

    @After
    public void close() {
        if (h != null) h.close();
    }

    private GamePlayMe enter() {
        h = open(ME);
        h.waitSeconds(0.5f);
        return (GamePlayMe) h.game().getStage();
    }

    private String pieces(GamePlayMe me) {
        Array<Board> blocks = field(h, me, "blocks");
        return h.read(() -> {
            StringBuilder sb = new StringBuilder();
            for (Board b : blocks) sb.append(b.getType()).append('@').append((int) b.getX()).append(' ');
            return sb.toString();
        });
    }

    @Test
    public void pauseSavesAndNewLaunchContinues() {
        int[][] m = new int[10][10];
        m[9][0] = 5;
        prefs("movestyle_map", map(m), "movestyle_score", 12, "movestyle_blocks", "3,360,11,180,2,540",
                "movestyle_ishavedata", true);
        GamePlayMe me = enter();
        // 44 + 63 * 4 + 94.5 = 390.5 is also the centre of cell (5, 5), so the 3x3 is dropped
        // centred there and covers rows and columns 4..6.
        h.drag(180, 200, 44 + 63 * 4 + 94.5f, 360 + 63 * 4 + 94.5f - 160);   // the 3x3 on rows and columns 4..6
        int[][] before = grid(h);
        assertEquals(11, before[6][6]);
        String waiting = pieces(me);
        // The 3x3 that waited at x 180 is used up, and types 3 and 2 remain at 360 and 540.
        assertEquals("3@360 2@540 ", waiting);

        h.tap(615, 1070);                                  // pause
        assertTrue(open(h, Dlg_Pause.class));
        assertEquals(map(before), h.game().save.getString("movestyle_map"));
        h.tap(360, 670);                                   // home
        assertTrue(until(h, 5, () -> h.game().getStage() instanceof GameMenu));
        h.close();

        me = enter();
        assertArrayEquals(before, grid(h));
        // 21 is the stored 12 plus 9, one for each cell of the 3x3.
        assertEquals(21, ((DigitLabel) field(h, me, "num_score")).getValue());
        assertEquals(waiting, pieces(me));
    }
}
