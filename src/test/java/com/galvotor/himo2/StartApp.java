/*
 * Prints the game's shared preferences sorted by key once the app is up, then pauses, stops and
 * destroys the activity.
 */
package com.galvotor.himo2;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.TreeMap;

/**
 * The start (README): launches the app under Robolectric with the stand-in store bound, lets
 * billing setup and the inventory query finish, shows what the game would read, then closes it.
 * Surefire's default name patterns skip this class; run it with -Dtest=StartApp.
 */
public class StartApp extends AppCase {
	static {
		// Sends Robolectric's captured log lines to standard output, so the start-up logs appear
		// next to the printed preferences.
		ShadowLog.stream = System.out;
	}

	@Test
	public void start() {
		for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(prefs().getAll()).entrySet()) {
			System.out.println("Cocos2dxPrefsFile: " + entry.getKey() + " = " + entry.getValue());
		}
		controller.pause().stop().destroy();
	}
}
