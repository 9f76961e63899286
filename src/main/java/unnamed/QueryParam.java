/*
 * Holds one name and value from a form action's query string in public fields. The two static
 * hooks only report the class to CalraRel.
 */
package unnamed;

import calrarel.CalraRel;

/**
 * One name=value pair of a form action's query string.
 */
final class QueryParam
{
    public String name;
    public String value;

    static
    {
        CalraRel.classLoaded("QueryParam");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("QueryParam");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
