/*
 * Forwards any button press on a dialog to PromptDialog.turnOff. It passes the owner, preferences
 * editor and context fixed at construction, and it ignores which button was pressed.
 */
package com.fenvebex.magazine.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ClearDialogClickListener implements DialogInterface.OnClickListener {
	final PromptDialog owner;
	private final Context context;
	private final SharedPreferences.Editor editor;

	ClearDialogClickListener(PromptDialog owner,
			SharedPreferences.Editor editor, Context context) {
		this.owner = owner;
		this.editor = editor;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ResetDialogClickListener makes this same static call with the same three captured
		// values.
		PromptDialog.turnOff(owner, editor, dialog, context);
	}
}
