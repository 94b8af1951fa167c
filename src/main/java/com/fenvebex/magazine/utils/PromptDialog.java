/*
 * Builds the three-button rate dialog and holds the two preference updates its buttons lead to:
 * restarting the wait or turning the prompt off. The editor comes from FrequencyManager and is
 * reused here, and each update is committed on its own.
 */
package com.fenvebex.magazine.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The rate prompt shown by FrequencyManager. Its three buttons hand back here.
 */
class PromptDialog {

	void show(Context context, SharedPreferences.Editor editor) {
		// The reminder listener is given the time the dialog was built, and the decline listener
		// is given no context.
		new AlertDialog.Builder(context)
				.setTitle("Rate Pink Heels")
				.setMessage("Enjoying Pink Heels? Please take a moment to rate it.")
				.setPositiveButton("Rate now", new ClearDialogClickListener(this, editor, context))
				.setNeutralButton("Remind me later",
						new TimedDialogClickListener(this, editor, System.currentTimeMillis()))
				.setNegativeButton("No, thanks", new ResetDialogClickListener(this, editor, null))
				.show();
	}

	/** Starts the wait again at the given time, with the launch count back at zero. */
	static void remindLater(PromptDialog owner, SharedPreferences.Editor editor,
			DialogInterface dialog, long time) {
		editor.putLong(FrequencyManager.WAIT_START, time);
		// A zero count means five more launches are needed as well as three more days.
		editor.putLong(FrequencyManager.LAUNCH_COUNT, 0);
		editor.commit();
		dialog.dismiss();
	}

	/** Turns the prompt off for good; with a context, opens the app's store page. */
	static void turnOff(PromptDialog owner, SharedPreferences.Editor editor,
			DialogInterface dialog, Context context) {
		editor.putBoolean(FrequencyManager.PROMPT_OFF, true);
		editor.commit();
		dialog.dismiss();
		// The flag is committed and the dialog dismissed either way; only a non-null context goes
		// on to open the store page.
		if (context != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + context.getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
