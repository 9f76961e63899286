/*
 * Builds, serialises and parses the records exchanged with the gateway. Attributes are kept in
 * insertion order, and toBytes writes the layout given in the class comment. readFrom reads one
 * record back into this object, and parse splits a byte array that holds several records. The
 * typed getters all go through getBytes, so with duplicate keys the first attribute added wins.
 * Each getter returns null when the key is missing or the data is too short.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import calrarel.CalraRel;

/**
 * A record between the app and the messenger gateway. On the wire, big-endian:
 * type (short), count (short), then count times key (short), length (int) and the bytes.
 */
public final class ImRecord
{
    public short type;
    private Vector attributes = new Vector();

    static
    {
        CalraRel.classLoaded("ImRecord");
    }

    public ImRecord()
    {
    }

    public ImRecord(short type)
    {
        this.type = type;
    }

    public final void addAttribute(Attribute a)
    {
        attributes.addElement(a);
    }

    /**
     * Returns the bytes of the attribute with this key, or null when there is none.
     */
    public final byte[] getBytes(short key)
    {
        for(int i = 0; i < attributes.size(); i++)
        {
            Attribute a = (Attribute)attributes.elementAt(i);
            if(a.key == key)
                return a.data;
        }
        return null;
    }

    public final String getString(short key)
    {
        byte data[] = getBytes(key);
        if(data == null)
            return null;
        try
        {
            // UnsupportedEncodingException is an IOException, so a platform without UTF-8 falls
            // back to its default charset here.
            return new String(data, "UTF-8");
        }
        catch(IOException e)
        {
            return new String(data);
        }
    }

    public final Byte getByte(short key)
    {
        byte data[] = getBytes(key);
        return data == null || data.length == 0 ? null : new Byte(data[0]);
    }

    public final Integer getInt(short key)
    {
        byte data[] = getBytes(key);
        if(data == null || data.length < 4)
            return null;
        // The bytes are read big-endian, and byte 0 is left signed so it carries the sign.
        // Example: 70000 is stored as 0,1,0x11,0x70, which gives 65536 + 4352 + 112 = 70000. Bytes
        // past the fourth are ignored.
        return new Integer(data[0] << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | data[3] & 0xff);
    }

    public final byte[] toBytes()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try
        {
            out.writeShort(type);
            out.writeShort(attributes.size());
            for(int i = 0; i < attributes.size(); i++)
            {
                Attribute a = (Attribute)attributes.elementAt(i);
                out.writeShort(a.key);
                out.writeInt(a.data.length);
                out.write(a.data);
            }
        }
        catch(IOException e)
        {
        }
        return bytes.toByteArray();
    }

    /**
     * Reads one record from the stream into this one.
     */
    public final void readFrom(InputStream in) throws IOException
    {
        DataInputStream data = new DataInputStream(in);
        // Reading replaces the type and starts a fresh attribute list, so attributes added before
        // readFrom are dropped.
        type = data.readShort();
        attributes = new Vector();
        for(int count = data.readShort(); count > 0; count--)
        {
            short key = data.readShort();
            // readFully blocks until the declared length has arrived and throws EOFException if
            // the stream ends first.
            byte value[] = new byte[data.readInt()];
            data.readFully(value);
            addAttribute(new Attribute(key, value));
        }
    }

    /**
     * Reads every record that the bytes hold.
     */
    public static ImRecord[] parse(byte bytes[]) throws IOException
    {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        Vector records = new Vector();
        // available() counts the unread bytes, so records are read back to back until the array is
        // used up. A truncated last record makes the whole parse throw.
        while(in.available() > 0)
        {
            ImRecord r = new ImRecord();
            r.readFrom(in);
            records.addElement(r);
        }
        ImRecord result[] = new ImRecord[records.size()];
        records.copyInto(result);
        return result;
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ImRecord");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
