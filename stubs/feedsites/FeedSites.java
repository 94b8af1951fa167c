package feedsites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Stand-in for the five feed sites that the app reads, which cannot be reached here. It listens
 * on 127.0.0.1 port 80; stubs/hosts maps the sites' names to that address (-Djdk.net.hosts.file).
 * Each site serves an RSS 2.0 feed of three stories, newest first, dated minutes to hours before
 * the request, and the pictures those stories name, as small solid images.
 */
public class FeedSites {

	/** Host, feed path and name of each site. */
	static final String[][] SITES = {
			{ "www.stylecraze.com", "/feed/", "StyleCraze" },
			{ "makeupandbeauty.com", "/feed/", "Makeup and Beauty" },
			{ "www.fashionlady.in", "/feed/", "Fashion Lady" },
			{ "www.missmalini.com", "/category/fashion/feed/", "MissMalini" },
			{ "www.wiseshe.com", "/feed/", "WiseShe" } };

	static final String[] TOPICS = { "Winter party looks", "Bold lips for every day",
			"Pastel heels three ways", "A ten minute skincare routine", "Statement earrings are back",
			"Kohl eyes made easy", "Saree draping for beginners", "The perfect nude nail",
			"Monsoon hair care", "Office wear that works", "Red carpet round up", "Denim on denim",
			"Smoky eyes in five steps", "Layering gold jewellery", "Summer whites" };

	/** Starts the sites on 127.0.0.1:80; stop it with stop(0). */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", FeedSites::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		String path = exchange.getRequestURI().getPath();
		int site = -1;
		for (int i = 0; i < SITES.length; i++)
			if (SITES[i][0].equals(host))
				site = i;
		byte[] body = null;
		String type = null;
		if (site >= 0 && path.equals(SITES[site][1])) {
			body = feed(site).getBytes(StandardCharsets.UTF_8);
			type = "application/rss+xml; charset=UTF-8";
		} else if (site >= 0 && path.matches("/pictures/.+\\.(jpg|png|gif)")) {
			String format = path.substring(path.lastIndexOf('.') + 1);
			body = picture(format, Color.getHSBColor(site / 5f, 0.5f, 0.9f));
			type = "image/" + (format.equals("jpg") ? "jpeg" : format);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The site's feed: a story with a picture, one without, and another with a picture. */
	static String feed(int site) {
		String host = SITES[site][0];
		// MissMalini's pictures are PNG and GIF, the others' JPEG.
		String[] pictures = site == 3 ? new String[] { ".png", null, ".gif" }
				: new String[] { ".jpg", null, ".jpg" };
		SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">\n"
				+ "<channel><title>" + SITES[site][2] + "</title><link>http://" + host + "/</link>\n");
		for (int i = 0; i < 3; i++) {
			String topic = TOPICS[site * 3 + i];
			String link = "http://" + host + "/" + topic.toLowerCase(Locale.ENGLISH).replace(' ', '-') + "/";
			long minutesAgo = 2 + site * 7 + i * 95;
			String content = pictures[i] == null ? "<p style=\"width: 500px\">" + topic + ".</p>"
					: "<p><img src=\"http://" + host + "/pictures/story" + i + pictures[i]
							+ "\" width=\"640\" height=\"400\" /></p><p>" + topic + ".</p>";
			rss.append("<item><title>").append(topic).append("</title><link>").append(link)
					.append("</link><description><![CDATA[<p>").append(topic)
					.append(", as told by <b>").append(SITES[site][2]).append("</b>.</p>]]></description><pubDate>")
					.append(format.format(new Date(System.currentTimeMillis() - minutesAgo * 60000)))
					.append("</pubDate><guid>").append(link).append("</guid><category>Fashion</category>")
					.append("<content:encoded><![CDATA[").append(content).append("]]></content:encoded></item>\n");
		}
		return rss.append("</channel></rss>\n").toString();
	}

	static byte[] picture(String format, Color color) throws IOException {
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				image.setRGB(x, y, color.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}
}
