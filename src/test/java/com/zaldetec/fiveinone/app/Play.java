package com.zaldetec.fiveinone.app;

import static org.junit.Assert.fail;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.stages.GameMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

/** Small helpers the tests of this package share. */
final class Play {
    /** Launches the game and waits for the menu. */
    static GameHost menu(String prefs) {
        GameHost host = GameHost.launch(null, prefs);
        until(host, () -> host.game().getStage() instanceof GameMenu);
        return host;
    }

    /** Polls the condition between frames for up to 10 s. */
    static void until(GameHost host, BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!host.read(condition::getAsBoolean)) {
            if (System.nanoTime() > end) fail("timed out\n" + host.dump());
            host.waitSeconds(0.05f);
        }
    }

    static boolean open(GameHost host, Class<? extends VDialog> cls) {
        return host.read(() -> {
            VDialog d = host.game().getDialogs().get(cls.getName());
            return d != null && d.getStage() != null;
        });
    }

    /** The text of a Label field of a stage or dialog. */
    static String text(GameHost host, Object owner, String field) {
        return host.read(() -> ((Label) ReflectionHelpers.getField(owner, field)).getText().toString());
    }

    static <T> T field(GameHost host, Object owner, String field) {
        return host.read(() -> ReflectionHelpers.getField(owner, field));
    }

    /** The texts of all labels under the group. */
    static List<String> labels(Group group) {
        List<String> texts = new ArrayList<String>();
        for (Actor a : group.getChildren()) {
            if (a instanceof Label) texts.add(((Label) a).getText().toString());
            if (a instanceof Group) texts.addAll(labels((Group) a));
        }
        return texts;
    }

    /** Writes an int into the game's save, as the game does (put, then flush). */
    static void put(GameHost host, String key, int value) {
        host.read(() -> {
            host.game().save.putInteger(key, value).flush();
            return null;
        });
    }

    static int coins(GameHost host) {
        return host.read(() -> host.game().save.getInteger("coin"));
    }
}
