/*
 * Moves records between the app and a gateway server in two ways. One is a persistent stream
 * opened by connect, which run reads in an endless loop and hands to the PacketHandler. The other
 * is one-shot HTTP requests made by sendRequest, fetchPage and fetchImage. sendRequest picks the
 * path: in online mode most records are written to the stream and answered later through run,
 * while offline mode and a few record kinds are posted over HTTP and answered synchronously. The
 * public methods synchronize on this object, which run also waits on until connect opens the
 * stream and calls notify. Host, port, base URL and session id are static state shared by all
 * instances.
 */
package com.quavovia.Roshan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.StreamConnection;

import calrarel.CalraRel;

import unnamed.Attribute;
import unnamed.ChatRoomLoader;
import unnamed.HandlerUI;
import unnamed.ImRecord;

/**
 * Responsible for managing connectivity for the MainApp
 * Connections are made to connect streams and http requests
 *
 */
public final class GatewayConnection extends Thread {

	private InputStream streamInput = null;						//stores input for STREAM connections
	private OutputStream streamOutput = null;					//stores output for STREAM connections
	private StreamConnection streamConnection;					//stream connection object
	private PacketHandler handler;								//defines the packet handler
	private ByteArrayOutputStream responseBuffer = null;
	private HttpConnection httpConnection = null;				//handles http protocol
	private InputStream httpInput = null;
	private OutputStream httpOutput = null;
	private ByteArrayOutputStream pageBuffer = null;
	private ByteArrayInputStream pageInput = null;
	private HttpConnection pageConnection = null;
	private OutputStream pageOutput = null;
	private InputStream pageStream = null;
	private ByteArrayOutputStream imageBuffer = null;
	private HttpConnection imageConnection = null;
	private InputStream imageInput = null;
	private byte[] requestBytes = null;
	private ImRecord imageResponse = null;
	private StringBuffer lineBuffer = null;
	private Vector tokens = null;
    public static String host;									//host name of the http connection
    public static String port;									//port used for the http connection
    private static String baseUrl;								//static base url string for connections

    private ImRecord incoming = null;  							//last record read from the stream

    public static String sessionId;								//identifier for a specific connection

	static {
		CalraRel.classLoaded("com.quavovia.Roshan.j");
		baseUrl = "http://gateway.messenger.example/";
		host = "gateway.messenger.example";
		port = "9119";
	}

    //constructor
    public GatewayConnection(PacketHandler ph) {
    	//inits data
        handler = ph;
        // The reader thread starts at once, so run sees MainApp.state as it is at construction; if
        // the app is not online then, run returns immediately and this instance never reads from
        // the stream.
        start();
    }

    //method to check whether mainapp is connected to streamconnection
    public final synchronized boolean isConnected() {
		// Both checks are needed: the state can be online before connect has opened the stream,
		// and disconnect clears streamConnection without touching the state.
		if (MainApp.state == MainApp.stateOnline
					&& streamConnection != null) {
            return true;
        }

        return false;
    }

