/*
 * Counts the matches of a substring that do not overlap.
 */
package unnamed;

import calrarel.CalraRel;

/**
 * String helpers for the server check.
 */
public final class StringUtil
{
    static
    {
        CalraRel.classLoaded("StringUtil");
    }

    /**
     * Counts the occurrences of sub in s that do not overlap.
     */
    public static int countOccurrences(String s, String sub)
    {
        int count = 0;
        // Each search restarts after the previous match. For "aaaa" and "aa", matches at 0 and 2
        // give 2, and the search from 4 returns -1.
        for(int i = s.indexOf(sub); i != -1; i = s.indexOf(sub, i + sub.length()))
            count++;
        return count;
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("StringUtil");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
