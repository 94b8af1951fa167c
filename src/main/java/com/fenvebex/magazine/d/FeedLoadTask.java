/*
 * Background loader for the news list. Before the work it shows a progress dialog; in the
 * background it fills the owning fragment's item lists from the feeds and the local news database;
 * on the UI thread it binds those lists to the list view. It reads and writes the fragment's
 * fields directly, so the fragment must have set feedParser, context and its lists before execute
 * is called. Progress counts from the background step update the dialog text.
 */
package com.fenvebex.magazine.d;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import com.fenvebex.magazine.MakeupMagazine;
import com.fenvebex.magazine.R;
import com.fenvebex.magazine.b.NewsDatabaseHelper;
import com.fenvebex.magazine.utils.NewsItem;
import com.fenvebex.magazine.utils.NewsListAdapter;

import java.util.HashMap;
import java.util.Iterator;

class FeedLoadTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object params[]) {
		return loadFeeds((String[][]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		String errorMessage = (String) result;
		showNews(errorMessage);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.fragment.context == null) {
			this.fragment.context = MakeupMagazine.getAppContext();
		}
		if (this.fragment.context == null) {
			Log.d("NEWS CONTEXT IS NULL", " ISSUE");
			return;
		}
		this.fragment.progressDialog = new ProgressDialog(this.fragment.getActivity());
		this.fragment.progressDialog.setMessage("Fetching awesome stories...");
		this.fragment.progressDialog.setIndeterminate(false);
		this.fragment.progressDialog.setCancelable(true);
		this.fragment.progressDialog.setCanceledOnTouchOutside(false);
		this.fragment.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object progressValues[]) {
		Integer values[] = (Integer[]) progressValues;
		updateProgress(values);
	}

	/**
	 * With refresh set, every feed is parsed, stored rows older than one day are dropped and the
	 * newest rows are read back. Otherwise the database is read first, and feeds are parsed only
	 * when it is empty. Either way, the final fetchedItems comes from getArticles, not from the
	 * parser's return value.
	 */
	protected String loadFeeds(String[]... params) {
		this.fragment.fetchedItems.clear();
		this.fragment.newsItems.clear();
		String feedUrls[] = params[0];

		if (this.fragment.refresh) {
			NewsDatabaseHelper dbHelper = new NewsDatabaseHelper(this.fragment.context);
			int newStories = 0;
			for (int i = 0; i < feedUrls.length; i++) {
				this.fragment.fetchedItems = this.fragment.feedParser.parseFeed(feedUrls[i], this.fragment.context);
				// The count is cumulative across feeds, so feeds with 3 and 5 items make the
				// dialog report 3, then 8.
				newStories += this.fragment.fetchedItems.size();
				if (newStories > 0) {
					publishProgress(new Integer[] { newStories });
				}
			}
			long oneDayBackInMilli = System.currentTimeMillis();
			// 86400000 ms is 24 × 60 × 60 × 1000, one day, so rows whose epoch is earlier than now
			// minus a day are deleted.
			oneDayBackInMilli -= 86400000L;
			dbHelper.deleteArticle(String.valueOf(oneDayBackInMilli));
			this.fragment.fetchedItems = dbHelper.getArticles();
		} else {
			NewsDatabaseHelper dbHelper = new NewsDatabaseHelper(this.fragment.context);
			this.fragment.fetchedItems = dbHelper.getArticles();
			if (this.fragment.fetchedItems.size() == 0) {
				int newStories = 0;
				for (int i = 0; i < feedUrls.length; i++) {
					this.fragment.fetchedItems = this.fragment.feedParser.parseFeed(feedUrls[i], this.fragment.context);
					newStories += this.fragment.fetchedItems.size();
					if (newStories > 0) {
						publishProgress(new Integer[] { newStories });
					}
				}
				dbHelper = new NewsDatabaseHelper(this.fragment.context);
				this.fragment.fetchedItems = dbHelper.getArticles();
			}
		}

		for (Iterator iterator = this.fragment.fetchedItems.iterator(); iterator.hasNext();) {

			NewsItem newsItem = (NewsItem) iterator.next();
			HashMap map = new HashMap();
			map.put(NewsFragment.titleKey, newsItem.getTitle());
			map.put(NewsFragment.linkKey, newsItem.getLink());
			map.put(NewsFragment.dateKey, newsItem.getPubDate());
			String desc = newsItem.getDescription();
			// Descriptions longer than 175 characters are cut to their first 175 plus an ellipsis,
			// so a 200-character text becomes 178 characters.
			if (desc.length() > 175)
				desc = desc.substring(0, 175) + "...";
			map.put("DESC", desc);
			map.put(NewsFragment.contentKey, newsItem.getContent());
			map.put(NewsFragment.imageKey, newsItem.getImage());
			this.fragment.newsItems.add(map);

		}

		// Null means no error message; onPostExecute passes it to showNews, which does not use it.
		return null;
	}

	protected void showNews(String message) {
		this.fragment.progressDialog.dismiss();
		ListView lv = (ListView) this.fragment.rootView.findViewById(R.id.list_news);
		lv.setAdapter(new NewsListAdapter(this.fragment.context, this.fragment.newsItems));
	}

	protected void updateProgress(Integer updateLoad[]) {
		// Exactly one story gets singular wording: 1 gives "1 story fetched..." and 12 gives "12
		// stories fetched...".
		if (updateLoad[0] == 1) {
			this.fragment.progressDialog.setMessage(updateLoad[0] + " story fetched...");
		} else {
			this.fragment.progressDialog.setMessage(updateLoad[0] + " stories fetched...");
		}
	}

	FeedLoadTask(NewsFragment fragment) {
		this.fragment = fragment;
	}

	final NewsFragment fragment;
}
