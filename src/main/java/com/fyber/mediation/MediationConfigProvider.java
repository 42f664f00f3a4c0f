/*
 * Builds per-network mediation settings as nested maps. getConfigs files the map from each private
 * helper under a lowercase network key, and getRuntimeConfigs returns an empty map. Every
 * getConfigs call builds new maps, so a caller can change its result without affecting later
 * calls.
 */
package com.fyber.mediation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MediationConfigProvider {

	// return custom configs for Fyber's runtime mediation interface
	public static Map<String, Map<String, Object>> getRuntimeConfigs() {
		// Collections.emptyMap is immutable, so a caller that puts into this result gets
		// UnsupportedOperationException.
		return Collections.emptyMap();
	}

	/**
	 * returns the configuration map
	 */
	public static Map<String, Map<String, Object>> getConfigs() {
		Map<String, Map<String, Object>> configs = new HashMap<String, Map<String, Object>>();

		// HashMap keeps no insertion order, so iterating the result need not list the networks in
		// this order.
		configs.put("facebookaudiencenetwork", getFacebookAudienceNetwork());
		configs.put("vungle", getVungle());
		configs.put("admob", getAdMob());
		configs.put("chartboost", getChartboost());
		configs.put("applifier", getApplifier());

		return configs;
	}

	private static Map<String, Object> getFacebookAudienceNetwork() {
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("placementId", "YOUR_FACEBOOK_PLACEMENT_ID");
		return config;
	}
	private static Map<String, Object> getVungle() {
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("app.id", "YOUR_VUNGLE_APP_ID");
		return config;
	}

	private static Map<String, Object> getAdMob() {
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("ad.unit.id", "YOUR_ADMOB_AD_UNIT_ID");
		return config;
	}
	private static Map<String, Object> getChartboost() {
		Map<String, Object> config = new HashMap<String, Object>();
		// Chartboost needs two entries, an app id and an app signature.
		config.put("AppId", "YOUR_CHARTBOOST_APP_ID");
		config.put("AppSignature", "YOUR_CHARTBOOST_APP_SIGNATURE");
		return config;
	}
	private static Map<String, Object> getApplifier() {
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("game.id.key", "YOUR_APPLIFIER_GAME_ID");
		// Applifier has a game id plus two zone names, one for interstitials and one for rewarded
		// video.
		config.put("zone.id.interstitial", "defaultZone");
		config.put("zone.id.rewarded.video", "rewardedVideoZone");
		return config;
	}

}
