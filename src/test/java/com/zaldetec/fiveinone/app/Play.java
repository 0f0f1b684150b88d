package com.zaldetec.fiveinone.app;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zaldetec.fiveinone.device.GameHost;
import com.zaldetec.fiveinone.stages.GameMenu;
import com.zaldetec.fiveinone.stages.TsMeKit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

/** Small helpers the tests of this package share, beside the stage tests' (open, field, prefs). */
final class Play extends TsMeKit {
    /** Launches the game and waits for the menu. */
    static GameHost menu(String prefs) {
        GameHost host = GameHost.launch(null, prefs);
        until(host, () -> host.game().getStage() instanceof GameMenu);
        return host;
    }

    /** Polls the condition between frames for up to 10 s. */
    static void until(GameHost host, BooleanSupplier condition) {
        until(host, condition::getAsBoolean, 10);
    }

    /** The text of a Label field of a stage or dialog. */
    static String text(GameHost host, Object owner, String field) {
        return host.read(() -> ((Label) ReflectionHelpers.getField(owner, field)).getText().toString());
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
