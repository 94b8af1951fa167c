/*
 * Checks fetching, storing, listing and opening of stories against the feed server that
 * FeedSites.start brings up before each test and that is stopped after it. Counts are read both
 * from the list on screen and through a fresh NewsDatabaseHelper, so a test sees what was stored
 * as well as what is shown. Some tests alter the stored rows between steps to prove whether a
 * fetch ran.
 */
package com.fenvebex.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvebex.magazine.b.NewsDatabaseHelper;
import com.fenvebex.magazine.utils.NewsItem;
import com.sun.net.httpserver.HttpServer;

import feedsites.FeedSites;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private HttpServer sites;

	@Before
	public void startSites() throws Exception {
		sites = FeedSites.start();
	}

	@After
	public void stopSites() {
		// Stopping with no delay frees the server before the next test starts its own.
		sites.stop(0);
	}

	private static ListView stories(FenveBexMainActivity activity) {
		return (ListView) activity.findViewById(R.id.list_news);
	}

	private static int storedStories() {
		return new NewsDatabaseHelper(RuntimeEnvironment.getApplication()).getArticles().size();
	}

	private static void forgetNewestStory(NewsDatabaseHelper db) {
		// Index 0 is taken as the newest; the later-launch test relies on this when it expects the
		// next title first.
		String newest = db.getArticles().get(0).getLink();
		// Deletes rows by link in the news table, leaving the other stories in place.
		db.getWritableDatabase().delete("news", "link = ?", new String[] { newest });
	}

	// On a French device the feeds' English dates are still read.
	@Test
	@Config(qualifiers = "fr")
	public void firstLaunchFetchesEveryFeedAndShowsTheStoriesNewestFirst() {
		FenveBexMainActivity activity = Settle.launch();
		ListView stories = stories(activity);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog keeps its last message after it is dismissed, so the final total can still be
		// read.
		assertEquals("12 stories fetched...", shadowOf(progress).getMessage().toString());
		assertFalse(progress.isShowing());

		assertEquals(12, storedStories());
		assertEquals(12, stories.getCount());
		View newest = stories.getAdapter().getView(0, null, stories);
		assertEquals("Winter party looks", Settle.text(newest, R.id.title));
		assertEquals("www.stylecraze.com", Settle.text(newest, R.id.blog_domain));
		assertEquals("just now", Settle.text(newest, R.id.article_date));
		assertEquals("9 minutes ago", Settle.text(stories.getAdapter().getView(1, null, stories), R.id.article_date));
		assertEquals("1 hour ago", Settle.text(stories.getAdapter().getView(4, null, stories), R.id.article_date));
		assertEquals("3 hours ago", Settle.text(stories.getAdapter().getView(11, null, stories), R.id.article_date));

		// The newest story's picture comes from its site (160 pixels wide there); a story without
		// one gets a stock picture.
		assertTrue(Settle.until(() -> Settle.picturesShown(stories)));
		// Reads the laid-out row, which the picture loader filled, rather than a fresh getView
		// row.
		Drawable picture = ((ImageView) stories.getChildAt(0).findViewById(R.id.news_picture)).getDrawable();
		assertEquals(160, ((BitmapDrawable) picture).getBitmap().getWidth());
		assertEquals("no image", ((HashMap) stories.getAdapter().getItem(4)).get("image"));
		Drawable stock = ((ImageView) stories.getAdapter().getView(4, null, stories).findViewById(R.id.news_picture)).getDrawable();
		boolean isStock = false;
		// The stock picture must be one of drawables w1 to w26; equal constant states mean the
		// same resource.
		for (int i = 1; i <= 26; i++)
			isStock |= stock.getConstantState() == activity.getResources().getDrawable(
					activity.getResources().getIdentifier("w" + i, "drawable", activity.getPackageName())).getConstantState();
		assertTrue(isStock);
	}

	@Test
	public void laterLaunchShowsTheStoredStoriesWithoutFetching() {
		FenveBexMainActivity first = Settle.launch();
		NewsDatabaseHelper db = new NewsDatabaseHelper(first);
		forgetNewestStory(db);
		// Finishing the first activity leaves the edited database for the next launch.
		first.finish();

		// A fetch would bring the deleted story back.
		FenveBexMainActivity later = Settle.launch();
		assertEquals(11, stories(later).getCount());
		assertEquals("A ten minute skincare routine", ((HashMap) stories(later).getAdapter().getItem(0)).get("title"));
	}

	@Test
	public void refreshClearsTheBackStackAndFetchesEveryFeedAgain() {
		FenveBexMainActivity activity = Settle.launch();
		NewsDatabaseHelper db = new NewsDatabaseHelper(activity);
		forgetNewestStory(db);
		// Refresh prunes stories older than a day.
		db.insertArticle(new NewsItem("Old story", "http://www.stylecraze.com/old/", "Old", "Mon, 1 Dec 2025 10:00:00 +0000",
				String.valueOf(System.currentTimeMillis() - 2 * 86400000L), "", "", "no image", ""));

		// At this point one story is missing and an extra row with a millisecond time two days
		// back (2 × 86,400,000) is stored.
		activity.findViewById(R.id.refresh_news).performClick();
		// Idling runs the work the click posted, so the back stack and title are checked after it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals("   Your Top Stories", activity.getActionBar().getTitle());
		assertTrue(Settle.until(() -> Settle.storiesLoaded(activity)));
		// The deleted story is fetched again; known links stop each feed, so nothing is doubled.
		// The old story is gone.
		assertEquals(12, stories(activity).getCount());
		assertEquals(12, storedStories());
	}

	@Test
	public void tappingAStoryOpensItAndShortContentLoadsTheStoryPage() {
		FenveBexMainActivity activity = Settle.launch();
		ListView stories = stories(activity);
		stories.performItemClick(stories.getChildAt(0), 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(DisPlayWebPageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Winter party looks", opened.getStringExtra("news_heading"));
		String link = "http://www.stylecraze.com/winter-party-looks/";
		assertEquals(link, opened.getStringExtra("page_url"));

		// The opened intent is replayed into a real page activity to check what it renders.
		DisPlayWebPageActivity page = Robolectric.buildActivity(DisPlayWebPageActivity.class, opened).setup().get();
		assertEquals("Winter party looks", page.getTitle());
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(page.webView).getLastLoadDataWithBaseURL();
		assertTrue(shown.data.contains(opened.getStringExtra("news_content")));
		// Non-empty content is shown as HTML, followed by a link back to the story's page.
		assertTrue(shown.data.contains("href = \"" + link + "\">Read in Website </a>"));

		// With empty content the page loads the story's URL directly instead.
		opened.putExtra("news_content", "");
		page = Robolectric.buildActivity(DisPlayWebPageActivity.class, opened).setup().get();
		assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void bootSchedulesTheHourlyRefreshAndTheAlarmFetchesAllFiveFeeds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// No activity is started here; the boot broadcast alone must schedule the alarm and get
		// stories stored.
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Fifteen stored stories mark the fetch over all five feeds as done.
		assertTrue(Settle.until(() -> storedStories() == 15));

		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		assertEquals(3600000, alarms.get(0).getIntervalMs());
		assertEquals(111, shadowOf(alarms.get(0).operation).getRequestCode());

		// The database is emptied so the alarm's fetch can be told apart from the boot fetch.
		new NewsDatabaseHelper(context).resetDatabase();
		// Sending the alarm's PendingIntent does what the hourly firing would.
		alarms.get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Settle.until(() -> storedStories() == 15));
		List<NewsItem> stored = new NewsDatabaseHelper(context).getArticles();
		// At least one story must come from the host the test names, so that feed was fetched too.
		assertTrue(stored.stream().anyMatch(story -> story.getLink().startsWith("http://www.wiseshe.com/")));
	}
}
