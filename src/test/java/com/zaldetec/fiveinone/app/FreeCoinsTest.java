/*
 * Taps the menu's coin button and waits until the saved coins have risen by the rewarded video's
 * amount, then checks the toast that reports it. After a short wait, two back-to-back requests
 * follow. The last toast says no video is loaded, and the total shows exactly one more reward was
 * credited.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.zaldetec.fiveinone.device.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeCoinsTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void coinButtonCreditsTheRewardOrSaysNoVideo() {
        host = Play.menu("coin=100");
        // Reading the amount from the ad class keeps the expected totals correct for any reward
        // value.
        int reward = RewardedVideoAd.REWARD.getAmount();
        host.tap(650, 950);
        Play.until(host, () -> host.game().save.getInteger("coin") == 100 + reward);
        assertEquals("Rewarded! currency: coins  amount: " + reward, ShadowToast.getTextOfLatestToast());

        // The video reloads only after a close, so the second of two quick requests finds none.
        host.waitSeconds(0.2f);
        host.activity().showRewardedVideo();
        host.activity().showRewardedVideo();
        assertEquals("Sorry , Rewarded VideoAd not load now.", ShadowToast.getTextOfLatestToast());
        // 100 + 2 * reward: the first reward plus one from the first of the two quick requests.
        assertEquals(100 + 2 * reward, Play.coins(host));
    }
}
