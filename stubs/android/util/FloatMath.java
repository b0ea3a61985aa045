/*
 * Stand-in for android.util.FloatMath, which Android removed after API level 22 and which the
 * android-all jar of this build no longer holds: the float sine and cosine that the game calls.
 */
package android.util;

public class FloatMath {
    public static float sin(float angle) {
        return (float) Math.sin(angle);
    }

    public static float cos(float angle) {
        return (float) Math.cos(angle);
    }
}
