/*
 * Lets code without a MainCanvas reference poll the gateway. MainCanvas's constructor fills both
 * fields. refresh sends a null request through the connection and passes the answer to
 * handleRecords, so it needs a MainCanvas built since the last staticSuperCleaningRoutine.
 */
package unnamed;

import com.quavovia.Roshan.GatewayConnection;
import com.quavovia.Roshan.PacketHandler;

import calrarel.CalraRel;

/**
 * Offline chat: polls the gateway over HTTP and hands what comes back to the handler.
 */
public final class ChatManager
{
    public static GatewayConnection connection;
    public static PacketHandler handler;

    static
    {
        CalraRel.classLoaded("ChatManager");
    }

    public static void refresh()
    {
        handler.handleRecords(connection.sendRequest(null));
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("ChatManager");
    }

    public static void staticSuperCleaningRoutine()
    {
        connection = null;
        handler = null;
    }
}
