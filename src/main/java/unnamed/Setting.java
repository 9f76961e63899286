/*
 * Holds a setting's name, value, maximum length, and enabled and checked flags.
 */
package unnamed;

import calrarel.CalraRel;

public final class Setting
{
    public boolean enabled;
    public boolean checked;
    public String name;
    public String value;
    public int maxLength;

    static
    {
        CalraRel.classLoaded("b");
    }

    /**
     * This form ignores flag: enabled is set false, and checked keeps its default of false.
     */
    public Setting(boolean flag, String name, int maxLen, String value)
    {
        enabled = false;
        this.name = name;
        maxLength = maxLen;
        this.value = value;
    }

    public Setting(boolean enabled, boolean checked, String name, int maxLen, String value)
    {
        this.enabled = enabled;
        this.name = name;
        maxLength = maxLen;
        this.value = value;
        this.checked = checked;
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("b");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
