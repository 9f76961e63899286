/*
 * Checks ClassManager key by key. reinitClass must reach exactly one class, cleanClass must null
 * or zero the statics, and a reinit after the clean must restore their initial values.
 */
package calrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.quavovia.Roshan.GatewayConnection;
import com.quavovia.Roshan.MainApp;
import com.quavovia.Roshan.MainCanvas;

import unnamed.AppState;
import unnamed.ChatManager;
import unnamed.ChatRoomLoader;
import unnamed.StatusHolder;

public class ClassManagerTest {

	/**
	 * Both fully qualified and short names are used as keys, each in the form the test expects
	 * ClassManager to receive.
	 */
	private static final String[] KEYS = {"com.quavovia.Roshan.j", "com.quavovia.Roshan.k", "com.quavovia.Roshan.l",
			"b", "HandlerUI", "be", "bi", "bj", "main", "com.quavovia.Roshan.MainCanvas", "ImRecord", "Attribute",
			"ChatRoomLoader", "ChatManager", "AppState", "StatusHolder", "StringUtil", "Gradient"};

	@Test
	public void everyKeyReachesItsClassInBothMethods() {
		for (String key : KEYS) {
			// Emptying loadedClasses first means that a single entry equal to the key shows this
			// key reached its own class and no other.
			CalraRel.loadedClasses.removeAllElements();
			ClassManager.reinitClass(key);
			assertEquals(key, CalraRel.loadedClasses.size() == 1 ? CalraRel.loadedClasses.elementAt(0) : null);
		}

		// This is set to non-null first, so the null check below proves that cleanClass reset it
		// rather than it never having been set.
		StatusHolder.statusMessage = "set";
		for (String key : KEYS)
			ClassManager.cleanClass(key);
		assertNull(GatewayConnection.host);
		assertNull(MainApp.version);
		assertEquals(0, MainCanvas.screenWidth);
		assertNull(unnamed.main.canv);
		assertNull(ChatRoomLoader.title);
		assertNull(ChatManager.handler);
		assertNull(AppState.responseMarker);
		assertNull(StatusHolder.statusMessage);

		// After the clean, reinit must put back the values the static initialisers give, such as
		// the gateway host and the <html> marker.
		for (String key : KEYS)
			ClassManager.reinitClass(key);
		assertEquals("gateway.messenger.example", GatewayConnection.host);
		assertEquals("<html>", AppState.responseMarker);
		assertEquals("", ChatRoomLoader.title);
	}
}
