/* Stand-in for Google Mobile Ads, which no package registry here serves: only what AndroidLauncher calls. No part of the game. */
package com.google.ads.mediation.admob;

/** Names the network that AdRequest extras are meant for. */
public class AdMobAdapter {
}
