/*
 * Touch-driven slider: each down or move maps the finger's x across the view's width to a value in
 * min..max and places the ball at the same fraction. NumberIndicator stays shown from the down
 * until an up or cancel.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.gc.materialdesign.utils.Utils;
import com.nineoldandroids.view.ViewHelper;

/*
 * Slider whose ball follows the touch. While touched, a bubble above the ball shows the value.
 */
public class Slider extends RelativeLayout {

	int backgroundColor = Color.parseColor("#4CAF50");

	int value = 0;
	int min = 0;
	int max = 100;

	SliderBall ball;
	NumberIndicator numberIndicator;

	public Slider(Context context, AttributeSet attrs) {
		super(context, attrs);
		int ballSize = Utils.dpToPx(20, getResources());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ballSize, ballSize);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		ball = new SliderBall(this, context);
		addView(ball, params);
		numberIndicator = new NumberIndicator(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			numberIndicator.show();
			// Fall through: the down also moves the ball.
		case MotionEvent.ACTION_MOVE:
			// Clamped to 0..1, so touches past either end pin the ball. For example, width 200 and
			// x 50 give 0.25, value 25, and the ball at a quarter of the width minus the ball's
			// own.
			float fraction = Math.max(0, Math.min(1, event.getX() / getWidth()));
			value = min + Math.round(fraction * (max - min));
			ViewHelper.setX(ball, fraction * (getWidth() - ball.getWidth()));
			ball.updateBackground();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			numberIndicator.dismiss();
			break;
		}
		// Returning true for every action keeps the later move and up events coming to this view.
		return true;
	}
}
