/*
 * Keeps a static status message that only staticSuperCleaningRoutine clears. StartTest expects it
 * to hold the error text after a failed server check.
 */
package unnamed;

import calrarel.CalraRel;

/**
 * The message of the last failed server check.
 */
public final class StatusHolder
{
    public static String statusMessage;

    static
    {
        CalraRel.classLoaded("StatusHolder");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("StatusHolder");
    }

    public static void staticSuperCleaningRoutine()
    {
        statusMessage = null;
    }
}
