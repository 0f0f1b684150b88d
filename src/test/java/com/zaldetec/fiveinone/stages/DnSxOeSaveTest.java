package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.DnSxOeKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.hexgame.FallingPiece;

import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13 for modes Dn, Sx and Oe: leaving through pause or back saves the game; after a fresh
 * launch each mode reads it back as it was written (leaving again writes the same).
 */
@RunWith(RobolectricTestRunner.class)
public class DnSxOeSaveTest {
    private GameHost host;

    @After
    public void close() {
        if (host != null) host.close();
    }

    private TreeMap<String, Object> saved() {
        return host.read(() -> {
            TreeMap<String, Object> m = new TreeMap<String, Object>();
            host.game().save.get().forEach((k, v) -> {
                if (k.matches("(downstyle|sixstyle|obstacle)_.*")) m.put(k, v);
            });
            return m;
        });
    }

    /** Leaves the mode through its pause button (x < 0: back; 0: paused already), then home. */
    private void leave(float x, float y, int next) {
        if (x < 0) host.back();
        else if (x > 0) host.tap(x, y);
        until(host, () -> dialogs(host).equals("Dlg_Pause"), 2);
        host.tap(360, 670);
        host.waitSeconds(1);
        if (next < 0) return;
        host.tap(360, next + 60);
        until(host, () -> !(host.game().getStage() instanceof GameMenu), 3);
    }

    private boolean touchable() {
        return host.game().getStage().getRoot().isTouchable();
    }

    @Test
    public void leaveAndComeBack() {
        prefs("sixstyle_ishavedata", true, "sixstyle_score", 0, "sixstyle_map", "321,582,2",
                "sixstyle_blocks", "6,180,78,78,0@-6\n6,360,78,78,0@-6\n6,540,78,78,0@-6");
        // Dn: a new game, one row dropped, left through pause.
        host = open(DN);
        host.tap(73, 437);
        until(host, this::touchable, 5);
        leave(73, 1145, SX);
        // Sx: one piece put on the bottom row, left through back.
        host.waitSeconds(0.5f);
        host.drag(180, 200, 360, 199);
        until(host, () -> ((DigitLabel) get(host, "num_score")).getValue() == 1 && touchable(), 2);
        leave(-1, 0, OE);
        // Oe: a new game, one piece dropped, left through pause.
        until(host, this::touchable, 3);
        hold(host, 65, 437, () -> ((DigitLabel) get(host, "num_remainder")).getValue() == 19, 3);
        FallingPiece piece = get(host, "blockE_now");
        host.tap(65, 1145);
        // Paused over two drop intervals, the next capsule stays where it was.
        host.waitSeconds(1.5f);
        assertEquals(0, host.read(() -> piece.row).intValue());
        leave(0, 0, -1);
        TreeMap<String, Object> before = saved();
        assertTrue(before.get("downstyle_map").toString().matches("(?s).*[1-6].*"));
        assertEquals("1 19", before.get("sixstyle_score") + " " + before.get("obstacle_remainder"));
        host.close();
        host = open(DN);
        leave(-1, 0, SX);
        host.waitSeconds(0.5f);
        leave(-1, 0, OE);
        leave(-1, 0, -1);
        assertEquals(before, saved());
    }
}
