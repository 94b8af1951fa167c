/*
 * Steps the rate prompt through its launch thresholds and its three buttons. It writes
 * FrequencyManager's preference keys directly, launches the main activity again, and reads the
 * same default preferences back to see what each button stored.
 */
package com.fenvebex.magazine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenvebex.magazine.FenveBexMainActivity;
import com.fenvebex.magazine.Settle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

	/**
	 * A day in milliseconds, 86,400,000, as a long like the stored times.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** The rate prompt on screen, or null. */
	private static AlertDialog prompt() {
		// A ProgressDialog is also an AlertDialog, so it is skipped; only a dialog still showing
		// counts.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing())
				return (AlertDialog) dialog;
		return null;
	}

	private void launchesSoFar(long launches, long waitStart) {
		// Commits both values together, setting the state the next launch's count builds on.
		prefs.edit().putLong(FrequencyManager.LAUNCH_COUNT, launches).putLong(FrequencyManager.WAIT_START, waitStart).commit();
	}

	private static void press(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// Idling lets the click's work finish before the dialog is checked as dismissed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
	}

	@Test
	public void promptComesAfterFiveLaunchesAndThreeDaysAndRemindLaterStartsTheWaitAgain() {
		Settle.launch();
		assertNull(prompt());
		// The first launch stored a count of 1; keeping it and moving the wait start four days
		// back leaves only the count blocking the prompt.
		launchesSoFar(prefs.getLong(FrequencyManager.LAUNCH_COUNT, -1), System.currentTimeMillis() - 4 * DAY);
		for (int launch = 2; launch <= 4; launch++) {
			Settle.launch();
			assertNull(prompt());
		}
		// The count reaches 5 and four days exceed three, so the prompt shows.
		Settle.launch();
		AlertDialog prompt = prompt();
		assertEquals("Rate now", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Remind me later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("No, thanks", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		long beforeRemind = System.currentTimeMillis();
		press(prompt, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(0, prefs.getLong(FrequencyManager.LAUNCH_COUNT, -1));
		// The stored time is the one taken when the dialog was built, before beforeRemind was
		// read, hence the second of slack.
		assertTrue(prefs.getLong(FrequencyManager.WAIT_START, 0) >= beforeRemind - 1000);

		// The fifth launch since, before three days have passed: no prompt.
		launchesSoFar(4, prefs.getLong(FrequencyManager.WAIT_START, 0));
		Settle.launch();
		assertNull(prompt());
	}

	@Test
	public void rateNowAndNoThanksTurnThePromptOffForGood() {
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE };
		for (int button : buttons) {
			// Removes the flag left by the previous round so each button gets a fresh prompt.
			prefs.edit().remove(FrequencyManager.PROMPT_OFF).commit();
			launchesSoFar(4, System.currentTimeMillis() - 4 * DAY);
			FenveBexMainActivity activity = Settle.launch();
			press(prompt(), button);
			assertTrue(prefs.getBoolean(FrequencyManager.PROMPT_OFF, false));

			Intent store = shadowOf(activity).getNextStartedActivity();
			if (button == AlertDialog.BUTTON_POSITIVE) {
				assertEquals(Intent.ACTION_VIEW, store.getAction());
				assertEquals("market://details?id=com.fenvebex.magazine", store.getDataString());
			} else {
				assertNull(store);
			}

			// Even well past both thresholds, the off flag ends initialize before anything is
			// counted.
			launchesSoFar(10, System.currentTimeMillis() - 10 * DAY);
			Settle.launch();
			assertNull(prompt());
		}
	}
}
