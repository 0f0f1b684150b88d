package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.DnSxOeKit.*;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.hexgame.FrameActor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GamePlaySx: a line through the placed cell counts only when both its ends run off the board. */
@RunWith(RobolectricTestRunner.class)
public class SxRulesTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    /** Bottom left of cell i of hex row r (row 0 at the bottom, 9 - |r - 4| cells). */
    private static int[] at(int r, int i) {
        return new int[] {360 - 39 * (9 - Math.abs(r - 4)) + 78 * i, 314 + 67 * r};
    }

    /** Drags the piece at x onto cell (r, i): the piece rides 160 above the finger. */
    private void put(float x, int r, int i, int score, int left) {
        until(host, () -> host.game().getStage().getRoot().isTouchable(), 2);
        host.drag(x, 200, at(r, i)[0] + 39, at(r, i)[1] + 45 - 160);
        DigitLabel s = get(host, "num_score");
        Array<FrameActor> cells = get(host, "blockDDs");
        until(host, () -> s.getValue() == score && cells.size == left, 2);
    }

    /** Opens Sx with the given cells filled and the given three pieces. */
    private void start(int[][] filled, String blocks) {
        StringBuilder map = new StringBuilder();
        for (int[] c : filled) map.append(at(c[0], c[1])[0]).append(',').append(at(c[0], c[1])[1])
                .append(",2\n");
        prefs("sixstyle_ishavedata", true, "sixstyle_score", 0, "sixstyle_map", map.toString(),
                "sixstyle_blocks", blocks);
        host = open(SX);
        host.waitSeconds(0.5f);
    }

    @Test
    public void lineEndsLeaveBoard() {
        // Row 0 without its ends; the 120° edge (0,0)-(4,0) and the 60° edge (0,4)-(4,8) without
        // their bottom cells; the top row without its middle.
        start(new int[][] {{0, 1}, {0, 2}, {0, 3}, {1, 0}, {2, 0}, {3, 0}, {4, 0}, {1, 5}, {2, 6},
                {3, 7}, {4, 8}, {8, 0}, {8, 1}, {8, 3}, {8, 4}},
                "6,180,78,78,0@-6\n6,360,78,78,0@-6\n6,540,78,78,0@-6");
        // (0,4) ends the 60° edge: 1 + 5; row 0 meets the empty (0,0) on the board and stays.
        put(180, 0, 4, 6, 15 + 1 - 5);
        // (0,0) ends the 120° edge; row 0 now meets the cleared (0,4).
        put(360, 0, 0, 12, 11 + 1 - 5);
        // The middle of the top row completes it.
        put(540, 8, 2, 18, 7 + 1 - 5);
    }

    @Test
    public void lineOfTwoPlacedCellsScoresOnce() {
        // A piece of two cells side by side ends the top row: 2 + 5, not 2 + 5 for each cell.
        start(new int[][] {{8, 0}, {8, 1}, {8, 2}},
                "6,180,78,78,0@-6\n6,360,234,78,78@-6@156@-6\n6,540,78,78,0@-6");
        put(360, 8, 3, 7, 0);
    }
}
