/* Stand-in for Google Mobile Ads, which no package registry here serves: only what AndroidLauncher calls. No part of the game. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view in the banner's place. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
