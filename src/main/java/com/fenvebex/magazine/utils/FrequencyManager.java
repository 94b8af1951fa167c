/*
 * Decides at each launch whether to show the rate prompt. It keeps a launch count, a wait-start
 * time and an off flag in the default shared preferences, which PromptDialog also writes.
 */
package com.fenvebex.magazine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts the app's launches and asks the reader to rate it once it has been launched enough
 * times over enough days, until the reader turns the prompt off.
 */
public class FrequencyManager {

	static final String PROMPT_OFF = "Rate Prompt Off";
	static final String LAUNCH_COUNT = "Launch Count";
	static final String WAIT_START = "Rate Wait Start";

	private static final long LAUNCHES_UNTIL_PROMPT = 5;
	private static final long DAYS_UNTIL_PROMPT = 3;

	private final Context context;

	public FrequencyManager(Context context) {
		this.context = context;
	}

	public void initialize() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// With the flag set, nothing is counted and no prompt shows, whatever the other keys hold.
		if (prefs.getBoolean(PROMPT_OFF, false))
			return;

		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		editor.putLong(LAUNCH_COUNT, launchCount);

		long waitStart = prefs.getLong(WAIT_START, 0);
		// Zero means no wait has begun, so the first counted launch starts the clock.
		if (waitStart == 0) {
			waitStart = System.currentTimeMillis();
			editor.putLong(WAIT_START, waitStart);
		}
		editor.commit();

		// Both must hold. With 4 launches stored and a wait start four days back, this launch
		// makes 5, and 345,600,000 ms passes the 259,200,000 ms limit.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= waitStart + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)
			new PromptDialog().show(context, editor);
	}
}