    //function to send request and retrieve a response to that request from streamConnection
    public final synchronized ImRecord[] sendRequest(ImRecord r) {
    	//record 998 fetches a page over http
    	if (r != null && r.type == (short)998) {
			// Record type 998 carries a URL in attribute 1 and an optional form body in attribute
			// 2. The parsed page tokens are stored in ChatRoomLoader.pageTokens rather than
			// returned, and the caller only gets a bare type-1 record as acknowledgement.
			// fetchPage never throws, so this branch always succeeds.
			ChatRoomLoader.pageTokens = fetchPage(
					r.getString((short)1), r.getString((short)2));
			return new ImRecord[] { new ImRecord((short) 1) };
		}

		//offline mode and record 903 with value 3 go over http, the rest over the stream
		boolean v = MainApp.state == MainApp.stateOffline || (r.type == (short)903
				&& r.getByte((short)2).byteValue() == 3);

		// v is true when the record must go over HTTP: always in offline mode, and also online for
		// a type-903 record whose byte attribute 2 equals 3.
		if (!v) {
			if (MainApp.state == MainApp.stateOnline) {
				//sends the record over the open stream connection
				try {
					OutputStream streamOutput = this.streamOutput;
					streamOutput.write(r.toBytes());
					streamOutput.flush();
					// Stream sends get no direct reply; null is returned because any answer
					// arrives asynchronously through run and the PacketHandler.
					return null;
				} catch (Exception _ex) {
					// A write failure is reported as a type-0 record with the message in attribute
					// 2, the same shape the HTTP path uses for its errors, so callers handle both
					// alike.
					ImRecord r1 = new ImRecord((short)0);
					r1.addAttribute(new Attribute((short)2
								, "Connection Error. Please go to HELP on http://wap.messenger.example for info on how to setup your mobile phone."));

					return new ImRecord[]{ r1 };
				}
			}
			// Reached only when state is neither the offline nor the online value; nothing is
			// sent.
			return null;
		}

		// The fields are reset so that the finally block closes only what this call opens, not
		// handles left from an earlier request.
		responseBuffer = null;
		httpConnection = null;
		httpInput = null;

		httpOutput = null;

		try {
			// Types 200, 100, 2 and 904 go to the bare base URL; every other type has the current
			// sessionId appended, so those requests rely on a session id set earlier. Mode 3 opens
			// the connection read-write.
			if (r != null && r.type == (short)200)
				httpConnection = (HttpConnection)Connector.open(
							HandlerUI.QueryTheUrl(baseUrl, true)
							, 3);
			else if (r != null && r.type == (short)100) {
				httpConnection = (HttpConnection)Connector.open(
							HandlerUI.QueryTheUrl(baseUrl, true)
							, 3);
			} else if (r != null && r.type == (short)2) {
				httpConnection = (HttpConnection)Connector.open(
							HandlerUI.QueryTheUrl(baseUrl, true)
							, 3);
			} else if (r != null && r.type == (short)904) {
				httpConnection = (HttpConnection)Connector.open(
							HandlerUI.QueryTheUrl(baseUrl, true)
							, 3);
			} else {
				if (r != null && r.type == (short)200)
					sessionId = null;

				httpConnection = (HttpConnection)Connector.open(
							HandlerUI.QueryTheUrl(baseUrl + sessionId, true)
							, 3);
			}

			// A null record is sent as a GET; the output stream is opened and flushed with nothing
			// written.
			if (r == null) {
				httpConnection.setRequestMethod("GET");
				HandlerUI.Request(httpConnection);

				httpOutput = ((OutputConnection)httpConnection).openOutputStream();
				httpOutput.flush();
			} else {
				// Records are posted in their binary toBytes form, with Content-Length taken from
				// that byte array so the header matches the body exactly.
				httpConnection.setRequestProperty("Content-Type", "image/gif");

				httpConnection.setRequestMethod("POST");

				requestBytes = r.toBytes();

				httpConnection.setRequestProperty("Content-Length"
							, Integer.toString(requestBytes.length));

				HandlerUI.Request(httpConnection);

				httpOutput = ((OutputConnection)httpConnection).openOutputStream();
				httpOutput.write(requestBytes);
			}

			// Any status other than 200 becomes an exception, so the generic handler below reports
			// it with the code appended, e.g. "Response Code: 500".
			if (httpConnection.getResponseCode() != 200)
				throw new Exception("Response Code: " + httpConnection.getResponseCode());

			String s = httpConnection.getHeaderField("Content-Length");

			// A missing or zero Content-Length header means there is no reply; null is returned
			// without opening the input stream.
			if (s == null || s.equals("0"))	return null;

			httpInput = ((InputConnection)httpConnection).openInputStream();

			responseBuffer = new ByteArrayOutputStream();

			// The whole body is read byte by byte to end of stream before parsing, so
			// ImRecord.parse sees the complete reply, which can hold several records.
			for (int t; (t = httpInput.read()) != -1; responseBuffer.write(t));

			return ImRecord.parse(responseBuffer.toByteArray());
		} catch (ConnectionNotFoundException _ex) {
			// An unreachable or unsupported URL gives the plain error text; any other failure,
			// handled below, appends the exception message.
			ImRecord r1 = new ImRecord((short)0);
			r1.addAttribute(new Attribute((short)2
						, "Connection Error. Please go to HELP on http://wap.messenger.example for info on how to setup your mobile phone."));

			return new ImRecord[]{ r1 };
		} catch (Exception e) {
			ImRecord r1 = new ImRecord((short)0);
			r1.addAttribute(new Attribute((short)2
						, "Connection Error. Please go to HELP on http://wap.messenger.example for info on how to setup your mobile phone. :"
						+ e.getMessage()));

			return new ImRecord[]{ r1 };
		} finally {
			// Each close has its own try so that one failing close does not stop the others from
			// running.
			try {
				if (httpConnection != null)
					((Connection)httpConnection).close();
			} catch (Exception _ex) {}

			try {
				if (httpInput != null)
					httpInput.close();
			} catch (Exception _ex) {}

			try {
				if (responseBuffer != null)
					responseBuffer.close();
			} catch (Exception _ex) {}

			try {
				if (httpOutput != null)
					httpOutput.close();
			} catch (Exception _ex) {}
		}
	}

