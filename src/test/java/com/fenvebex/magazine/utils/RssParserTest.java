/*
 * Feeds RssParser from a local HTTP server serving two hand-built feeds, chosen by request path.
 * It checks where parsing stops, how descriptions and content are cleaned, and which image each
 * item gets.
 */
package com.fenvebex.magazine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RssParserTest {

	private static String item(String link, long minutesAgo, String content) {
		// An English RFC 822 style date minutesAgo before now, so the one-day cut-off is tested
		// against the real clock.
		String date = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
				.format(new Date(System.currentTimeMillis() - minutesAgo * 60000));
		// The description is escaped HTML whose tags the parser must drop to give plain text; the
		// content goes in CDATA unescaped.
		return "<item><title>Story</title><link>" + link + "</link><description>&lt;b&gt;A&lt;/b&gt; story</description><pubDate>"
				+ date + "</pubDate><content:encoded><![CDATA[" + content + "]]></content:encoded></item>";
	}

	@Test
	public void feedRulesStopsAndPictures() throws Exception {
		// Ordered newest first: one item with a sized picture and a styled width, one with none,
		// one with a path-only src, then one 25 hours old and one after it.
		String general = item("http://localhost/a/", 10, "<img src=\"http://localhost/a.jpg\" width=\"640\" /><p style=\"width: 300px\">A</p>")
				+ item("http://localhost/b/", 20, "<p>No picture here</p>")
				+ item("http://localhost/relative/", 25, "<img src=\"/pictures/e.jpg\" />")
				+ item("http://localhost/old/", 60 * 25, "<p>Older than a day</p>")
				+ item("http://localhost/after-old/", 30, "<p>Never read</p>");
		String missMalini = item("http://localhost/png/", 10, "<img src=\"http://localhost/c.png\" /> text")
				+ item("http://localhost/gif/", 20, "<img src=\"http://localhost/d.gif\" /> text");
		// Port 80, because the feed and picture URLs name no port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// Any path containing the second feed's word gets the png and gif feed; every other
			// path gets the general one.
			byte[] body = ("<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>"
					+ (exchange.getRequestURI().getPath().contains("missmalini") ? missMalini : general)
					+ "</channel></rss>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			RssParser parser = new RssParser();
			List<NewsItem> items = parser.parseFeed("http://localhost/feed/", RuntimeEnvironment.getApplication());
			// The item older than a day stops the feed.
			assertEquals(3, items.size());
			assertEquals("http://localhost/a.jpg", items.get(0).getImage());
			assertEquals("A story", items.get(0).getDescription());
			// Fixed widths in the content become 100%, so neither the 640 attribute nor the 300px
			// style remains.
			assertTrue(items.get(0).getContent().contains("width=\"100%\""));
			assertFalse(items.get(0).getContent().contains("640"));
			assertFalse(items.get(0).getContent().contains("300px"));
			assertEquals("no image", items.get(1).getImage());
			// A src with no scheme or host gives no image, the same as having no img at all.
			assertEquals("no image", items.get(2).getImage());

			// Known links stop the feed at once.
			assertEquals(0, parser.parseFeed("http://localhost/feed/", RuntimeEnvironment.getApplication()).size());
			// Each link check closes its cursor.
			assertTrue(ShadowCloseGuard.getErrors().stream().noneMatch(open -> String.valueOf(open.getMessage()).contains("Cursor")));

			// On this feed path, png and gif sources are both taken as the image.
			items = parser.parseFeed("http://localhost/missmalini/feed/", RuntimeEnvironment.getApplication());
			assertEquals("http://localhost/c.png", items.get(0).getImage());
			assertEquals("http://localhost/d.gif", items.get(1).getImage());
		} finally {
			// Stopped in finally so port 80 is freed even when an assert fails.
			server.stop(0);
		}
	}
}
