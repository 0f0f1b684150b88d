/*
 * Opens GamePlayMe and fakes the end of two rounds, then checks the result dialog. The seed is 100
 * coins and adtime 2. The first result credits a tenth of the score, saves it as move_best and
 * best, raises adtime to 3 and checks no interstitial. Share and rank only show a toast, and
 * replay resets the stage score. The second result raises adtime to 4 and checks the interstitial
 * once, and home returns to the menu.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Result;
import com.zaldetec.fiveinone.stages.GameMenu;
import com.zaldetec.fiveinone.stages.GamePlayMe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResultDialogTest {
    private GameHost host;
    /**
     * Incremented by the replacement interstitial on each isLoaded call.
     */
    private int asks;

    @After
    public void close() {
        host.close();
    }

    /** The game's end of a Me round: its score, then the result dialog. */
    private void gameOver(int score) {
        host.read(() -> {
            VGame game = host.game();
            ((DigitLabel) ReflectionHelpers.getField(game.getStage(), "num_score")).setValue(score);
            game.setUserData("gameType", GamePlayMe.class);
            game.setUserData("score", score);
            game.showDialog(Dlg_Result.class);
            return null;
        });
        host.frames(2);
    }

    private int saved(String key) {
        return host.read(() -> host.game().save.getInteger(key));
    }

    @Test
    public void resultCreditsCoinsSavesBestsAndLeadsHomeOrToAReplay() {
        host = Play.menu("coin=100,adtime=2");
        // Counts the launcher's showInterstitial calls: each asks the ad whether it is loaded.
        ReflectionHelpers.setField(host.activity(), "interstitialAd", new InterstitialAd(host.activity()) {
            public boolean isLoaded() {
                asks++;
                return super.isLoaded();
            }
        });
        host.tap(360, 810);
        Play.until(host, () -> host.game().getStage() instanceof GamePlayMe);
        Object me = host.read(() -> host.game().getStage());

        gameOver(1234);
        // Dialogs are kept by class name, so this fetches the open Dlg_Result to read its fields.
        Object dlg = host.read(() -> host.game().getDialogs().get(Dlg_Result.class.getName()));
        assertTrue(Play.open(host, Dlg_Result.class));
        assertEquals("1234", Play.text(host, dlg, "lab_score"));
        // A tenth of 1234, rounded down, is 123, and 100 + 123 gives the 223 saved coins.
        assertEquals(123, (int) host.read(() -> ((DigitLabel) ReflectionHelpers.getField(dlg, "num_coin")).getValue()));
        assertEquals(223, Play.coins(host));
        assertEquals("击败了2.5%的玩家", Play.text(host, dlg, "lab_betterthan"));
        assertEquals(1234, saved("move_best"));
        assertEquals(1234, saved("best"));
        // adtime went from 2 to 3, and asks is still 0, so this result made no interstitial check.
        assertEquals(3, saved("adtime"));
        assertEquals(0, asks);

        host.tap(415, 425); // share
        host.tap(525, 425); // rank
        // Both taps show a toast, and the latest one carries this text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Under development,Not open now!", ShadowToast.getTextOfLatestToast());

        host.tap(195, 425); // replay
        assertFalse(Play.open(host, Dlg_Result.class));
        // Replay resets the Me stage's own score label, the one gameOver set to 1234.
        assertEquals(0, (int) host.read(() -> ((DigitLabel) ReflectionHelpers.getField(me, "num_score")).getValue()));

        gameOver(10); // the third result after two: asks for an interstitial
        assertEquals(4, saved("adtime"));
        // adtime went from 3 to 4 and isLoaded was asked exactly once.
        assertEquals(1, asks);
        host.tap(305, 425); // home
        Play.until(host, () -> host.game().getStage() instanceof GameMenu);
        assertFalse(Play.open(host, Dlg_Result.class));
    }
}
