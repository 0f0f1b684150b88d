/*
 * Shows Dlg_Result for a Me score of 60000 against a saved move_best of 70000 and other bests of 5
 * and 1. The beat share shows 100.0%. The coins grow by a tenth of the score. move_best keeps the
 * higher 70000. best is the sum of the three mode bests: 70000 + 5 + 1 = 70006.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertEquals;

import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.Dlg_Result;
import com.zaldetec.fiveinone.stages.GamePlayMe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void highScoreKeepsTheBetterBestSumsBestsAndCapsTheBeatShare() {
        // Seeds the bests for three modes, so the sum in best can be checked.
        host = Play.menu("coin=10,move_best=70000,down_best=5,six_best=1,adtime=1");
        host.tap(360, 810);
        Play.until(host, () -> host.game().getStage() instanceof GamePlayMe);
        host.read(() -> {
            host.game().setUserData("gameType", GamePlayMe.class);
            host.game().setUserData("score", 60000);
            host.game().showDialog(Dlg_Result.class);
            return null;
        });
        Object dlg = host.read(() -> host.game().getDialogs().get(Dlg_Result.class.getName()));
        // For this score the share shown is capped at 100.0%.
        assertEquals("击败了100.0%的玩家", Play.text(host, dlg, "lab_betterthan"));
        // A tenth of 60000 is 6000, added to the 10 seeded coins.
        assertEquals(10 + 6000, Play.coins(host));
        assertEquals(70000, (int) host.read(() -> host.game().save.getInteger("move_best")));
        assertEquals(70006, (int) host.read(() -> host.game().save.getInteger("best")));
    }
}
