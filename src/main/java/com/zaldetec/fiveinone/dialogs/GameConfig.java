/*
 * Shared static settings: speed multipliers, score thresholds, a label string, and the Preferences
 * store that CoinHelper uses for the coin balance.
 */
package com.zaldetec.fiveinone.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameConfig {
    public static final float[] speedScales = {1.0f, 1.5f, 2.2f};
    public static final int[] scoreLevels = {500, 1000, 1500, 2000, 2500};

    public static String label = "";

    /**
     * The store is opened when the class is first loaded, so Gdx.app must already be set up by
     * then.
     */
    public static Preferences prefs
            = Gdx.app.getPreferences("com.zaldetec.fiveinone");
}
