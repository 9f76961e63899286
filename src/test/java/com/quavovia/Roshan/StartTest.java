/*
 * Tests starting the app. The version shown comes from the built manifest, and exit ends the
 * MIDlet. The server check ends in state 1 with the stub up and in state 3 with it down, and a
 * second start resets static state.
 */
package com.quavovia.Roshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.FileInputStream;
import java.util.jar.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import calrarel.CalraRel;
import unnamed.AppState;
import unnamed.StatusHolder;

public class StartTest {

	@Before
	public void standIn() throws Exception {
		Gateway.startStub();
	}

	@Test
	public void startShowsMainCanvasWithTheManifestVersionAndExitEndsIt() throws Exception {
		MainCanvas c = (MainCanvas) Gateway.startApp();
		try (FileInputStream in = new FileInputStream("target/classes/META-INF/MANIFEST.MF")) {
			// MainApp.version must equal the MIDlet-Version of the manifest that the phone was
			// started with.
			assertEquals(new Manifest(in).getMainAttributes().getValue("MIDlet-Version"), MainApp.version);
		}
		assertEquals("Gateway Home", unnamed.ChatRoomLoader.title);

		c.commandAction(c.exitCommand, c);
		// After exit, the current MIDlet is no longer CalraRel.
		Gateway.await(() -> !(MIDletBridge.getCurrentMIDlet() instanceof CalraRel));
	}

	@Test
	public void serverCheckFindsTheMarkerOrReportsTheError() throws Exception {
		Gateway.startApp();
		Gateway.await(() -> AppState.connectionState == 1);

		Gateway.stopStub();
		Gateway.startApp();
		Gateway.await(() -> AppState.connectionState == 3);
		// The failed check must leave exactly this text in StatusHolder.statusMessage.
		assertEquals("Kesalahan!!", StatusHolder.statusMessage);
	}

	@Test
	public void aSecondStartFindsTheStaticStateReset() throws Exception {
		Gateway.startApp();
		// Statics changed here must be back to their initial values after the next start, which
		// shows that a restart reinitialises them.
		GatewayConnection.sessionId = "changed";
		MainApp.state = MainApp.stateOffline;
		GatewayConnection.host = "nowhere.example";

		Gateway.startApp();
		assertNull(GatewayConnection.sessionId);
		assertEquals(MainApp.stateOnline, MainApp.state);
		assertEquals("Gateway Home", unnamed.ChatRoomLoader.title);
	}
}
