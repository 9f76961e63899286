/*
 * Holds a checkbox's field name and checked state; HttpRequest.buildRequest sends name=on for it
 * only when checked is true.
 */
package unnamed;

import calrarel.CalraRel;

final class FormCheck
{
    public String name;
    public boolean checked;

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("bc");
    }

    FormCheck(String name, boolean checked)
    {
        this.name = name;
        this.checked = checked;
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    static 
    {
        CalraRel.classLoaded("bc");
    }
}
