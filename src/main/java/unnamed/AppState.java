/*
 * Holds the shared server-check result that MainCanvas.paint turns into its second status line,
 * together with the marker text. staticClinitSuperClone repeats the static initializer, so a
 * restart restores the values that staticSuperCleaningRoutine cleared.
 */
package unnamed;

import calrarel.CalraRel;

/**
 * Result of the server check: 0 not yet known, 1 marker found, 2 not found, 3 I/O error.
 * responseMarker is a string that every gateway page carries.
 */
public final class AppState
{
    public static int connectionState;
    public static String responseMarker;

    static
    {
        CalraRel.classLoaded("AppState");
        connectionState = 0;
        responseMarker = "<html>";
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("AppState");
        connectionState = 0;
        responseMarker = "<html>";
    }

    public static void staticSuperCleaningRoutine()
    {
        connectionState = 0;
        responseMarker = null;
    }
}
