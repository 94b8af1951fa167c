/*
 * Launches the main activity as the home launcher would, against the FeedSites server, and waits
 * for the stories and their pictures. It then prints the title, drawer entries and story rows and
 * saves an image of the whole window. It asserts nothing and serves as a runnable look at the
 * app's first screen.
 */
package com.fenvebex.magazine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fenvebex.magazine.d.NavMenuAdapter;
import com.sun.net.httpserver.HttpServer;

import feedsites.FeedSites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, as the launcher would, with the feed sites'
 * stand-in up; prints what the screen shows and writes target/pink-heels.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer sites = FeedSites.start();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			// The launcher intent gives the activity the starting intent a home-screen tap would.
			FenveBexMainActivity activity = Robolectric.buildActivity(FenveBexMainActivity.class, launch)
					.setup().get();
			ListView stories = (ListView) activity.findViewById(R.id.list_news);
			// Both waits ignore their result, so the output is printed even if loading timed out.
			Settle.until(() -> Settle.storiesLoaded(activity));
			Settle.until(() -> Settle.picturesShown(stories));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // Picasso's fade-in

			System.out.println("Title: " + activity.getActionBar().getTitle());
			NavMenuAdapter drawer = (NavMenuAdapter) ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
			for (int i = 0; i < drawer.getCount(); i++)
				System.out.println("Drawer: " + drawer.getNavItem(i).getType() + " " + drawer.getNavItem(i).getLabel().trim());
			for (int i = 0; i < stories.getCount(); i++) {
				View row = stories.getAdapter().getView(i, null, stories);
				System.out.println("Story: " + Settle.text(row, R.id.title) + " | " + Settle.text(row, R.id.blog_domain)
						+ " | " + Settle.text(row, R.id.article_date));
			}

			// The decor view covers the whole window, action bar included; native graphics on the
			// fixed 360×640 dp screen give it real size and pixels.
			View window = activity.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/pink-heels.png")) {
				// PNG is lossless, so the quality of 100 has no effect; the path is relative to
				// the working directory, whose target folder must exist.
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen written to target/pink-heels.png");
		} finally {
			// The server stops even if launching or writing fails.
			sites.stop(0);
		}
	}
}
