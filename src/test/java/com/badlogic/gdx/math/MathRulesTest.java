package com.badlogic.gdx.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathRulesTest {
    @Test
    public void clampRandomTrigAndPowerRules() {
        assertEquals(3f, e.a(5f, 0f, 3f), 0);
        assertEquals(0f, e.a(-1f, 0f, 3f), 0);
        assertEquals(2f, e.a(2f, 0f, 3f), 0);
        assertEquals(3, e.a(5, 0, 3));
        assertEquals(0, e.a(-1, 0, 3));
        assertEquals(2, e.a(2, 0, 3));

        e.a_3 = new RandomXS128(7);
        boolean[] range = new boolean[6], dice = new boolean[7], flip = new boolean[2];
        for (int i = 0; i < 2000; i++) {
            range[e.a(5)] = true; // out of 0..5 throws
            dice[e.a(1, 6)] = true; // out of 1..6 throws
            flip[e.a() ? 1 : 0] = true;
            float f = e.b();
            assertTrue(f >= 0 && f < 1);
        }
        for (int i = 0; i < 6; i++) assertTrue("0..5 gives " + i, range[i] && dice[i + 1]);
        assertTrue(flip[0] && flip[1]);
        assertEquals(4, e.a(4, 4));

        assertTrue(e.a(1f, 1.0000005f));
        assertFalse(e.a(1f, 1.00001f));

        assertEquals(0f, e.a(0f), 0);
        assertEquals(1f, e.c(90f), 0);
        assertEquals(1f, e.c(450f), 0);
        assertEquals(1f, e.b(0f), 0);
        assertEquals(-1f, e.d(180f), 0);
        assertEquals(0.5f, e.a(MathUtils.PI / 6), 1e-3f);

        assertEquals(1, e.b(0));
        assertEquals(8, e.b(5));
        assertEquals(8, e.b(8));
        assertFalse(e.c(0));
        assertTrue(e.c(8));
        assertFalse(e.c(6));
        assertEquals(3, e.e(2.3f));
        assertEquals(2, e.e(2f));
    }
}
