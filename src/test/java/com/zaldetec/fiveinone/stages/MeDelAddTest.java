/*
 * Drives the hammer and add items of the Me mode from a stored board with filled cells only at
 * (0,0) and (1,1), checking coins, use counts and cells after each step. Each item is requested by
 * a tap on its button at y 1070 and confirmed by a tap at (185, 450), after which Dlg_DelAdd takes
 * one cell tap. The 250 coins pay for two items at 100 each, so with 50 left the third request is
 * refused.
 */
package com.zaldetec.fiveinone.stages;

import static com.zaldetec.fiveinone.stages.TsMeKit.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_DelAdd;
import com.zaldetec.fiveinone.dialogs.Dlg_Use;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hammer clears only a filled cell and the add item fills only an empty one, 100 coins and one
 * use each; below 100 "coinless".
 */
@RunWith(RobolectricTestRunner.class)
public class MeDelAddTest {
    private GameHost h;

    @After
    public void close() {
        if (h != null) h.close();
    }

    /** Taps cell (r, c) of the open Dlg_DelAdd; true if the tap started a change. */
    private boolean tapCell(int r, int c) {
        // Cells are 63 px squares with the grid's top-left at (44, 360), and adding 31 hits the
        // centre: cell (4, 4) is tapped at (327, 643).
        h.tap(44 + 63 * c + 31, 360 + 63 * r + 31);
        VDialog d = h.game().getDialogs().get(Dlg_DelAdd.class.getName());
        // The check relies on a tap that starts a change leaving the dialog untouchable, while an
        // ignored tap leaves it touchable.
        return h.read(() -> d.getTouchable() == Touchable.disabled);
    }

    @Test
    public void hammerOnlyFilledAddOnlyEmpty() {
        int[][] m = new int[10][10];
        m[0][0] = 2;
        m[1][1] = 3;
        prefs("movestyle_map", map(m), "movestyle_blocks", "1,360,1,180,1,540", "movestyle_ishavedata", true,
                "coin", 250, "usetimesfalsetrue", 3, "usetimesfalsefalse", 3);
        h = open(ME);

        h.tap(195, 1070);                                  // hammer, confirmed
        h.tap(185, 450);
        // One hammer takes 100 of the 250 coins and one of the three uses stored under
        // usetimesfalsetrue.
        assertEquals(150, h.game().save.getInteger("coin"));
        assertEquals(2, h.game().save.getInteger("usetimesfalsetrue"));
        assertTrue(open(h, Dlg_DelAdd.class));
        assertFalse(tapCell(2, 2));                        // empty: nothing
        assertTrue(tapCell(0, 0));
        assertEquals(2, grid(h)[0][0]);                    // cleared only after the animation
        assertTrue(until(h, 3, () -> !open(h, Dlg_DelAdd.class)));
        assertEquals(0, grid(h)[0][0]);

        h.tap(315, 1070);                                  // add, confirmed
        h.tap(185, 450);
        // The add item draws on its own count, usetimesfalsefalse, and the balance drops again by
        // 100 to 50.
        assertEquals(50, h.game().save.getInteger("coin"));
        assertEquals(2, h.game().save.getInteger("usetimesfalsefalse"));
        assertTrue(open(h, Dlg_DelAdd.class));
        assertFalse(tapCell(1, 1));                        // filled: nothing
        assertTrue(tapCell(4, 4));
        assertTrue(until(h, 3, () -> !open(h, Dlg_DelAdd.class)));
        assertEquals(1, grid(h)[4][4]);
        assertEquals(3, grid(h)[1][1]);
        assertEquals(0, grid(h)[2][2]);

        h.tap(195, 1070);                                  // 50 coins: the hammer is refused
        h.tap(185, 450);
        assertTrue(open(h, Dlg_Use.class));
        VLabel text = field(h, h.game().getDialogs().get(Dlg_Use.class.getName()), "lab_text");
        assertEquals(h.game().bundle.localize("coinless"), h.read(() -> text.getText().toString()));
        // The refused request leaves the balance untouched at 50.
        assertEquals(50, h.game().save.getInteger("coin"));
    }
}
