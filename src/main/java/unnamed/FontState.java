/*
 * Takes a snapshot of a Graphics context's current font style, font size and colour, together with
 * a string, at construction; later changes to the Graphics do not alter it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

final class FontState
{
    public int fontStyle = 0;
    public String text;
    public int color;
    public int fontSize;

    static
    {
        CalraRel.classLoaded("ba");
    }

    FontState(Graphics g, String str)
    {
        fontStyle = g.getFont().getStyle();
        text = str;
        color = g.getColor();
        fontSize = g.getFont().getSize();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ba");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
