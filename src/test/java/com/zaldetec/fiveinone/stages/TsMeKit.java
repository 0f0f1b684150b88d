package com.zaldetec.fiveinone.stages;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.device.GameHost;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Small helpers shared by the stage tests and, through Play, the app tests. */
public class TsMeKit {
    /** Menu button bottoms of the five modes. */
    static final int TS = 900, ME = 750, DN = 600, SX = 450, OE = 300;

    /** Launches the game and taps the mode's menu button. */
    static GameHost open(int button) {
        GameHost host = GameHost.launch(null, null);
        host.waitSeconds(3);
        host.tap(360, button + 60);
        until(host, () -> !(host.game().getStage() instanceof GameMenu), 5);
        return host;
    }

    /** Polls the condition between frames; on time out prints the screen and fails. */
    public static void until(GameHost host, Supplier<Boolean> c, float seconds) {
        if (!until(host, seconds, c::get)) {
            System.out.println(host.dump());
            fail("condition not met in " + seconds + " s");
        }
    }

    /** Writes preferences (maps hold commas, so not through launch's prefs string). */
    public static void prefs(Object... kv) {
        android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences(GameHost.PREFS, 0).edit();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Integer) e.putInt((String) kv[i], (Integer) v);
            else if (v instanceof Boolean) e.putBoolean((String) kv[i], (Boolean) v);
            else e.putString((String) kv[i], (String) v);
        }
        e.commit();
    }

    /** Rows joined by "\n", cells by ",", as the modes save them. */
    static String map(int[][] m) {
        StringBuilder sb = new StringBuilder();
        for (int[] row : m) {
            if (sb.length() > 0) sb.append('\n');
            for (int j = 0; j < row.length; j++) sb.append(j > 0 ? "," : "").append(row[j]);
        }
        return sb.toString();
    }

    /** A copy of the current stage's grid. */
    static int[][] grid(GameHost h) {
        return h.read(() -> {
            int[][] g = ReflectionHelpers.getField(h.game().getStage(), "unitState");
            int[][] c = new int[g.length][];
            for (int i = 0; i < g.length; i++) c[i] = g[i].clone();
            return c;
        });
    }

    public static <T> T field(GameHost h, Object owner, String name) {
        return h.read(() -> ReflectionHelpers.getField(owner, name));
    }

    public static boolean open(GameHost h, Class<? extends VDialog> cls) {
        return h.read(() -> {
            VDialog d = h.game().getDialogs().get(cls.getName());
            return d != null && d.getStage() != null;
        });
    }

    /** Polls until the condition holds or the seconds pass; answers the condition. */
    public static boolean until(GameHost h, float seconds, BooleanSupplier cond) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!h.read(cond::getAsBoolean)) {
            if (System.nanoTime() > end) return false;
            h.waitSeconds(0.05f);
        }
        return true;
    }

    /** One touch event (MotionEvent.ACTION_DOWN, _MOVE or _UP) at game coordinates. */
    static void touch(GameHost h, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, GameHost.HEIGHT - y, 0);
        h.gameView().dispatchTouchEvent(e);
        e.recycle();
        h.frames(2);
    }

    /** A finger held on (x, y) for n frames. */
    static void hold(GameHost h, float x, float y, int n) {
        touch(h, MotionEvent.ACTION_DOWN, x, y);
        h.frames(n);
        touch(h, MotionEvent.ACTION_UP, x, y);
    }
}