    //connect the stream connection to the input,output streams
	public final synchronized void connect(String url) throws IOException {
		// Opens read-write (mode 3) without timeouts. Both streams are set before notify wakes
		// run, which waits on this object while streamInput is null.
		streamConnection = (StreamConnection)Connector.open(
					HandlerUI.QueryTheUrl(url)
					, 3
					, false);

		streamOutput = ((OutputConnection)streamConnection).openOutputStream();
		streamInput = ((InputConnection)streamConnection).openInputStream();
		notify();
	}

    //disconnect and a close stream connection
    public final synchronized void disconnect() {
    	// Closes input, output and connection in that order, ignoring failures, then nulls the
    	// fields so isConnected reports false and run falls back to waiting.
    	try {
    		if (streamInput != null)
    			streamInput.close();
    	} catch (Exception _ex) {}

    	try {
    		if (streamOutput != null) {
    			streamOutput.close();
    		}
    	} catch (Exception _ex) {}

    	try {
    		if (streamConnection != null) {
    			((Connection)streamConnection).close();
    		}
    	} catch (Exception _ex) {}

    	streamInput = null;
    	streamOutput = null;
    	streamConnection = null;
    }

    //reads incoming records from the stream connection when started in online mode
    public final void run() {
    	// The online check runs once, at thread start; inside it the loop has no exit.
    	if (MainApp.state == MainApp.stateOnline) {
    		while (true) {
    			if (streamInput != null) {
    				// A fresh record per read, since the previous one has already been passed to
    				// the handler.
    				incoming = new ImRecord();
    				try {
    					incoming.readFrom(streamInput);
    				} catch (Exception e) {
    					// A read failure is delivered to the handler as a type-301 record with a
    					// lost-connection message in attribute 1, the same way as a normal
    					// incoming record.
    					incoming = new ImRecord((short)301);
    					incoming.addAttribute(new Attribute((short)1
    								, "Connection to server is lost. Please reconnect."));
    				}

    				try {
    					handler.handleRecords(new ImRecord[] { incoming });
    				} catch (Exception e) {
    					// Handler exceptions are shown as text instead of ending the reader
    					// thread.
    					handler.showError(e.toString());
    				}
    			} else {
    				// While no stream is open the thread waits on this object in one-second steps;
    				// the notify in connect cuts the wait short.
    				synchronized (this) { //if streaminput not operating
    					try {
    						wait(1000L);
    					} catch (Exception localException1) {}
    				}
    			}
    		}
    	}
    }

