/*
 * Thread that opens ServerConfig.url, reads the whole response one byte at a time into a String,
 * and sets AppState.connectionState to 1 if the response contains AppState.responseMarker or to 2
 * if not. An I/O error sets it to 3 and stores a status message instead. Every path except
 * EOFException ends by repainting main.canv.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import calrarel.CalraRel;

public final class HttpFetcher extends Thread
{
    public static DataInputStream responseStream;

    static
    {
        CalraRel.classLoaded("bj");
    }

    public final void run()
    {
        try
        {
            final HttpConnection httpConn = (HttpConnection)Connector.open(ServerConfig.url);
            httpConn.openOutputStream();
            responseStream = httpConn.openDataInputStream();
            String response = "";
            int b = 0;
            while(b != -1) 
            {
                b = responseStream.read();
                // Each byte becomes one char, so multi-byte characters are not decoded.
                response = (new StringBuffer()).append(response).append((char)b).toString();
            }
            if(StringUtil.countOccurrences(response, AppState.responseMarker) > 0)
                AppState.connectionState = 1;
            else
                AppState.connectionState = 2;
            main.canv.repaint();
            responseStream.close();
            httpConn.close();
        }
        catch(EOFException eof)
        {
            // An EOFException leaves connectionState unchanged and triggers no repaint.
            CalraRel.out.println("EOF");
        }
        catch(IOException ioe)
        {
            AppState.connectionState = 3;
            StatusHolder.statusMessage = "Kesalahan!!";
            main.canv.repaint();
        }
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("bj");
    }

    public static void staticSuperCleaningRoutine()
    {
        responseStream = null;
    }
}
