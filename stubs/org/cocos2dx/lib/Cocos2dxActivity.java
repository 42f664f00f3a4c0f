/*
 * Stand-in for the cocos2d-x engine's activity, which cannot be had here: a plain Activity that
 * keeps itself for the static getContext() the game's code shows its dialogs on. No GL view, no
 * native library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}
}
