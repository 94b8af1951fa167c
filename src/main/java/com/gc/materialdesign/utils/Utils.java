/*
 * Small view helpers: dp-to-pixel conversion, truncated to int, and a view's left offset within
 * its hierarchy.
 */
package com.gc.materialdesign.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {

	/** Converts density-independent pixels to pixels. */
	public static int dpToPx(float dp, Resources resources) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				resources.getDisplayMetrics());
	}

	/** The view's left edge relative to the root view. */
	public static int getRelativeLeft(View view) {
		// Sums getLeft up the chain until a parent is not a View, e.g. 10 inside 30 gives 40.
		if (!(view.getParent() instanceof View))
			return view.getLeft();
		return view.getLeft() + getRelativeLeft((View) view.getParent());
	}
}
