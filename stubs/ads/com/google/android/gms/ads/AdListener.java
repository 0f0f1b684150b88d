/* Stand-in for Google Mobile Ads, which no package registry here serves: only what AndroidLauncher calls. No part of the game. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
