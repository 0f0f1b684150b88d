/*
 * Launches the game three times to check the consent notice. With no region set, no dialog
 * appears. With de-DE the notice shows until its button is clicked. The click stores dontshowagain
 * as true in the fiveinonecookiess preferences, and that flag outlasts the closed host, so the
 * next de-DE launch creates no new dialog.
 */
package com.zaldetec.fiveinone.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaldetec.fiveinone.device.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    /**
     * Depth-first search over the children in order. It returns the first Button met, or null when
     * the tree holds none.
     */
    private static View ok(View v) {
        if (v instanceof Button) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View b = ok(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        return null;
    }

    @Test
    public void noticeShowsInListedRegionsUntilOk() {
        // Neither a region nor prefs are given here.
        host = GameHost.launch(null, null);
        assertNull(ShadowDialog.getLatestDialog());
        host.close();

        host = GameHost.launch("de-DE", null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        SharedPreferences flags = RuntimeEnvironment.getApplication().getSharedPreferences("fiveinonecookiess", 0);
        assertFalse(flags.getBoolean("dontshowagain", false));
        ok(notice.getWindow().getDecorView()).performClick();
        assertFalse(notice.isShowing());
        assertTrue(flags.getBoolean("dontshowagain", false));
        host.close();

        host = GameHost.launch("de-DE", null);
        // The latest dialog is still the one from the previous launch, which shows this launch
        // created none.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }
}
