/*
 * Drives the main screen's drawer, back key and refresh button through Robolectric. Drawer moves
 * are animated, so tests open the drawer, tap an entry through the adapter's own views, then let
 * it settle with slide before checking the content fragment and action-bar title. Every test
 * starts from Settle.launch, so Top Stories has already loaded and its fragment sits on the back
 * stack as its one entry.
 */
package com.fenvebex.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvebex.magazine.d.AboutFragment;
import com.fenvebex.magazine.d.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** Lets the drawer slide until it has opened or closed. */
	private static void slide(FenveBexMainActivity activity) {
		// A hundred 16 ms steps give the drawer about 1.6 seconds of looper time, and
		// computeScroll is called each step to advance its scroll.
		for (int i = 0; i < 100; i++) {
			activity.drawerLayout.computeScroll();
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	private static Fragment content(FenveBexMainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Opens the drawer and taps its entry at the position; returns the entry's view. */
	private static View tapDrawer(FenveBexMainActivity activity, int position) {
		activity.drawerLayout.openDrawer(GravityCompat.START);
		slide(activity);
		ListView drawerList = (ListView) activity.findViewById(R.id.left_drawer);
		// A null convert view makes the adapter build a fresh row for the position, and the
		// position doubles as the click id.
		View entry = drawerList.getAdapter().getView(position, null, drawerList);
		drawerList.performItemClick(entry, position, position);
		return entry;
	}

	@Test
	public void drawerOpensAsMenuListsItsEntriesAndHeadersDoNothing() {
		FenveBexMainActivity activity = Settle.launch();
		Fragment stories = content(activity);

		// Position 0 is the Overview header: while the drawer is open the title reads Menu, and
		// closing it must leave the same fragment and title.
		View header = tapDrawer(activity, 0);
		assertEquals("   Menu", activity.getActionBar().getTitle());
		ListAdapter entries = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
		String[] labels = { "Overview", "Your Top Stories", "Others", "Share with friends", "Others", "About Pink Heels", "Others" };
		assertEquals(labels.length, entries.getCount());
		for (int i = 0; i < labels.length; i++) {
			TextView entry = (TextView) entries.getView(i, null, null);
			assertEquals(labels[i], entry.getText().toString().trim());
			// Entries at odd positions carry a left icon; the headers at even positions have none.
			assertEquals(i % 2 == 1, entry.getCompoundDrawables()[0] != null);
		}
		assertEquals("Overview", ((TextView) header).getText().toString());

		slide(activity);
		assertSame(stories, content(activity));
		assertEquals("   Your Top Stories", activity.getActionBar().getTitle());
	}

	@Test
	public void aboutShowsOnceTheDrawerHasClosed() {
		FenveBexMainActivity activity = Settle.launch();
		tapDrawer(activity, 5);
		// The replacement waits for the drawer to close, so just after the tap the old fragment
		// still shows.
		assertTrue(content(activity) instanceof NewsFragment);

		slide(activity);
		assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		assertTrue(content(activity) instanceof AboutFragment);
		ArrayList<View> about = new ArrayList<View>();
		content(activity).getView().findViewsWithText(about, "Pink Heels Mobile App.", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, about.size());
		// This title has four leading spaces and Top Stories has three; both are matched exactly.
		assertEquals("    About Pink Heels", activity.getActionBar().getTitle());
	}

	@Test
	public void shareSendsTheShareTextToWhatsAppAndStaysPut() {
		FenveBexMainActivity activity = Settle.launch();
		Fragment stories = content(activity);
		tapDrawer(activity, 3);
		slide(activity);

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// The share goes to one named package as plain text, and the back stack keeps only its
		// first entry.
		assertEquals("com.whatsapp", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Pink Heels Mobile App."));
		assertSame(stories, content(activity));
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void backPopsTheStackThenFinishes() {
		FenveBexMainActivity activity = Settle.launch();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new AboutFragment())
				.addToBackStack("   About Pink Heels").commit();
		// Runs the commit now so the first back press has an entry to pop.
		activity.getSupportFragmentManager().executePendingTransactions();

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(content(activity) instanceof NewsFragment);
		assertEquals("   Your Top Stories", activity.getActionBar().getTitle());
		assertFalse(activity.isFinishing());
		// Waits for the restored Top Stories list to get its adapter before the second press.
		assertTrue(Settle.until(() -> Settle.storiesLoaded(activity)));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With only the first entry left, back finishes the activity rather than popping that
		// entry.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refreshButtonDimsWhilePressed() {
		FenveBexMainActivity activity = Settle.launch();
		View refresh = activity.findViewById(R.id.refresh_news);
		int[] releases = { MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP };
		// Both release kinds must restore full opacity: 150 while pressed, 255 after.
		for (int release : releases) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			assertEquals(150, refresh.getBackground().getAlpha());
			refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, release, 10, 10, 0));
			assertEquals(255, refresh.getBackground().getAlpha());
		}
	}
}
