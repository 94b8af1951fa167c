/*
 * Dims a view's background to alpha 150 while it is pressed and restores full opacity on release
 * or cancel. Returning false leaves the event to the view's own click handling.
 */
package com.fenvebex.magazine.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class PressDimTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Drawable background = v.getBackground();
            // mutate keeps the alpha change from reaching other views that share the same drawable
            // resource.
            background.mutate();
            background.setAlpha(150); // make it darker, 0 - 255
            v.setBackgroundDrawable(background);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Drawable background = v.getBackground();
            background.setAlpha(255);
            v.setBackgroundDrawable(background);
        }
		
		return false;
	}

	
	
}
