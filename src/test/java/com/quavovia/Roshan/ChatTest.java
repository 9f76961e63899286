/*
 * Drives the running app's chat through the GatewayStub process. A message sent online or offline
 * must come back as the canvas status, and a lost or missing gateway must show its error text. A
 * type 903 record is routed by its byte under key 2. Each test starts the stub first, because an
 * earlier test may have stopped it.
 */
package com.quavovia.Roshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.Socket;

import org.junit.Before;
import org.junit.Test;

import unnamed.Attribute;
import unnamed.ImRecord;

public class ChatTest {

	@Before
	public void standIn() throws Exception {
		Gateway.startStub();
	}

	/**
	 * Waits for the socket connection, so tests that need the online path do not race the connect.
	 */
	private static MainCanvas startOnline() throws Exception {
		MainCanvas c = (MainCanvas) Gateway.startApp();
		Gateway.await(c.connection::isConnected);
		return c;
	}

	@Test
	public void onlineAMessageSentComesBackThroughTheGateway() throws Exception {
		MainCanvas c = startOnline();
		Gateway.send(c, "hello online");
		Gateway.await(() -> "hello online".equals(c.status));
	}

	@Test
	public void offlineAMessageSentAndAPollBringRecordsBack() throws Exception {
		MainCanvas online = (MainCanvas) Gateway.startApp();
		// Pressing the mode command on the first start makes the next start come up offline, as
		// the assertion checks. The finally block presses it again on the new canvas before the
		// test ends.
		online.commandAction(online.modeCommand, online);
		MainCanvas c = (MainCanvas) Gateway.startApp();
		try {
			assertEquals(MainApp.stateOffline, MainApp.state);
			Gateway.send(c, "hello offline");
			Gateway.await(() -> "hello offline".equals(c.status));

			// Another client writes a type 500 record straight to port 9119. The stub relays it to
			// every socket and into every HTTP queue, where the offline app's poll finds it and
			// shows attribute 1.
			ImRecord r = new ImRecord((short) 500);
			r.addAttribute(new Attribute((short) 1, "from another client"));
			try (Socket other = new Socket("127.0.0.1", 9119)) {
				other.getOutputStream().write(r.toBytes());
				Gateway.await(() -> "from another client".equals(c.status));
			}
		} finally {
			c.commandAction(c.modeCommand, c);
		}
	}

	@Test
	public void withTheGatewayDownSendShowsTheConnectionError() throws Exception {
		Gateway.stopStub();
		MainCanvas c = (MainCanvas) Gateway.startApp();
		Gateway.send(c, "nobody hears");
		Gateway.await(() -> c.status != null && c.status.startsWith("Connection Error. Please go to HELP"));
	}

	@Test
	public void aLostSocketShowsRecord301AndDisconnects() throws Exception {
		MainCanvas c = startOnline();
		// Stopping the stub closes the open socket, so the app must report the loss and drop its
		// connection.
		Gateway.stopStub();
		Gateway.await(() -> "Connection to server is lost. Please reconnect.".equals(c.status));
		assertFalse(c.connection.isConnected());
	}

	@Test
	public void record903WithByte3GoesOverHttpWhileOnline() throws Exception {
		MainCanvas c = startOnline();
		ImRecord overSocket = new ImRecord((short) 903);
		overSocket.addAttribute(new Attribute((short) 2, new byte[] {1}));
		// With byte 1 under key 2, the record goes over the socket and sendRequest returns null.
		// With byte 3, it is posted over HTTP, and the stub answers with the session's queue,
		// which holds the relayed record.
		assertNull(c.connection.sendRequest(overSocket));

		ImRecord overHttp = new ImRecord((short) 903);
		overHttp.addAttribute(new Attribute((short) 2, new byte[] {3}));
		ImRecord[] answer = c.connection.sendRequest(overHttp);
		boolean relayed = false;
		for (int i = 0; i < answer.length; i++)
			relayed |= answer[i].type == 903 && answer[i].getByte((short) 2).byteValue() == 3;
		assertTrue(relayed);
	}
}
