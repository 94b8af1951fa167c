/*
 * Runs the feed downloads for a FenveBexNewsReceiver on an AsyncTask background thread. Parsed
 * results are written back into that receiver's shared items field.
 */
package com.fenvebex.magazine.utils;

import android.os.AsyncTask;

class FeedFetchTask extends AsyncTask {
	final FenveBexNewsReceiver receiver;

	FeedFetchTask(FenveBexNewsReceiver receiver) {
		this.receiver = receiver;
	}

	protected String fetchFeeds(String[][] params) {
		this.receiver.items.clear();
		String[] feedUrls = params[0];
		for (String feedUrl : feedUrls) {
			this.receiver.items = this.receiver.parser.parseFeed(feedUrl,
					this.receiver.context);
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The receiver passes one String[] wrapped in a String[][], so the varargs array is that
		// String[][] itself and the cast holds.
		return fetchFeeds((String[][]) params);
	}
}
