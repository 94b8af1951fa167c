/*
 * Draws the slider's value bubble, a circle in the slider's background color that grows while
 * rising above the ball, then places the value text over it. Each onDraw moves the circle up 6dp
 * and enlarges it by 2dp until it reaches maxRadius. The trailing invalidate keeps frames coming.
 * startY and maxRadius are not set in this class and are 0 by default.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.gc.materialdesign.utils.Utils;

class SliderValueBubble extends RelativeLayout {

	final Slider slider;
	
	float offset = 0;

	float currentY = 0;
	float currentRadius = 0;
	float startY = 0;
	float maxRadius = 0;

	boolean animating = true;
	boolean sizeApplied = false;

	public SliderValueBubble(Slider slider, Context context) {
		super(context);
		this.slider = slider;
		setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Size the value text to the bubble's diameter.
		if (!sizeApplied) {
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) slider.numberIndicator.valueText
					.getLayoutParams();
			// maxRadius is cast to int before doubling, so 12.6 gives 24, not 25.
			layoutParams.height = (int) maxRadius * 2;
			layoutParams.width = (int) maxRadius * 2;
			slider.numberIndicator.valueText.setLayoutParams(layoutParams);
		}

		// Setup the paint.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(slider.backgroundColor);

		// Animate bubble up and circle radius.
		if (animating) {
			// A currentY of 0 marks the first frame, so the circle starts 2 * maxRadius below
			// startY; startY 100 and maxRadius 30 give 160.
			if (currentY == 0)
				currentY = startY + 2 * maxRadius;
			currentY -= Utils.dpToPx(6, getResources());
			// With 1dp = 1px and maxRadius 30, the radius reaches 30 after 15 frames, by which
			// point the circle has risen 90px, to startY - 30.
			currentRadius += Utils.dpToPx(2, getResources());
		}

		// Draw the circle...
		canvas.drawCircle(
				ViewHelper.getX(slider.ball)
						+ Utils.getRelativeLeft((View) slider.ball.getParent())
						+ slider.ball.getWidth() / 2,
				currentY, currentRadius, paint);

		// Stop animating when it reaches its max radius.
		if (animating && currentRadius >= maxRadius)
			animating = false;

		// Write the value after it's done animating...
		if (!animating) {
			// Subtracting the radius from the circle's x centers the text box on the ball.
			ViewHelper.setX(slider.numberIndicator.valueText, ViewHelper.getX(slider.ball)
					+ Utils.getRelativeLeft((View) slider.ball.getParent())
					+ slider.ball.getWidth() / 2 - currentRadius);
			// The box's top sits one radius above the circle's center, so a box of 2 * maxRadius
			// covers the circle.
			ViewHelper.setY(slider.numberIndicator.valueText, currentY - currentRadius);
			slider.numberIndicator.valueText.setText(slider.value + "");
		}

		// Requests another frame every time, so onDraw keeps running after the animation stops.
		invalidate();
	}
}
