/* Stand-in for Google Mobile Ads, which no package registry here serves: only what AndroidLauncher calls. No part of the game. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
