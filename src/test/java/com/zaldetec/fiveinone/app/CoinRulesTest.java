/*
 * Checks CoinHelper.changeCoins against a save seeded with 20 coins. A debit that would take the
 * total below zero returns false and leaves the count as it was. A debit down to exactly zero
 * succeeds.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.dialogs.CoinHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinRulesTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void changeCoinsRefusesATotalBelowZero() {
        host = Play.menu("coin=20");
        // 20 - 21 = -1, so the call is refused and the count stays at 20.
        assertFalse(host.read(() -> CoinHelper.changeCoins(-21)));
        assertEquals(20, Play.coins(host));
        assertTrue(host.read(() -> CoinHelper.changeCoins(-20)));
        assertEquals(0, Play.coins(host));
        // From zero, even a one-coin debit is refused, so the floor holds at the boundary itself.
        assertFalse(host.read(() -> CoinHelper.changeCoins(-1)));
        assertEquals(0, Play.coins(host));
    }
}
