// Shared by the Dn, Sx and Oe tests, beside TsMeKit's: launch into a mode, polling, private fields.
package com.zaldetec.fiveinone.stages;

import static org.junit.Assert.fail;

import android.view.MotionEvent;

import com.zaldetec.fiveinone.device.GameHost;

import java.util.TreeSet;
import java.util.function.Supplier;

import org.robolectric.util.ReflectionHelpers;

class DnSxOeKit extends TsMeKit {
    /** Menu button bottoms of the three modes. */
    static final int DN = 600, SX = 450, OE = 300;

    /** Launches the game and taps the mode's menu button. */
    static GameHost open(int button) {
        GameHost host = GameHost.launch(null, null);
        host.waitSeconds(3);
        host.tap(360, button + 60);
        until(host, () -> !(host.game().getStage() instanceof GameMenu), 5);
        return host;
    }

    /** Polls the condition between frames; on time out prints the screen and fails. */
    static void until(GameHost host, Supplier<Boolean> c, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!host.read(c)) {
            if (System.nanoTime() > end) {
                System.out.println(host.dump());
                fail("condition not met in " + seconds + " s");
            }
            host.waitSeconds(0.05f);
        }
    }

    /** A private field of the current stage. */
    @SuppressWarnings("unchecked")
    static <T> T get(GameHost host, String field) {
        return host.read(() -> (T) ReflectionHelpers.getField(host.game().getStage(), field));
    }

    /** Dn board of 24 rows, the lowest n filled with (row + column) % 6 + 1: no two alike touch. */
    static int[][] dnBoard(int n) {
        int[][] b = new int[24][6];
        for (int r = 0; r < n; r++)
            for (int c = 0; c < 6; c++) b[r][c] = (r + c) % 6 + 1;
        return b;
    }

    /** Oe board: walls and floor 1, the rest empty (-1). */
    static int[][] oeBoard() {
        int[][] b = new int[23][12];
        for (int r = 0; r < 23; r++)
            for (int c = 0; c < 12; c++) b[r][c] = r == 22 || c == 0 || c == 11 ? 1 : -1;
        return b;
    }

    /** Holds a finger on (x, y) until the condition holds. */
    static void hold(GameHost host, float x, float y, Supplier<Boolean> c, float seconds) {
        touch(host, MotionEvent.ACTION_DOWN, x, y);
        until(host, c, seconds);
        touch(host, MotionEvent.ACTION_UP, x, y);
        host.frames(2);
    }

    /** Filled cells of a Dn board. */
    static int cells(int[][] b) {
        int n = 0;
        for (int[] r : b) for (int v : r) if (v > 0) n++;
        return n;
    }

    /** The open dialogs' simple class names, sorted, space separated. */
    static String dialogs(GameHost host) {
        return host.read(() -> {
            TreeSet<String> open = new TreeSet<String>();
            host.game().getDialogs().forEach((k, d) -> {
                if (d.getStage() != null) open.add(k.substring(k.lastIndexOf('.') + 1));
            });
            return String.join(" ", open);
        });
    }
}
