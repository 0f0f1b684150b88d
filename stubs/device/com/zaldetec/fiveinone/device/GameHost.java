// Stands in for the phone around the game: a 720x1280 screen in the chosen locale, the saved
// preferences, the launcher activity and its lifecycle (Robolectric), the GL thread (a frame
// thread calling AndroidGraphics about 60 times a second), touches and the back key. Used by the
// tests and by Start.
package com.zaldetec.fiveinone.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.play.android.AndroidLauncher;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Supplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class GameHost {
    public static final int WIDTH = 720, HEIGHT = 1280;
    public static final String PREFS = "com.zaldetec.fiveinone";

    private final Object frameLock = new Object();
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher activity;
    private View view;
    private Thread frameThread;
    private volatile boolean running;
    private volatile long frames;
    private volatile Throwable failure;
    private boolean paused;
    private long lastIdle;

    /** locale such as "de-DE" or null; prefs such as "coin=500,keyboardMode=1" or null. */
    public static GameHost launch(String locale, String prefs) {
        GameHost host = new GameHost();
        host.start(locale, prefs);
        return host;
    }

    private void start(String locale, String prefs) {
        String screen = "w" + WIDTH + "dp-h" + HEIGHT + "dp-mdpi";
        if (locale != null && !locale.isEmpty()) {
            String[] p = locale.split("[-_]");
            screen = (p.length > 1 ? p[0] + "-r" + p[1] : p[0]) + "-" + screen;
        }
        RuntimeEnvironment.setQualifiers(screen);
        if (prefs != null && !prefs.isEmpty()) {
            SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            for (String pair : prefs.split(",")) {
                String[] kv = pair.split("=", 2);
                String k = kv[0].trim(), v = kv[1].trim();
                if (v.matches("-?\\d{1,9}")) e.putInt(k, Integer.parseInt(v));
                else if (v.equals("true") || v.equals("false")) e.putBoolean(k, Boolean.parseBoolean(v));
                else e.putString(k, v);
            }
            e.commit();
        }
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
        view = graphics.getView();
        // GLSurfaceView started its own GL thread, which would run libGDX's pause event beside the
        // frame thread; on a phone only one thread does the GL thread's part.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mGLThread"), "requestExitAndWait");
        running = true;
        frameThread = new Thread(() -> frameLoop(graphics), "frames");
        frameThread.setDaemon(true);
        lastIdle = System.nanoTime();
        frameThread.start();
        frames(1);
    }

    /** The GL thread's part: surface created and sized, then a frame about every 16 ms. */
    private void frameLoop(AndroidGraphics graphics) {
        // Every GL call through this proxy does nothing. glGetString answers "OpenGL ES 2.0",
        // calls returning boolean give false, calls returning int give 0, and all others give
        // null. A real GL10 context draws and reports the device's real values.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGetString")) return "OpenGL ES 2.0";
                    if (method.getReturnType() == boolean.class) return false;
                    if (method.getReturnType() == int.class) return 0;
                    return null;
                });
        try {
            synchronized (frameLock) {
                graphics.onSurfaceCreated(gl, null);
                graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
            }
        } catch (Throwable t) {
            failed(t);
        }
        while (running) {
            try {
                synchronized (frameLock) {
                    graphics.onDrawFrame(gl);
                }
            } catch (Throwable t) {
                failed(t);
            }
            frames++;
            try {
                // Frames are paced only by a fixed 16 ms sleep after each one, plus the frame's
                // own time. On a phone, the display's refresh paces GLSurfaceView's continuous
                // rendering.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void failed(Throwable t) {
        if (failure != null) return;
        failure = t;
        System.err.println("A frame threw:");
        t.printStackTrace();
    }

    /** Throws if a frame has thrown. */
    public void check() {
        if (failure != null) throw new AssertionError("a frame threw " + failure, failure);
    }

    /** Runs the main looper's due work, its clock following real time. */
    private void idleMain() {
        long now = System.nanoTime();
        // Robolectric's main looper runs queued work only when it is idled here. Its clock is
        // moved forward by the real time since the last idle, so handler posts such as the ad
        // stubs' loads run only inside waitSeconds, frames and dump. On a phone they would run by
        // themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastIdle));
        lastIdle = now;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Real time passes while frames run; the main looper runs meanwhile. */
    public void waitSeconds(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            idleMain();
            sleep(5);
        }
        idleMain();
    }

    /** Waits until n more frames have run (at most 5 s). */
    public void frames(int n) {
        long target = frames + n, end = System.nanoTime() + 5_000_000_000L;
        while (frames < target && System.nanoTime() < end) {
            idleMain();
            sleep(2);
        }
        idleMain();
    }

    private void touch(int action, long downTime, float x, float y) {
        // The y coordinate is flipped because game coordinates start at the bottom left and
        // Android touch coordinates at the top left. The event carries one pointer and no meta
        // state.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, HEIGHT - y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap at game coordinates (720x1280, origin bottom left). */
    public void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, down, x, y);
        frames(2);
    }

    /** A drag in game coordinates, moving in steps with frames between. */
    public void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x1, y1);
        frames(2);
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, down, x2, y2);
        frames(2);
    }

    /** The back key, down and up, delivered to the game view. */
    public void back() {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** Activity pause; the frames go on, so libGDX's pause handshake completes. */
    public void pause() {
        controller.pause();
        paused = true;
        frames(2);
    }

    public void resume() {
        controller.resume();
        paused = false;
        frames(2);
    }

    public AndroidLauncher activity() {
        return activity;
    }

    public VGame game() {
        return (VGame) ((AndroidApplication) activity).getApplicationListener();
    }

    public View gameView() {
        return view;
    }

    /** Runs the reader between two frames, so it never sees the scene graph mid-frame. */
    public <T> T read(Supplier<T> reader) {
        synchronized (frameLock) {
            return reader.get();
        }
    }

    /** Stops the frames and destroys the activity; throws if a frame has thrown. */
    public void close() {
        try {
            if (!paused) controller.pause();
            running = false;
            frameThread.join(2000);
            controller.stop().destroy();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            running = false;
        }
        check();
    }

    /** The screen as text: stage, open dialogs, visible actors, newest toast, banner, prefs. */
    public String dump() {
        idleMain();
        StringBuilder sb = new StringBuilder();
        synchronized (frameLock) {
            VGame game = game();
            sb.append("stage ").append(name(game.getStage())).append('\n');
            TreeSet<String> open = new TreeSet<String>();
            for (VDialog d : game.getDialogs().values())
                if (d.getStage() != null) open.add(name(d));
            sb.append("dialogs ").append(String.join(" ", open)).append('\n');
            if (game.getStage() != null) actors(sb, game.getStage().getRoot(), "  ");
            Stage top = game.getTopStage();
            if (top != null) {
                sb.append("top\n");
                actors(sb, top.getRoot(), "  ");
            }
            sb.append("prefs");
            if (game.save != null)
                for (Map.Entry<String, ?> e : new TreeMap<String, Object>(game.save.get()).entrySet())
                    sb.append(' ').append(e.getKey()).append('=').append(e.getValue());
            sb.append('\n');
        }
        sb.append("toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View banner = parent.getChildAt(i);
            if (banner == view) continue;
            int g = ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity;
            sb.append("banner ")
                    .append(banner.getVisibility() == View.VISIBLE ? "visible"
                            : banner.getVisibility() == View.INVISIBLE ? "invisible" : "gone")
                    .append(' ').append(g == Gravity.TOP ? "top" : g == Gravity.BOTTOM ? "bottom"
                            : g == Gravity.CENTER ? "center" : String.valueOf(g))
                    .append('\n');
        }
        return sb.toString();
    }

    private static void actors(StringBuilder sb, Group group, String indent) {
        for (Actor a : group.getChildren()) {
            if (!a.isVisible()) continue;
            Vector2 p = a.localToStageCoordinates(new Vector2());
            sb.append(indent).append(name(a)).append(' ').append(Math.round(p.x)).append(' ')
                    .append(Math.round(p.y)).append(' ').append(Math.round(a.getWidth())).append(' ')
                    .append(Math.round(a.getHeight()));
            if (a instanceof Label) sb.append(" \"").append(((Label) a).getText()).append('"');
            if (a instanceof DigitLabel) sb.append(" =").append(((DigitLabel) a).getValue());
            sb.append('\n');
            if (a instanceof Group) actors(sb, (Group) a, indent + "  ");
        }
    }

    private static String name(Object o) {
        if (o == null) return "none";
        String n = o.getClass().getName();
        return n.substring(n.lastIndexOf('.') + 1);
    }
}