    //function to fetch the contents of an URL using HTTP
    private synchronized Vector fetchPage(String url, String query) {
    	// Fetches url as a GET when query is null, otherwise posts query as form data, and returns
    	// the page split into tokens by parseTokens. It never throws: any failure yields the
    	// tokens of a small fixed error page, so the result is never null.
    	pageBuffer = null;
    	pageInput = null;
    	pageConnection = null;
    	pageOutput = null;
    	pageStream = null;

    	try {
    		pageConnection = (HttpConnection)Connector.open(HandlerUI.QueryTheUrl(url), 3);
    		HandlerUI.Request(pageConnection);
    		// Client details go out as custom request headers: the app version under two names,
    		// the session id and the screen size, plus the device model as User-Agent when it is
    		// known.
    		pageConnection.setRequestProperty("mig33", MainApp.version);
    		pageConnection.setRequestProperty("sid", sessionId);
    		pageConnection.setRequestProperty("sw", "" + MainCanvas.screenWidth);
    		pageConnection.setRequestProperty("sh", "" + MainCanvas.screenHeight);
    		pageConnection.setRequestProperty("ver", "" + MainApp.version);
    		if (MainCanvas.deviceModel != null) {
    			pageConnection.setRequestProperty("User-Agent", MainCanvas.deviceModel);
    		}

    		if (query == null) {
    			pageConnection.setRequestMethod("GET");

    			pageOutput = ((OutputConnection)pageConnection).openOutputStream();
    			pageOutput.flush();
    		} else {
    			pageConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

    			pageConnection.setRequestMethod("POST");
    			pageConnection.setRequestProperty("Content-Length", Integer.toString(query.length()));

    			pageOutput = ((OutputConnection)pageConnection).openOutputStream();
    			pageOutput.write(query.getBytes());
    		}

    		// A non-200 status is thrown only to reach the catch block, which substitutes the
    		// error page.
    		if (pageConnection.getResponseCode() != 200) {
    			throw new Exception();
    		}

    		pageStream = ((InputConnection)pageConnection).openInputStream();

    		pageBuffer = new ByteArrayOutputStream();

    		for (int b; (b = pageStream.read()) != -1; pageBuffer.write(b));
    		// The body is buffered fully in memory and decoded by InputStreamReader with the
    		// platform default encoding.
    		pageInput = new ByteArrayInputStream(pageBuffer.toByteArray(), 0, pageBuffer.size());

    		return parseTokens(new InputStreamReader(pageInput));
    	} catch (Exception e) {
    		e.printStackTrace();

    		// The fallback page is tokenized like a real one, e.g. into "<html>", "<head>",
    		// "<title>", "Error", "</title>" and so on, so callers render an error page instead of
    		// handling a failure.
    		String err = "<html><head><title>Error</title></head><body>" +
			"<p>There was an error loading the page.</p></body></html>";
    		pageBuffer = new ByteArrayOutputStream();
    		try {
    			pageBuffer.write(err.getBytes());
    		} catch (Exception _ex) {}
    		pageInput = new ByteArrayInputStream(pageBuffer.toByteArray(), 0, pageBuffer.size());

    		return parseTokens(new InputStreamReader(pageInput));
    	} finally {
    		try {
    			if (pageConnection != null)
    				((Connection)pageConnection).close();
    		} catch (Exception _ex) {}

    		try {
    			if (pageStream != null)
    				pageStream.close();
    		} catch (Exception _ex) {}

    		try {
    			if (pageBuffer != null)
    				pageBuffer.close();
    		} catch (Exception _ex) {}

    		try {
    			if (pageInput != null)
    				pageInput.close();
    		} catch (Exception _ex) {}

    		try {
    			if (pageOutput != null)
    				pageOutput.close();
    		} catch (Exception _ex) {}
    	}
    }

    //function for image fetching
    public final synchronized ImRecord[] fetchImage(ImRecord req) {
    	// Always returns one new type-1 record. On success it holds a format code in attribute 1
    	// and the raw bytes in attribute 2. The code is 1 for a URL ending in .gif, 2 for .jpg, 3
    	// otherwise, compared case-insensitively. A failure before the download ends leaves the
    	// record without attributes.
    	imageResponse = new ImRecord((short)1);

    	imageBuffer = null;
    	this.imageConnection = null;
    	imageInput = null;

    	try {
    		String url = req.getString((short)1);

    		imageConnection = (HttpConnection)Connector.open(HandlerUI.QueryTheUrl(url));
    		HandlerUI.Request(imageConnection);

    		if (imageConnection.getResponseCode() != 200) {
    			((Connection)imageConnection).close();
    			// Nulled after closing so the finally block does not close it a second time.
    			imageConnection = null;
    			throw new Exception();
    		}

    		imageInput = ((InputConnection)imageConnection).openInputStream();

    		imageBuffer = new ByteArrayOutputStream();

    		for (int b; (b = imageInput.read()) != -1; imageBuffer.write(b));
    		imageResponse.addAttribute(new Attribute((short)1
	    				, url.toLowerCase().endsWith(".gif") ? 1 : url.toLowerCase().endsWith(".jpg") ? 2 : 3));

    		imageResponse.addAttribute(new Attribute((short)2
	    				, imageBuffer.toByteArray()));

    		return new ImRecord[] { imageResponse };
    	} catch (Exception e) {
    		return new ImRecord[] { imageResponse };
    	} finally {
    		try {
    			if (imageConnection != null)
    				((Connection)imageConnection).close();
    		} catch (Exception _ex) {}

    		try {
    			if (imageInput != null)
    				imageInput.close();
    		} catch (Exception _ex) {}

    		try {
    			if (imageBuffer != null)
    				imageBuffer.close();
    		} catch (Exception _ex) {}
    	}
    }

