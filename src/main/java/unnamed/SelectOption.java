/*
 * Pairs the value that a select option sends with the label it shows. staticSuperCleaningRoutine
 * has nothing to reset.
 */
package unnamed;

import calrarel.CalraRel;

/**
 * One option of a FormSelect: the value sent and the label shown.
 */
final class SelectOption
{
    public String value;
    public String label;

    static
    {
        CalraRel.classLoaded("SelectOption");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("SelectOption");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
