/*
 * Keeps one process-wide sound switch, on from the start, and writes it under the key soundEnabled
 * into whatever preferences the caller passes to save.
 */
package com.zenlerix.framework.io;

import android.content.SharedPreferences;

/** The framework's own settings: whether sound is on. */
public class AppSettings {
	private static final AppSettings INSTANCE = new AppSettings();
	private boolean soundEnabled = true;

	public static AppSettings getInstance() {
		return INSTANCE;
	}

	public boolean getSoundEnabled() {
		return soundEnabled;
	}

	public void save(SharedPreferences prefs) {
		prefs.edit().putBoolean("soundEnabled", soundEnabled).commit();
	}
}