    //function to read the line fetched by the parser
    private String readLine(InputStreamReader reader) {
    	// Reads up to the next '\n' and drops every '\r', so CRLF and LF lines look the same.
    	// Returns null only at end of stream with nothing read; an empty line, or one holding only
    	// '\r', gives "". A read error is swallowed and ends the line there.
    	lineBuffer = new StringBuffer();
    	int b = -1;

    	try {
    		char c;
    		while (((b = reader.read()) != -1)
	    			&& (c = (char)b) != '\n')
    			if (c != '\r')
    				lineBuffer.append(c);
    	}
    	catch (Exception _ex) {}

    	if (lineBuffer.length() == 0) {
    		if (b == -1) {
    			return null;
    		}
    		return "";
    	}

    	return lineBuffer.toString();
    }

    //function to parse html tokens fetched from url
    private Vector parseTokens(InputStreamReader reader) {
    	// Splits HTML into a flat list of tags and text runs. Each tag from '<' to '>' is one
    	// element and text between tags is another. Lines are trimmed and joined with one space,
    	// so text or a tag spanning lines stays one element. E.g. "Hi <b>there</b>" gives "Hi ",
    	// "<b>", "there", "</b>".
    	tokens = new Vector();

    	String buffer = "";
    	String line;
    	while ((line = readLine(reader)) != null) {
    		line = line.trim();
    		if (line.length() != 0)
    		{
    			if (buffer.length() > 0) {
    				// The space stands in for the line break when a partial text run or tag is
    				// carried over from the previous line.
    				buffer = buffer + " ";
    			}
    			do {
    				int n;
    				if ((n = line.indexOf("<")) != -1) {
    					String s;
    					if ((s = buffer + line.substring(0, n)).length() > 0) {
    						tokens.addElement(s);
    					}
    					buffer = "<";
    					line = line.substring(n + 1);
    				}
    				int n2;
    				if ((n2 = line.indexOf(">")) != -1) {
    					String s;
    					if ((s = buffer + line.substring(0, n2 + 1)).length() > 0) {
    						tokens.addElement(s);
    					}
    					buffer = "";
    					line = line.substring(n2 + 1);
    				}
    			}
    			// Repeats while either bracket remains. A '>' with no earlier '<' closes whatever
    			// is in buffer, and a '<' with no '>' leaves the partial tag in buffer for the
    			// next line.
    			while ((line.indexOf("<") != -1)
	    				|| (line.indexOf(">") != -1));
    			buffer = buffer + line;
    		}
    	}

    	// Text after the last tag, or a tag left unclosed at end of input, is kept as the final
    	// element.
    	if (buffer.length() > 0) {
    		tokens.addElement(buffer);
    	}

    	return tokens;
    }

    /**
     * Sets the static fields to the same values as the static initializer, restoring them after
     * staticSuperCleaningRoutine.
     */
    public static void staticClinitSuperClone() {
    	CalraRel.classLoaded("com.quavovia.Roshan.j");
    	baseUrl = "http://gateway.messenger.example/";
    	host = "gateway.messenger.example";
    	port = "9119";
    }

    /**
     * Clears every static connection setting, including the session id; baseUrl stays null until
     * staticClinitSuperClone runs again.
     */
    public static void staticSuperCleaningRoutine() {
    	baseUrl = null;
    	host = null;
    	port = null;
    	sessionId = null;
    }
}
