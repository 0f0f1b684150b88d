package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.DnSxOeKit.*;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GamePlayOe: four alike clear in a row and in a column, three stay; a half left alone turns
 * single and falls; each new piece costs one, and with none left "nomore" ends the game.
 */
@RunWith(RobolectricTestRunner.class)
public class OeRulesTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private String cells(int[][] s, int row) {
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= 10; c++) sb.append(s[row][c]).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void fourAlikeHalvesCount() {
        // Red viruses (9) on row 20, columns 2-4, a green one (10) under column 5 and three
        // green ones up column 7. Both pieces: red left half 3, green right half 7.
        int[][] b = oeBoard();
        b[20][2] = b[20][3] = b[20][4] = 9;
        b[21][5] = b[19][7] = b[20][7] = b[21][7] = 10;
        prefs("obstacle_ishavedata", true, "obstacle_map", map(b), "obstacle_mapangle",
                map(new int[23][12]), "obstacle_score", 0, "obstacle_level", 1,
                "obstacle_remainder", 1, "obstacle_blockE_now", "3,7", "obstacle_blockE_next", "3,7");
        host = open(OE);
        DigitLabel score = get(host, "num_score"), left = get(host, "num_remainder");
        int[][] s = get(host, "unitState");
        // Dropped onto columns 5-6: row 20 holds four reds and clears; the green half, alone,
        // turns single (1) and falls; three greens across row 21 and up column 7 stay.
        hold(host, 65, 437, () -> left.getValue() == 0, 5);
        assertEquals(16, host.read(() -> score.getValue()).intValue());
        assertEquals("-1 -1 -1 -1 -1 -1 10 -1 -1 -1", host.read(() -> cells(s, 20)));
        assertEquals("-1 -1 -1 -1 10 1 10 -1 -1 -1", host.read(() -> cells(s, 21)));
        // One to the right: the green half tops column 7 to four and clears it; the red half
        // falls onto the green single.
        host.tap(655, 237);
        hold(host, 65, 437, () -> score.getValue() == 32, 5);
        until(host, () -> cells(s, 20).equals("-1 -1 -1 -1 -1 0 -1 -1 -1 -1"), 2);
        assertEquals("-1 -1 -1 -1 10 1 -1 -1 -1 -1", host.read(() -> cells(s, 21)));
        // No piece was left: "nomore", then the result.
        String nomore = host.game().bundle.localize(Assets.TextStrings.noMore);
        until(host, () -> {
            for (Actor a : host.game().getTopStage().getActors())
                if (a instanceof Label && ((Label) a).getText().toString().equals(nomore)) return true;
            return false;
        }, 2);
        until(host, () -> dialogs(host).equals("Dlg_Result"), 3);
    }
}
