/*
 * Sets up the app-wide services once per process. onCreate configures Parse from three string
 * resources and gives the image loader its default configuration, so activities can query Parse
 * and display images without initializing either. getTracker creates a tracker for a TrackerName
 * on its first request and returns that same instance afterwards.
 */
package com.meltetra.menshoes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.parse.Parse;

import java.util.HashMap;

/**
 * Connects Parse and the image loader when the app starts, and hands out the screen trackers.
 */
public class ApplicationConfig extends Application {
	private static final String PROPERTY_ID = "UA-00000000-0";

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Holds one tracker per enum constant, filled lazily. It is only touched inside the
	 * synchronized getTracker, so two threads cannot each create a tracker for the same key.
	 */
	private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_application_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return trackers.get(trackerId);
	}
}
