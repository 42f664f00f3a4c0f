/*
 * Stand-in for the Fyber ad SDK, which no registry serves: starting it only reads the mediation
 * configs, as the SDK does at its start, and logs the networks it got.
 */
package com.fyber;

import android.app.Activity;
import android.util.Log;

import com.fyber.mediation.MediationConfigProvider;

import java.util.TreeSet;

public final class Fyber {

	private final String appId;

	private Fyber(String appId) {
		this.appId = appId;
	}

	public static Fyber with(String appId, Activity activity) {
		return new Fyber(appId);
	}

	public Fyber withSecurityToken(String securityToken) {
		// The security token is dropped here, whereas the SDK keeps it for its requests.
		return this;
	}

	public void start() {
		TreeSet<String> networks = new TreeSet<String>(MediationConfigProvider.getConfigs().keySet());
		networks.addAll(MediationConfigProvider.getRuntimeConfigs().keySet());
		Log.i("Fyber", "SDK started for " + appId + " with mediation networks " + networks);
	}
}
