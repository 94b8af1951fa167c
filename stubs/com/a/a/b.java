package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK that ActionBarSetupActivity starts: that SDK cannot be had, so
 * this only logs the start.
 */
public class b {

	public static void a(Context context, String appKey) {
		Log.d("Analytics", "start for " + context.getPackageName());
	}
}
