/*
 * Runs the main screen. Keys and commands are handled on the event thread. A thread started by the
 * constructor connects when online, takes the records queued in pending, sends them through
 * GatewayConnection and passes the answers to handleRecords. The page itself lives in
 * ChatRoomLoader's static state: handleRecords rebuilds it, while paint and keyPressed read it.
 * MainApp.state chooses online or offline mode; the mode command only stores the other mode in RMS
 * for the next start. Static fields are cleared by staticSuperCleaningRoutine and set again by
 * staticClinitSuperClone.
 */
package com.quavovia.Roshan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import calrarel.CalraRel;
import calrarel.FakeDisplay;

import unnamed.AppState;
import unnamed.Attribute;
import unnamed.ChatManager;
import unnamed.ChatRoomLoader;
import unnamed.HttpFetcher;
import unnamed.ImRecord;
import unnamed.RefreshTask;
import unnamed.StatusHolder;
import unnamed.main;

/**
 * The main screen: a title bar with the page title, the gateway's page and a status line
 * with the last record's text and the server check.
 * Handles the records that GatewayConnection reads; the network is used off the event thread.
 */
public class MainCanvas extends Canvas implements PacketHandler, CommandListener, Runnable {

	public static int screenWidth;
	public static int screenHeight;
	public static String deviceModel;					//the phone's microedition.platform

	private MainApp app;
	GatewayConnection connection;
	String status = "";							//last record text or error
	private Vector pending = new Vector();				//records for the network thread to send
	TextBox textBox;
	private boolean editingField;						//the TextBox edits a page's text field
	Command sendCommand;
	Command modeCommand;
	Command exitCommand;
	Command okCommand;
	private Command backCommand;

	static {
		// Registers the class so a later start can reset it; staticClinitSuperClone repeats these
		// two lines.
		CalraRel.classLoaded("com.quavovia.Roshan.MainCanvas");
		deviceModel = System.getProperty("microedition.platform");
	}

	public MainCanvas(MainApp app) {
		this.app = app;
		// Kept static so ChatRoomLoader's layout can read the size without a reference to this
		// canvas.
		screenWidth = getWidth();
		screenHeight = getHeight();
		main.canv = this;

		sendCommand = new Command("Send", Command.SCREEN, 1);
		// The label names the mode the command would switch to, not the current one.
		modeCommand = new Command(MainApp.state == MainApp.stateOffline ? "Online" : "Offline", Command.SCREEN, 2);
		exitCommand = new Command("Exit", Command.EXIT, 3);
		okCommand = new Command("OK", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 2);
		addCommand(sendCommand);
		addCommand(modeCommand);
		addCommand(exitCommand);
		setCommandListener(this);

		connection = new GatewayConnection(this);
		// Shared with ChatManager so its polling uses this connection and repaints this canvas.
		ChatManager.connection = connection;
		ChatManager.handler = this;
		new HttpFetcher().start();

		//the home page
		ImRecord home = new ImRecord((short)998);
		// The home page is only queued here, so the constructor never waits on the network.
		home.addAttribute(new Attribute((short)1, "http://" + GatewayConnection.host + "/"));
		request(home);

		// Offline mode polls through RefreshTask every five seconds, the first time five seconds
		// after start.
		if (MainApp.state == MainApp.stateOffline)
			new Timer().schedule(new RefreshTask(), 5000L, 5000L);
		// Started last, when connection exists and the home request is already queued, so the
		// thread has work at once.
		new Thread(this).start();
	}

