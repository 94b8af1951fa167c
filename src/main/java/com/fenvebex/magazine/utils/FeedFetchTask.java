package com.fenvebex.magazine.utils;

import android.os.AsyncTask;

class FeedFetchTask extends AsyncTask {
	final FenveBexNewsReceiver receiver;

	FeedFetchTask(FenveBexNewsReceiver paramFenveBexNewsReceiver) {
		this.receiver = paramFenveBexNewsReceiver;
	}

	protected String fetchFeeds(String[][] paramArr) {
		this.receiver.items.clear();
		String[] arrayOfString = paramArr[0];
		for (int j = 0;; j++) {
			if (j >= arrayOfString.length)
				return null;
			String str = arrayOfString[j];
			this.receiver.items = this.receiver.parser.parseFeed(str,
					this.receiver.context);
		}
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfObject) {
		return fetchFeeds((String[][]) paramArrayOfObject);
	}
}
