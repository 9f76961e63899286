/*
 * Holds a text field's name, value, label and display limits, and draws the value in a small black
 * plain proportional font, wrapping it character by character at columnWidth pixels and stopping
 * after maxLines lines.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.quavovia.Roshan.UiUtil;

import calrarel.CalraRel;

final class FormText
{
    public String name;
    public String value;
    public String label;
    public int maxLines;
    public int columnWidth;

    static
    {
        CalraRel.classLoaded("bb");
    }

    /**
     * right and bottom only bound the bevel frame; where the text goes depends on columnWidth and
     * maxLines. The Graphics keeps the colour and font set below.
     */
    public final void drawWrapped(Graphics g, int x, int y, int right, int bottom, boolean focused)
    {
        UiUtil.drawBevelFrame(g, x, right, y, bottom);
        if(focused)
            UiUtil.drawHighlightFrame(g, x, x + columnWidth, y, bottom);
        if(value == null || value.length() <= 0)
            return;
        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        Font font = g.getFont();
        char chars[] = new char[value.length()];
        value.getChars(0, value.length(), chars, 0);
        int lineWidth = 0;
        int drawY = y + 1;
        int drawX = x + 2;
        int lineCount = 1;
        for(int idx = 0; idx < chars.length; idx++)
        {
            char ch = chars[idx];
            int charWidth = font.charWidth(ch);
            lineWidth += charWidth;
            // Example with the defaults (columnWidth 5, maxLines 1) and 3-pixel characters: the
            // first is drawn, the second makes 6 > 5, and drawing stops.
            if(lineWidth > columnWidth)
            {
                if(lineCount >= maxLines)
                    break;
                lineCount++;
                // The overflowing character opens the new line, so a character wider than
                // columnWidth is still drawn.
                lineWidth = charWidth;
                drawX = x + 2;
                drawY += font.getHeight() + 1;
            }
            g.drawChar(ch, drawX, drawY, Graphics.TOP | Graphics.LEFT);
            drawX = x + 2 + lineWidth;
        }

    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("bb");
    }

    public static void staticSuperCleaningRoutine()
    {
    }

    public FormText()
    {
        maxLines = 1;
        columnWidth = 5;
    }
}
