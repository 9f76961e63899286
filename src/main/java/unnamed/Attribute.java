/*
 * Builds the attributes of an ImRecord. Every constructor ends in the byte-array one, so data
 * always holds exactly the bytes that are sent.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import calrarel.CalraRel;

/**
 * One keyed value of an ImRecord, held as the bytes that are sent: a string as UTF-8, an int as
 * 4 big-endian bytes, a byte array as it is.
 */
public final class Attribute
{
    public short key;
    public byte data[];

    static
    {
        CalraRel.classLoaded("Attribute");
    }

    public Attribute(short key, byte data[])
    {
        this.key = key;
        this.data = data;
    }

    public Attribute(short key, int value)
    {
        // Shifts take the top byte first: 0x01020304 gives the bytes 1, 2, 3, 4.
        this(key, new byte[] {
            (byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value
        });
    }

    public Attribute(short key, String value)
    {
        this(key, utf8(value));
    }

    private static byte[] utf8(String s)
    {
        try
        {
            return s.getBytes("UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            // Falls back to the platform's default encoding when the VM has no UTF-8.
            return s.getBytes();
        }
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("Attribute");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
