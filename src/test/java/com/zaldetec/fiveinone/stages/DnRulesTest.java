package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.DnSxOeKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GamePlayDn: three alike clear and two do not, four alike score once each, the window scrolls
 * down, the end at row 17.
 */
@RunWith(RobolectricTestRunner.class)
public class DnRulesTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private void start(int[][] board, int line, String cells) {
        if (host != null) host.close();
        prefs("downstyle_ishavedata", true, "downstyle_map", map(board), "downstyle_line", line,
                "downstyle_score", 0, "downstyle_cells", cells);
        host = open(DN);
        host.tap(73, 437);
    }

    @Test
    public void matchScrollEnd() {
        // Window at 5 with the stack top 2 rows up: a drop brings it to 3, the window goes down.
        start(dnBoard(8), 5, "5,6,1,2,3,4");
        until(host, () -> (Integer) get(host, "int_line") == 4, 5);
        assertFalse(host.read(() -> ((Image) get(host, "img_line")).isVisible()));
        assertEquals(54, host.read(() -> cells(get(host, "unitState"))).intValue());
        // Window at 12, stack top at row 16 holding a pair across and a pair up; the drop lands
        // three 2s on row 17: they clear, the rest of row 17 stays at the line and ends the game.
        int[][] b = dnBoard(17);
        b[16][0] = 6;
        b[15][5] = 4;
        start(b, 12, "2,2,2,3,4,5");
        until(host, () -> dialogs(host).equals("Dlg_Result"), 5);
        int[][] s = get(host, "unitState");
        assertEquals(17 * 6 + 3, host.read(() -> cells(s)).intValue());
        assertEquals("6 6 4 4 0 5", host.read(() -> s[16][0] + " " + s[16][1] + " " + s[15][5]
                + " " + s[16][5] + " " + s[17][1] + " " + s[17][5]));
        assertEquals(15, host.read(() -> ((DigitLabel) get(host, "num_score")).getValue()).intValue());
        Image line = get(host, "img_line");
        assertTrue(host.read(() -> line.isVisible()));
        assertEquals(180 + 5 * 65, host.read(() -> line.getY() + line.getHeight() / 2), 0.01f);
        // Four 1s on row 8: the two middle ones each match, their shared cells count once.
        start(dnBoard(8), 5, "1,1,1,1,3,4");
        DigitLabel score = get(host, "num_score");
        until(host, () -> score.getValue() > 0, 5);
        assertEquals(20, host.read(() -> score.getValue()).intValue());
    }
}