	//reads an integer setting from RMS, 0 when it is not set
	public static int readSettingInt(int setting) {
		// The store named "setting" plus the number holds one 4-byte record. Any failure gives 0,
		// so a setting that was never written, such as 10, reads as 0.
		try {
			RecordStore rs = RecordStore.openRecordStore("setting" + setting, false);
			try {
				return new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readInt();
			} finally {
				// Closed in finally, so the store is closed even when the read fails.
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			return 0;
		}
	}

	private static void writeSettingInt(int setting, int value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeInt(value);
		RecordStore rs = RecordStore.openRecordStore("setting" + setting, true);
		// A new store gets its first record with addRecord; later writes replace record 1, so each
		// setting keeps exactly one record.
		if (rs.getNumRecords() == 0)
			rs.addRecord(bytes.toByteArray(), 0, 4);
		else
			rs.setRecord(1, bytes.toByteArray(), 0, 4);
		rs.closeRecordStore();
	}

	public static int getTextLineHeight(Graphics g) {
		return g.getFont().getHeight();
	}

	private static int barHeight() {
		// Small font height plus 4 pixels. paint and keyPressed both derive their layout from it,
		// so they agree on where the page band is.
		return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight() + 4;
	}

	//queues a record for the network thread
	private void request(ImRecord r) {
		// notify wakes the network thread waiting in run; the caller only queues and never waits
		// on I/O.
		synchronized (pending) {
			pending.addElement(r);
			pending.notify();
		}
	}

	//network thread: connects when online, then sends the queued records and handles the answers
	public void run() {
		// Only online mode opens a socket here. A failure is shown in the status line, and the
		// send loop still runs.
		if (MainApp.state == MainApp.stateOnline) {
			try {
				connection.connect("socket://" + GatewayConnection.host + ":" + GatewayConnection.port);
			} catch (IOException e) {
				showError(e.toString());
			}
		}

		while (true) {
			ImRecord r;
			synchronized (pending) {
				// Waits in a loop, so a wake-up with nothing queued goes back to waiting; an
				// interrupt ends the thread.
				while (pending.isEmpty()) {
					try {
						pending.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				// Records are taken first in, first out. The lock is released before sending, so
				// request never waits while a record is on the network.
				r = (ImRecord)pending.elementAt(0);
				pending.removeElementAt(0);
			}

			// The URL of a page request is kept before it is sent, so the page built from its
			// answer resolves relative links and a missing form action against it.
			if (r.type == (short)998)
				ChatRoomLoader.pageUrl = r.getString((short)1);
			handleRecords(connection.sendRequest(r));
		}
	}

	public void handleRecords(ImRecord[] records) {
		// A null answer changes nothing and does not repaint.
		if (records == null)
			return;

		for (int i = 0; i < records.length; i++) {
			ImRecord r = records[i];
			// Type 1 rebuilds the page from its tokens. Type 0 carries its text in attribute 2 and
			// every other type in attribute 1; type 301 also closes the connection.
			if (r.type == (short)1) {
				ChatRoomLoader.load(connection);				//the page is ready
			} else if (r.type == (short)0) {
				status = r.getString((short)2);
			} else {
				status = r.getString((short)1);
				if (r.type == (short)301)
					connection.disconnect();
			}
		}
		// One repaint after all the records, not one per record.
		repaint();
	}

	public void showError(String message) {
		status = message;
		repaint();
	}

	protected void paint(Graphics g) {
		UiUtil.clearScreen(g, screenWidth, screenHeight);
		// Layout works up from the bottom: two bars for the status lines, one bar for the title,
		// and the page between them. With a 320-pixel screen and 16-pixel bars, statusTop is 288
		// and the page runs from 18 to 288.
		int bar = barHeight();
		int statusTop = screenHeight - 2 * bar;

		// The page is clipped to the band between the title bar and the status area.
		ChatRoomLoader.paint(g, bar + 2, statusTop);
		UiUtil.drawTitleBar(g, ChatRoomLoader.title, bar, false);

		String check = "Server: checking";
		// Any connectionState other than 1, 2 or 3 keeps "checking".
		if (AppState.connectionState == 1)
			check = "Server: OK";
		else if (AppState.connectionState == 2)
			check = "Server: not a gateway";
		else if (AppState.connectionState == 3)
			check = "Server: " + StatusHolder.statusMessage;

		g.setColor(170, 204, 238);
		g.fillRect(1, statusTop, screenWidth - 2, screenHeight - statusTop - 1);
		g.setColor(0, 0, 0);
		g.drawLine(0, statusTop, screenWidth, statusTop);
		// A null status is drawn as an empty line.
		g.drawString(status == null ? "" : status, 3, statusTop + 2, Graphics.TOP | Graphics.LEFT);
		g.drawString(check, 3, statusTop + bar, Graphics.TOP | Graphics.LEFT);
	}

	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		// The same band paint gives the page: screen minus three bars minus 2 pixels, so a
		// 320-pixel screen with 16-pixel bars gives 320 - 48 - 2 = 270.
		int viewHeight = screenHeight - 3 * barHeight() - 2;

		if (action == UP) {
			ChatRoomLoader.moveFocus(-1, viewHeight);
		} else if (action == DOWN) {
			ChatRoomLoader.moveFocus(1, viewHeight);
		} else if (action == LEFT) {
			ChatRoomLoader.changeSelect(-1);
		} else if (action == RIGHT) {
			ChatRoomLoader.changeSelect(1);
		} else if (action == FIRE) {
			// Fire on a text field opens the editor. On anything else it activates the element,
			// and only a link or a button gives a record to queue.
			String text = ChatRoomLoader.focusedText();
			if (text != null) {
				// Remembered, so that OK writes the text back to the field instead of sending it
				// as a message.
				editingField = true;
				showTextBox("Edit", text);
			} else {
				ImRecord r = ChatRoomLoader.activate();
				if (r != null)
					request(r);
			}
		}
		// Repaints after every key, including keys with no game action.
		repaint();
	}

	private void showTextBox(String title, String text) {
		// A new TextBox for each edit, so textBox always belongs to the editor on screen.
		textBox = new TextBox(title, text, 200, TextField.ANY);
		textBox.addCommand(okCommand);
		textBox.addCommand(backCommand);
		textBox.setCommandListener(this);
		FakeDisplay.getDisplay(app).setCurrent(textBox);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			app.exitApp();
		} else if (c == sendCommand) {
			// Cleared so that OK sends the typed text as record type 500, attribute 1, instead of
			// editing a field.
			editingField = false;
			showTextBox("Send", "");
		} else if (c == modeCommand) {
			//the mode is read by MainApp.startPoint at the next start
			int mode = MainApp.state == MainApp.stateOffline ? MainApp.stateOnline : MainApp.stateOffline;
			try {
				// Only setting 10 changes; MainApp.state stays as it is for this run.
				writeSettingInt(10, mode);
				status = (mode == MainApp.stateOffline ? "Offline" : "Online") + " from the next start";
			} catch (Exception e) {
				status = e.toString();
			}
			repaint();
		} else if (c == okCommand) {
			if (editingField) {
				ChatRoomLoader.setFocusedText(textBox.getString());
			} else {
				ImRecord r = new ImRecord((short)500);
				r.addAttribute(new Attribute((short)1, textBox.getString()));
				request(r);
			}
			// OK and Back both return to this canvas; Back drops the typed text.
			FakeDisplay.getDisplay(app).setCurrent(this);
		} else if (c == backCommand) {
			FakeDisplay.getDisplay(app).setCurrent(this);
		}
	}

	/**
	 * Repeats the static initializer, for a restart after staticSuperCleaningRoutine.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("com.quavovia.Roshan.MainCanvas");
		deviceModel = System.getProperty("microedition.platform");
	}

	public static void staticSuperCleaningRoutine() {
		// Zeroed here; the next constructor reads them again from the canvas.
		screenWidth = 0;
		screenHeight = 0;
		deviceModel = null;
	}
}
