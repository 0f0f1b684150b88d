/*
 * Static helpers: one centres an actor's origin, and the others read and change a coin balance
 * kept in GameConfig.prefs under "coin", which starts at 20 when nothing is saved.
 */
package com.zaldetec.fiveinone.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class CoinHelper {

    public static void centerOrigin(Actor actor) {
        actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
    }

    /**
     * change coins
     */
    public static boolean changeCoins(int count) {
        int cc = getCoins();
        // A change that would make the balance negative is refused and nothing is written; for
        // example, 20 coins with count -30 returns false.
        if (cc + count >= 0) {
            GameConfig.prefs.putInteger("coin", cc + count).flush();
            return true;
        } else {
            return false;
        }
    }

    /**
     * get coins
     */
    public static int getCoins() {
        return GameConfig.prefs.getInteger("coin", 20);
    }



}
