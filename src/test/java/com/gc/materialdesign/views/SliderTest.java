/*
 * Drives a Slider through one touch sequence (press at the middle, drag past both ends, release)
 * and checks the value, the ball's position and colour, and the number bubble after each step. The
 * slider is put into a live activity and laid out before any touch, so its width is known and the
 * x of each touch can be turned into an expected value.
 */
package com.gc.materialdesign.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.gc.materialdesign.R;
import com.nineoldandroids.view.ViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {

	/**
	 * Every event has time 0 and sits at the vertical centre, so only the action and x differ. It
	 * goes through dispatchTouchEvent, as a real touch would.
	 */
	private static void touch(Slider slider, int action, float x) {
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, slider.getHeight() / 2f, 0));
	}

	@Test
	public void touchSetsTheValueMovesTheBallAndTheBubbleShowsIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// As the README's layout has it.
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.layout_width, "match_parent")
				.addAttribute(android.R.attr.layout_height, "48dp").build();
		FrameLayout layout = new FrameLayout(activity);
		Slider slider = new Slider(activity, attrs);
		layout.addView(slider, layout.generateLayoutParams(attrs));
		activity.setContentView(layout);
		// Runs the pending main-looper work, including layout, so getWidth() is the real width
		// before touches are computed from it.
		shadowOf(Looper.getMainLooper()).idle();
		int width = slider.getWidth();

		// A press at width/2 is expected to give 50, half of the 100 a drag to the right end
		// gives.
		touch(slider, MotionEvent.ACTION_DOWN, width / 2f);
		assertTrue(slider.numberIndicator.isShowing());
		assertEquals(50, slider.value);
		// The ball's left edge should be half the free track, (width - ball width) / 2, within one
		// pixel.
		assertEquals((width - slider.ball.getWidth()) / 2f, ViewHelper.getX(slider.ball), 1);
		GradientDrawable shape = (GradientDrawable) ((LayerDrawable) slider.ball.getBackground())
				.findDrawableByLayerId(R.id.shape_bacground);
		assertEquals(slider.backgroundColor, shape.getColor().getDefaultColor());

		// x is twice the width, far past the right edge, so the value is expected to stop at 100.
		touch(slider, MotionEvent.ACTION_MOVE, 2 * width);
		assertEquals(100, slider.value);
		SliderValueBubble bubble = slider.numberIndicator.bubble;
		Canvas canvas = new Canvas(Bitmap.createBitmap(width, 400, Bitmap.Config.ARGB_8888));
		bubble.draw(canvas);
		// The first draw only starts the bubble's animation, so the text is still empty. The loop
		// draws until animating clears, capped at 50 frames so the test cannot hang, and one more
		// draw is needed before the text reads 100.
		assertEquals("", slider.numberIndicator.valueText.getText().toString());
		for (int frame = 0; frame < 50 && bubble.animating; frame++)
			bubble.draw(canvas);
		bubble.draw(canvas);
		assertEquals("100", slider.numberIndicator.valueText.getText().toString());

		// A negative x goes past the left end, so the value is expected to stop at 0.
		touch(slider, MotionEvent.ACTION_MOVE, -10);
		assertEquals(0, slider.value);
		// At 0 the ball's background is expected to no longer be the layered drawable checked
		// after the first press.
		assertFalse(slider.ball.getBackground() instanceof LayerDrawable);

		// Release is expected to hide the indicator, whatever its x.
		touch(slider, MotionEvent.ACTION_UP, 0);
		assertFalse(slider.numberIndicator.isShowing());
	}
}
