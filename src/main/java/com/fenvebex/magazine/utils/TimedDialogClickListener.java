package com.fenvebex.magazine.utils;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class TimedDialogClickListener implements DialogInterface.OnClickListener {
	private final SharedPreferences.Editor editor;
	private final long time;
	final PromptDialog owner;

	TimedDialogClickListener(PromptDialog paramOwner,
			SharedPreferences.Editor paramEditor, long paramLong) {
		this.owner = paramOwner;
		this.editor = paramEditor;
		this.time = paramLong;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		PromptDialog.access$2200(owner, editor, paramDialogInterface, time);
	}
}
