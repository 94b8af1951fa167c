package com.fenvebex.magazine.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ResetDialogClickListener implements DialogInterface.OnClickListener {
	final PromptDialog owner;
	private final Context context;
	private final SharedPreferences.Editor editor;

	ResetDialogClickListener(PromptDialog owner,
			SharedPreferences.Editor editor, Context paramContext) {
		this.owner = owner;
		this.editor = editor;
		this.context = paramContext;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		PromptDialog.access$2300(owner, editor, paramDialogInterface, context);
	}
}
