/*
 * Holds a menu entry's id, label text and link; the constructor accepts a second argument but
 * never stores it.
 */
package unnamed;

import calrarel.CalraRel;

public final class MenuItem
{
    public int id;
    public String label;
    public String link;

    static
    {
        CalraRel.classLoaded("be");
    }

    public MenuItem(int id, int reserved, String text, String href)
    {
        this.id = id;
        label = text;
        link = href;
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("be");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
