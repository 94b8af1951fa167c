/*
 * Thumb view of the slider whose background shows whether the slider sits at its minimum. At the
 * minimum it shows the unchecked ball drawable. Anywhere else it shows a layered drawable and
 * tints the layer with id shape_bacground in the slider's background color. updateBackground must
 * be called again after each value change, since nothing here watches the value.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.gc.materialdesign.R;

/*
 * Ball shown on the slider. Its background changes depending on the
 * slider's value.
 */
class SliderBall extends View {

	final Slider slider;
	float touchX = 0;
	float touchY = 0;

	float ballRadius;

	public SliderBall(Slider slider, Context context) {
		super(context);
		this.slider = slider;
		setBackgroundResource(R.drawable.background_switch_ball_uncheck);
	}

	public void updateBackground() {
		// Change the ball drawable depending on the state.
		if (slider.value != slider.min) {
			// The tint must come after this call, because it reaches the layer through the
			// drawable just set.
			setBackgroundResource(R.drawable.background_checkbox);
			((GradientDrawable) ((LayerDrawable) getBackground())
					.findDrawableByLayerId(R.id.shape_bacground))
					.setColor(slider.backgroundColor);
		} else {
			setBackgroundResource(R.drawable.background_switch_ball_uncheck);
		}
	}
}
