/*
 * Gives connections their URL, which both overloads return exactly as passed, and prints each
 * request's URL on CalraRel.out. The constructor only stores the HandlerUIIFace.
 */
package unnamed;

import javax.microedition.io.HttpConnection;

import calrarel.CalraRel;

/**
 * Handles general UI: the URLs that connections open and the report of each HTTP request.
 */
public final class HandlerUI
{
    private HandlerUIIFace app;

    static
    {
        CalraRel.classLoaded("HandlerUI");
    }

    public HandlerUI(HandlerUIIFace app)
    {
        this.app = app;
    }

    /**
     * Returns the URL to open, unchanged.
     */
    public static String QueryTheUrl(String url)
    {
        return url;
    }

    public static String QueryTheUrl(String url, boolean http)
    {
        return url;
    }

    /**
     * Reports the URL of a request on CalraRel.out.
     */
    public static void Request(HttpConnection conn)
    {
        // PageTest swaps CalraRel.out for a buffer and searches it for the requested URL, so this
        // line is where a request's final URL can be checked.
        CalraRel.out.println("Request: " + conn.getURL());
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("HandlerUI");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
