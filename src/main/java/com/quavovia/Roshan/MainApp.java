/*
 * Entry point that decides whether the app runs online or offline and then shows the main canvas.
 * The static state it sets is read by GatewayConnection to choose between stream and HTTP traffic.
 */
package com.quavovia.Roshan;

import calrarel.FakeDisplay;
import calrarel.FakeMIDlet;
import calrarel.CalraRel;

import unnamed.HandlerUI;
import unnamed.HandlerUIIFace;

/**
* Contains only the entry point
* Sets up the application state and shows the main canvas
*
*/
public class MainApp extends FakeMIDlet implements HandlerUIIFace {

	public static int stateOffline;						//stores offline state
	public static int stateOnline;						//stores online state

	public static int state;							//app state
	HandlerUI handlerUi = new HandlerUI(this);			//handles general UI

	public static String version;

	static {
		CalraRel.classLoaded("com.quavovia.Roshan.l");
		stateOffline = 1;
		stateOnline = 2;
		// Online is the default; startPoint switches to offline only when stored setting 10 holds
		// the offline value.
		state = 2;
	}

	protected void startApp()
	{
	}

	//non-functional methods
	protected void pauseApp() {}

	protected void destroyApp(boolean b) {}

	public final void exitApp() {
		notifyDestroyed();
	}

	//the actual execution begins here
	public void startPoint()
	{
		// Read from the application descriptor; GatewayConnection later sends it in request
		// headers.
		version = getAppProperty("MIDlet-Version");

		//checks whether this app is in offline mode
		if (MainCanvas.readSettingInt(10) == stateOffline)
			state = stateOffline;

		MainCanvas mc = new MainCanvas(this);

		FakeDisplay fd = FakeDisplay.getDisplay(this);
		fd.setCurrent(mc);
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("com.quavovia.Roshan.l");
		stateOffline = 1;
		stateOnline = 2;
		state = 2;
	}

	/**
	 * After this, state, stateOffline and stateOnline all equal 0 until staticClinitSuperClone
	 * restores them.
	 */
	public static void staticSuperCleaningRoutine() {
		stateOffline = 0;
		stateOnline = 0;
		state = 0;
		version = null;
	}
}
