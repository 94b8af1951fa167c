/*
 * Test helpers that launch the main activity and poll conditions; shared by the app's Robolectric
 * tests.
 */
package com.fenvebex.magazine;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while the app's background threads (feeds, pictures) do their work. */
public final class Settle {

	/**
	 * Launches the app and waits until Top Stories has loaded, so that no load of this test ends
	 * in the next one.
	 */
	public static FenveBexMainActivity launch() {
		FenveBexMainActivity activity = Robolectric.buildActivity(FenveBexMainActivity.class).setup().get();
		// The result is ignored, so a launch that never loads still returns and the caller's
		// asserts fail instead.
		until(() -> storiesLoaded(activity));
		return activity;
	}

	/** Whether the Top Stories list on screen has been given its stories. */
	public static boolean storiesLoaded(FenveBexMainActivity activity) {
		return ((ListView) activity.findViewById(R.id.list_news)).getAdapter() != null;
	}

	/** Returns once done holds, or after about ten seconds; tells whether it holds. */
	public static boolean until(BooleanSupplier done) {
		// At most 500 rounds: 500 × 20 ms of real sleep makes the ten seconds, while the main
		// looper's clock advances 500 × 50 ms.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				// Sleeping lets other threads progress in real time; idling then runs what is due
				// on the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interrupt flag is set again and polling goes on.
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// Checked once more, so a condition met in the last round still counts.
		return done.getAsBoolean();
	}

	/** The text of the row's view with the id. */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Whether every story row on screen shows its picture rather than the place holder. */
	static boolean picturesShown(ListView stories) {
		Drawable.ConstantState placeHolder = stories.getResources().getDrawable(R.drawable.place_holder).getConstantState();
		for (int i = 0; i < stories.getChildCount(); i++) {
			Drawable picture = ((ImageView) stories.getChildAt(i).findViewById(R.id.news_picture)).getDrawable();
			if (picture == null || picture.getConstantState() == placeHolder)
				return false;
		}
		// An empty list counts as not shown, so a wait on it goes on until rows appear.
		return stories.getChildCount() > 0;
	}
}
