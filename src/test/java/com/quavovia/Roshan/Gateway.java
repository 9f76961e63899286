/*
 * Runs GatewayStub as a child Java process and the app inside MicroEmulator's headless phone for
 * the tests. It also provides helpers that press keys, fill the TextBox and poll conditions. Every
 * wait goes through await, which bounds it in time.
 */
package com.quavovia.Roshan;

import java.io.File;
import java.net.Socket;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import unnamed.ChatRoomLoader;
import unnamed.main;

/**
 * Runs the gateway stand-in (stubs/GatewayStub.java) as its own process and the app in
 * MicroEmulator's headless phone, started through calrarel.CalraRel as the phone starts it.
 */
public class Gateway {

	private static Process stub;
	private static boolean phoneStarted;

	public static synchronized void startStub() throws Exception {
		// A stub that is still running is reused, and one stopped by stopStub is started again.
		if (stub != null && stub.isAlive())
			return;
		// Launches stubs/GatewayStub.java through the java source launcher with this VM's class
		// path, so the stub can use unnamed.ImRecord. Its output goes to target/stub.log.
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "stubs/GatewayStub.java")
				.redirectOutput(new File("target/stub.log")).redirectErrorStream(true).start();
		// Kills the stub when the test VM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		// Returns only once port 9119 accepts a connection.
		await(() -> {
			try (Socket s = new Socket("127.0.0.1", 9119)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	public static synchronized void stopStub() throws Exception {
		if (stub != null) {
			stub.destroy();
			// Waiting for the process to end means its sockets are gone before the test continues.
			stub.waitFor();
		}
	}

	/** Starts CalraRel in the phone (again, in this VM, after the first time) and waits for its first page. */
	public static Displayable startApp() throws Exception {
		// Headless.main boots the phone only once per VM, so later starts reinitialise the MIDlet
		// through MicroEmulator instead.
		if (!phoneStarted) {
			phoneStarted = true;
			Headless.main(new String[] {"--appclassloader", "system",
					"--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "calrarel.CalraRel"});
		} else {
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		// The first page counts as shown when main.canv is the current displayable and
		// ChatRoomLoader.title is non-empty.
		await(() -> main.canv != null && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() == main.canv
				&& ChatRoomLoader.title != null && ChatRoomLoader.title.length() > 0);
		return main.canv;
	}

	/** Presses the key of a game action (Canvas.UP, DOWN, LEFT, RIGHT, FIRE) on the canvas. */
	public static void press(Displayable canvas, int gameAction) {
		MainCanvas c = (MainCanvas) canvas;
		c.keyPressed(c.getKeyCode(gameAction));
	}

	/** Types text into the open TextBox and presses OK. */
	public static void enter(Displayable canvas, String text) {
		MainCanvas c = (MainCanvas) canvas;
		c.textBox.setString(text);
		c.commandAction(c.okCommand, c.textBox);
	}

	/** Sends a chat message with the Send command. */
	public static void send(Displayable canvas, String text) {
		MainCanvas c = (MainCanvas) canvas;
		// The send command comes first, and enter then fills the TextBox and presses OK, so the
		// two must run in this order.
		c.commandAction(c.sendCommand, c);
		enter(c, text);
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static void await(Condition c) throws Exception {
		// Polls every 50 ms and fails after 15 seconds. An exception from holds ends the wait at
		// once.
		for (long end = System.currentTimeMillis() + 15000; !c.holds(); Thread.sleep(50))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
	}
}
