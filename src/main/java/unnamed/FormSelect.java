/*
 * Holds one select field: its name, a Vector of SelectOption entries and the chosen index.
 * staticClinitSuperClone repeats the static block's CalraRel.classLoaded call for a reinit.
 */
package unnamed;

import java.util.Vector;

import calrarel.CalraRel;

/**
 * A select field: its SelectOption list and the index of the chosen one (x 6).
 */
final class FormSelect
{
    public String name;
    public Vector options = new Vector();
    public int selectedIndex;

    static
    {
        CalraRel.classLoaded("FormSelect");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("FormSelect");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
