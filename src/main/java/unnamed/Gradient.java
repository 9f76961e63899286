/*
 * Computes one colour on the straight line between two RGB colours, using integer arithmetic on
 * each channel.
 */
package unnamed;

import calrarel.CalraRel;

/**
 * Linear colour gradients.
 */
public final class Gradient
{
    static
    {
        CalraRel.classLoaded("Gradient");
    }

    /**
     * Returns the colour at pos between the first colour at start and the second at end, as
     * {red, green, blue}. When start equals end the first colour is returned.
     */
    public static int[] interpolate(int r1, int g1, int b1, int r2, int g2, int b2, int pos, int start, int end)
    {
        if(start == end)
            return new int[] {r1, g1, b1};
        // Example: interpolate(0,0,0, 100,200,300, 5, 0, 10) gives span 10 and at 5, so red is 0 +
        // 100*5/10 = 50, green 100 and blue 150. Multiplying before dividing keeps the fraction,
        // and a pos outside start..end is not clamped.
        int span = end - start;
        int at = pos - start;
        return new int[] {
            r1 + (r2 - r1) * at / span, g1 + (g2 - g1) * at / span, b1 + (b2 - b1) * at / span
        };
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("Gradient");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
