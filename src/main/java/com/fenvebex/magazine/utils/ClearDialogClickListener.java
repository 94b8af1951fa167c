package com.fenvebex.magazine.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ClearDialogClickListener implements DialogInterface.OnClickListener {
	final PromptDialog owner;
	private final Context context;
	private final SharedPreferences.Editor editor;

	ClearDialogClickListener(PromptDialog paramOwner,
			SharedPreferences.Editor paramEditor, Context paramContext) {
		this.owner = paramOwner;
		this.editor = paramEditor;
		this.context = paramContext;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		PromptDialog.access$2300(owner, editor, paramDialogInterface, context);
	}
}
