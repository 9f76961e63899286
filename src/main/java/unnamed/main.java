/*
 * Holds the MainCanvas in a static field, which staticSuperCleaningRoutine sets to null.
 * Gateway.startApp waits until the field is set and the canvas is current.
 */
package unnamed;

import com.quavovia.Roshan.MainCanvas;

import calrarel.CalraRel;

/**
 * Holds the main canvas, repainted by HttpFetcher.
 */
public final class main
{
    public static MainCanvas canv;

    static
    {
        CalraRel.classLoaded("main");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("main");
    }

    public static void staticSuperCleaningRoutine()
    {
        canv = null;
    }
}
