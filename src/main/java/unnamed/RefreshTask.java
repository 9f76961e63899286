/*
 * TimerTask whose run calls ChatManager.refresh(), so scheduling it on a Timer repeats that
 * refresh on the timer's thread.
 */
package unnamed;

import java.util.TimerTask;

import calrarel.CalraRel;

public final class RefreshTask extends TimerTask
{
    static
    {
        CalraRel.classLoaded("bi");
    }

    public final void run()
    {
        ChatManager.refresh();
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("bi");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
