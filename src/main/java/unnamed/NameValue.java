/*
 * Holds a form button's name and value in two public fields. The class reports its loading to
 * CalraRel in the same way as the other small holder classes.
 */
package unnamed;

import calrarel.CalraRel;

/**
 * A form button's name and value (x 2 in HttpRequest.buildRequest).
 */
final class NameValue
{
    public String name;
    public String value;

    static
    {
        CalraRel.classLoaded("NameValue");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("NameValue");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
