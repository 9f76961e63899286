/*
 * Keeps the gateway home-page URL in a static field. staticClinitSuperClone sets it again as the
 * static block does, and staticSuperCleaningRoutine clears it, so a clean without a reinit leaves
 * url null.
 */
package unnamed;

import calrarel.CalraRel;

/**
 * The URL that HttpFetcher checks: the gateway's home page.
 */
final class ServerConfig
{
    public static String url;

    static
    {
        CalraRel.classLoaded("ServerConfig");
        url = "http://gateway.messenger.example/";
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ServerConfig");
        url = "http://gateway.messenger.example/";
    }

    public static void staticSuperCleaningRoutine()
    {
        url = null;
    }
}
