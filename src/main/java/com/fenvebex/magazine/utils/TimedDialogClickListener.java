/*
 * Forwards any button press on a dialog to PromptDialog.remindLater. It passes the owner,
 * preferences editor and time value fixed at construction, and it ignores which button was
 * pressed.
 */
package com.fenvebex.magazine.utils;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class TimedDialogClickListener implements DialogInterface.OnClickListener {
	private final SharedPreferences.Editor editor;
	private final long time;
	final PromptDialog owner;

	TimedDialogClickListener(PromptDialog owner,
			SharedPreferences.Editor editor, long time) {
		this.owner = owner;
		this.editor = editor;
		this.time = time;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PromptDialog.remindLater(owner, editor, dialog, time);
	}
}
