/*
 * Holds one form element's box geometry, icon, font snapshot and one kind-specific part;
 * HttpRequest.buildRequest reads x as a kind code to choose which part (param, input, select,
 * textField, checkBox) it sends.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

final class FormElement
{
    int x;
    int y;
    int width;
    int height;
    int padding;
    int spacing;
    public Image icon;
    public FontState fontState;
    public FormParam param;
    public NameValue input;
    public FormSelect select;
    public FormText textField;
    public FormCheck checkBox;

    static
    {
        CalraRel.classLoaded("bf");
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("bf");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
