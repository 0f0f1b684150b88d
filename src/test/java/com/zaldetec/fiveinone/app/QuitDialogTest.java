/*
 * Presses back on the menu and checks that the quit dialog opened. It then taps No and checks that
 * the dialog closed and the menu is still the current stage.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Quit;
import com.zaldetec.fiveinone.stages.GameMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void backOnTheMenuAsksToQuitAndNoCloses() {
        host = Play.menu(null);
        host.back();
        assertTrue(Play.open(host, Dlg_Quit.class));
        host.tap(425, 586); // No (Yes, at 295, would end the JVM)
        assertFalse(Play.open(host, Dlg_Quit.class));
        // The stage check confirms No leaves the game on the menu.
        assertTrue(host.read(() -> host.game().getStage() instanceof GameMenu));
    }
}
