/*
 * Hosts the libGDX game in an Android activity and puts AdMob ads around it. onCreate builds a
 * FrameLayout with the game view underneath and a banner above it, then starts loading the banner,
 * an interstitial and a rewarded video. The game calls the overridden launcher methods to move or
 * hide the banner, show either full-screen ad, or exit, and each of those runs its work on the UI
 * thread. The device country is read once in onCreate and shared by every ad request to decide
 * whether the adExtras bundle is attached. Rewards go from the onRewarded callback into the coin
 * balance, and closing either full-screen ad starts a fresh load.
 */
package com.zaldetec.fiveinone.play.android;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zaldetec.fiveinone.BlockGame;
import com.zaldetec.fiveinone.core.android.ConsentDialog;
import com.zaldetec.fiveinone.core.android.VAndroidLauncher;
import com.zaldetec.fiveinone.dialogs.CoinHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidLauncher extends VAndroidLauncher implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd;
    /**
     * Country code from the resource locale, set in onCreate before any ad load, because every
     * request builder checks it through isEuropeanCountry.
     */
    private String country;

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private FrameLayout.LayoutParams bannerParams;
    private FrameLayout rootLayout;
    /**
     * Static, so it is reachable without an instance; it holds npa=1 only for the listed
     * countries, stays empty otherwise, and is rebuilt on each onCreate.
     */
    public static Bundle adExtras;
    /**
     * Adds the rewarded amount unchanged to the coin balance in CoinHelper, so a reward of 10 adds
     * 10 coins.
     */
    private void grantReward(int money) {
        CoinHelper.changeCoins(money);
    }
    // Countries that get non-personalized ads
    private boolean isEuropeanCountry(String country) {
        // Exact, case-sensitive matches against upper-case two-letter codes, so "de" would not
        // match and would take the plain-request path.
        return   country.equals("BE")||country.equals("GR")||country.equals("LT")||country.equals("PT")||
                country.equals("BG")||country.equals("ES")||country.equals("LU")||country.equals("RO")||
                country.equals("CZ")||country.equals("FR")||country.equals("HU")||country.equals("SI")||
                country.equals("DK")||country.equals("HR")||country.equals("MT")||country.equals("SK")||
                country.equals("DE")||country.equals("IT")||country.equals("NL")||country.equals("FI")||
                country.equals("EE")||country.equals("CY")||country.equals("AT")||country.equals("SE")||
                country.equals("IE")||country.equals("LV")||country.equals("PL")||country.equals("GB")||
                country.equals("IS")||country.equals("LI")||country.equals("NO")||country.equals("CH");
    }
    /**
     * Loads into the single rewarded-video instance; called at startup and again after each close,
     * so a fresh ad can be ready for the next showRewardedVideo call.
     */
    private void loadRewardedVideo() {
        if(isEuropeanCountry(country)) {
            rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,adExtras).build());
        }else {
            rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().build());
        }
    }

    private void showRewardUnavailableToast() {
        Toast.makeText(this, "Sorry , Rewarded VideoAd not load now.",
                Toast.LENGTH_SHORT).show();
    }
    @Override
    public void exitGame() {
        // Stops the libGDX application, finishes the activity, then ends the process.
        Gdx.app.exit();finish();System.exit(0);
    }
    @Override
    public void setBannerPosition(final String position) {
        // View changes must run on the UI thread, and calls from the game may come from the libGDX
        // render thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // A new gravity only applies once updateViewLayout re-applies the shared
                // bannerParams; "out" just hides the banner, the other three branches make it
                // visible again, and any other string changes nothing.
                if(position.equals("top")){bannerParams.gravity = Gravity.TOP;
                    rootLayout.updateViewLayout(bannerAd, bannerParams);bannerAd.setVisibility(View.VISIBLE);}
                else if(position.equals("down")){bannerParams.gravity = Gravity.BOTTOM;
                    rootLayout.updateViewLayout(bannerAd, bannerParams);bannerAd.setVisibility(View.VISIBLE);}
                else if(position.equals("out"))
                    bannerAd.setVisibility(View.INVISIBLE);
                else if(position.equals("center")){
                    bannerParams.gravity = Gravity.CENTER;
                    rootLayout.updateViewLayout(bannerAd, bannerParams);bannerAd.setVisibility(View.VISIBLE);}
            }
        });
    }

    @Override
    public void showInterstitial(){
        runOnUiThread(new Runnable() {
            public void run() {
                AdRequest adRequest;
                // When no interstitial is ready this call shows nothing; it only requests one, so
                // a later call can show it.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if(isEuropeanCountry(country)) {
                        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,adExtras).build();
                    }else {
                        adRequest = new AdRequest.Builder().build();
                    }
                    interstitialAd.loadAd(adRequest);
                }
            }
        });
    }
    @Override
    public void showRewardedVideo() {
        runOnUiThread(new Runnable() {
            public void run() {
                // If no rewarded ad has loaded, the player only sees a toast; nothing is loaded
                // here, so availability depends on the loads in onCreate and
                // onRewardedVideoAdClosed.
                if (rewardedVideoAd.isLoaded()) rewardedVideoAd.show();
                else showRewardUnavailableToast();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first, because the extras bundle and every ad request below depend on it.
        country = getResources().getConfiguration().locale.getCountry();

        adExtras = new Bundle();
        // For listed countries the extras carry npa=1 and ConsentDialog.showOnce is called with
        // this activity.
        if(isEuropeanCountry(country)){
            adExtras.putString("npa","1");
            ConsentDialog.showOnce(this);
        }


        // The SDK is initialized before any AdView or InterstitialAd is created.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        rootLayout = new FrameLayout(this);
        View gameView = initializeForView(new BlockGame(this),config);
        // The game view is added first, so the banner added after it is drawn on top in the
        // FrameLayout.
        rootLayout.addView(gameView);
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        // Full width and wrapped height, starting at the top; setBannerPosition later changes this
        // same params object.
        bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        rootLayout.addView(bannerAd, bannerParams);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        if(isEuropeanCountry(country)){
            bannerAd.loadAd( new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,adExtras).build());
        }else{
            bannerAd.loadAd( new AdRequest.Builder().build());
        }
        setContentView(rootLayout);

        //方法加载一般插页式广告
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Reloading on close queues a new interstitial after each one is shown.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed(){
                if(isEuropeanCountry(country)){
                    interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,adExtras).build());
                }else{
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
        if(isEuropeanCountry(country)){
            interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,adExtras).build());
        }else{
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        // The listener is set before the first load so that load, close and reward callbacks reach
        // this activity.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideo();
    }

    @Override
    public void onDestroy() {
        // Lifecycle events are passed to the rewarded-video instance so it pauses, resumes and is
        // released along with the activity.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Shows the reward type and amount, then credits the amount as coins.
        Toast.makeText(this, "Rewarded! currency: " + reward.getType() + "  amount: " +
                reward.getAmount(), Toast.LENGTH_SHORT).show();
        // Reward the user.
        grantReward(reward.getAmount());
    }

    /**
     * A failed load does nothing here; showRewardedVideo then falls back to its toast.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int error) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starts loading the next rewarded video as soon as the current one is dismissed.
        loadRewardedVideo();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }
}
