package com.badlogic.gdx.math;

import java.util.Random;

/**
 * Static helpers for clamping, random numbers, table-based sine and cosine, and powers of two.
 */
public final class e {
    /**
     * One shared generator backs every random helper here, so reseeding or replacing it changes
     * them all.
     */
    static public Random a_3 = new RandomXS128();
   
    static public float a (float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }
   
    /**
     * Returns 0 to range inclusive, so a(5) can give 0 through 5.
     */
    static public int a(int range){
        return a_3.nextInt(range + 1);
    }
   
    /**
     * Both ends are inclusive: a(1, 6) gives 1 through 6. If max is less than min, nextInt throws.
     */
    static public int a(int min, int max){
        return a_3.nextInt((max - min) + 1) + min;
    }
   
    static public int a(int value, int min, int max){
        return (value < min) ? min : (value > max) ? max : value;
    }

    static public boolean a(){
        return a_3.nextBoolean();
    }
   
    /**
     * Uses a fixed absolute tolerance of 0.000001, not one scaled to the size of the values.
     */
    static public boolean a(float value1, float value2) {
        if (Math.abs(value1 - value2) <= 0.000001f) {
            return true;
        } else
            return false;
    }
   
    static public float b(){
        return a_3.nextFloat();
    }

    /** Sine lookup table with 16384 entries over a full turn. */
    static private class a {
        static final float[] a = new float[16384];
        static {
            // Each entry samples the middle of its slice of a full turn, using index plus 0.5.
            for (int i = 0; i < 16384; i++)
                a[i] = (float)Math.sin((i + 0.5f) / 16384 * 6.2831855f);
            // Overwrites the entries for 0, 90, 180 and 270 degrees (indices 0, 4096, 8192, 12288)
            // with exact values.
            for (int i = 0; i < 360; i += 90)
                a[(int)(i * 45.511112f) & 16383] = (float)Math.sin(i * 0.017453292f);
        }
    }
   
    static public float a (float radians) {
        // 2607.5945 is 16384 / 2π. The mask wraps the index into the table, so angles past a full
        // turn repeat.
        return a.a[(int) (radians * 2607.5945f) & 16383];
    }
   
    static public float b (float radians) {
        // Cosine reads the sine table a quarter turn ahead.
        return a.a[(int) ((radians + 1.5707964f) * 2607.5945f) & 16383];
    }
   
    static public float c (float degrees) {
        // 45.511112 is 16384 / 360, so 90 degrees maps to index 4096.
        return a.a[(int) (degrees * 45.511112f) & 16383];
    }
   
    static public float d (float degrees) {
        return a.a[(int) ((degrees + 90) * 45.511112f) & 16383];
    }
   
    /** Next power of two is 1 when value is 0. */
    static public int b (int value) {
        if (value == 0) return 1;
        // With the decrement first, an exact power stays unchanged: 8 gives 8, and 5 becomes 4,
        // then 7, and returns 8.
        value--;
        value |= value >> 1;
        value |= value >> 2;
        value |= value >> 4;
        value |= value >> 8;
        value |= value >> 16;
        return value + 1;
    }
   
    /**
     * Zero is excluded explicitly, because 0 & -1 is also 0.
     */
    static public boolean c (int value) {
        return value != 0 && (value & (value - 1)) == 0;
    }
   
    /**
     * Rounds up: 2.3 gives 16384 - 16381 = 3, and 2.0 gives 2. This holds while 16384 - digit
     * stays positive.
     */
    static public int e (float digit) {
        return 16384 - (int) (16384.0 - digit);
    }
}
