/*
 * Translucent full-screen dialog that stacks a SliderValueBubble and a white centred TextView;
 * Slider shows it on a touch-down and dismisses it on release.
 */
package com.gc.materialdesign.views;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.utils.Utils;

/*
 * Full-screen transparent dialog in which the value bubble rises over the slider's ball.
 */
class NumberIndicator extends Dialog {

	final Slider slider;
	SliderValueBubble bubble;
	TextView valueText;

	NumberIndicator(Slider slider) {
		super(slider.getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.slider = slider;
		RelativeLayout content = new RelativeLayout(getContext());
		bubble = new SliderValueBubble(slider, getContext());
		content.addView(bubble, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		valueText = new TextView(getContext());
		valueText.setTextColor(Color.WHITE);
		valueText.setGravity(Gravity.CENTER);
		// Added after the bubble, so the text draws over it.
		content.addView(valueText, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(content);
	}

	@Override
	public void show() {
		// Each show resets the bubble's fields: startY is the slider's top on screen, maxRadius is
		// 15dp in pixels, and the current position and radius are zero. This way nothing carries
		// over from the last showing.
		int[] place = new int[2];
		slider.getLocationOnScreen(place);
		bubble.startY = place[1];
		bubble.maxRadius = Utils.dpToPx(15, getContext().getResources());
		bubble.currentY = 0;
		bubble.currentRadius = 0;
		bubble.animating = true;
		valueText.setText("");
		super.show();
	}
}
