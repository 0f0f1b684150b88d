// Shared by the Dn, Sx and Oe tests, beside TsMeKit's: private fields, boards, holds, dialogs.
package com.zaldetec.fiveinone.stages;

import android.view.MotionEvent;

import com.zaldetec.fiveinone.device.GameHost;

import java.util.TreeSet;
import java.util.function.Supplier;

import org.robolectric.util.ReflectionHelpers;

class DnSxOeKit extends TsMeKit {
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
