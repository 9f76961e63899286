/*
 * Holds a named value with a display label and a selected flag; HttpRequest.buildRequest sends
 * name=value, percent-encoded, when value is non-empty.
 */
package unnamed;

import calrarel.CalraRel;

final class FormParam
{
    public String name;
    public String value;
    public boolean selected;
    public String label;

    static
    {
        CalraRel.classLoaded("bh");
    }

    FormParam(String name, String value, String label, boolean selected)
    {
        this.name = name;
        this.value = value;
        // A null label falls back to the name, so label is non-null whenever name is.
        if(label != null)
            this.label = label;
        else
            this.label = name;
        this.selected = selected;
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("bh");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
