/*
 * Opens GamePlayMe with 99 coins and tries the refresh item twice through Dlg_Use. At 99 coins, OK
 * leaves the dialog open with a shortage text and the coins untouched. After the save is set to
 * 100, OK closes the dialog and spends all 100 coins. The stage's pieces are replaced, still three
 * of them, and the first is a different object.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Use;
import com.zaldetec.fiveinone.stages.GamePlayMe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UseItemTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void refreshNeedsAHundredCoinsThenSpendsThemAndDealsNewPieces() {
        host = Play.menu("coin=99");
        host.tap(360, 810);
        Play.until(host, () -> host.game().getStage() instanceof GamePlayMe);
        Object me = host.read(() -> host.game().getStage());
        // The same Array is queried after the refresh, so any change made to it in place shows up.
        Array<?> pieces = Play.field(host, me, "blocks");
        // Kept to compare identity once the pieces are dealt again.
        Object first = host.read(() -> pieces.get(0));

        host.tap(75, 1070); // refresh
        Object dlg = host.read(() -> host.game().getDialogs().get(Dlg_Use.class.getName()));
        assertEquals("刷新方块", Play.text(host, dlg, "lab_name"));
        host.tap(185, 450); // OK
        assertEquals("金币不足", Play.text(host, dlg, "lab_text"));
        assertTrue(Play.open(host, Dlg_Use.class));
        assertEquals(99, Play.coins(host));
        host.tap(535, 450); // cancel

        // 99 was refused and 100 is accepted, and the whole 100 is spent, leaving 0.
        Play.put(host, "coin", 100);
        host.tap(75, 1070);
        host.tap(185, 450);
        assertFalse(Play.open(host, Dlg_Use.class));
        assertEquals(0, Play.coins(host));
        assertEquals(3, (int) host.read(() -> pieces.size));
        // A new object in slot 0 shows the pieces were dealt again, not just kept.
        assertNotSame(first, host.read(() -> pieces.get(0)));
    }
}
