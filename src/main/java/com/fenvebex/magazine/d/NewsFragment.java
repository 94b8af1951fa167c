/*
 * Fragment showing the news list. Each time its view is created, it reads an optional "refresh"
 * argument and starts a FeedLoadTask, which fills this fragment's package-visible fields and binds
 * the list. Item clicks open the story through NewsItemClickListener, which reads the same map
 * keys the loader writes.
 */
package com.fenvebex.magazine.d;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvebex.magazine.MakeupMagazine;
import com.fenvebex.magazine.R;
import com.fenvebex.magazine.a.ActionBarSetupActivity;
import com.fenvebex.magazine.a.BaseFragment;
import com.fenvebex.magazine.utils.RssParser;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

	static String titleKey = "title";
	static String linkKey = "link";
	/**
	 * Key for the full story body in each row map; the click listener reads it back.
	 */
	static String contentKey = "content:encoded";
	static String imageKey = "image";
	static String dateKey = "pubDate";

	boolean refresh = false;

	public View rootView;

	ProgressDialog progressDialog;
	ArrayList newsItems;
	RssParser feedParser;
	List fetchedItems;
	Context context;

	private static String fashionLadyFeedUrl = "http://www.fashionlady.in/feed/";
	private static String missMaliniFeedUrl = "http://www.missmalini.com/category/fashion/feed/";
	private static String styleCrazeFeedUrl = "http://www.stylecraze.com/feed/";
	private static String makeupFeedUrl = "http://makeupandbeauty.com/feed/";
	String[] feedUrls;

	public NewsFragment() {
		newsItems = new ArrayList();
		feedParser = new RssParser();
		fetchedItems = new ArrayList();
		context = MakeupMagazine.getAppContext();
		feedUrls = new String[] { styleCrazeFeedUrl, makeupFeedUrl, fashionLadyFeedUrl, missMaliniFeedUrl };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.rss_item_list, null);
		Bundle bundle = getArguments();
		// Refresh becomes true only when the argument equals "true", ignoring case; any other
		// value leaves the field as it was.
		if (bundle == null) {
			refresh = false;
		} else {
			String refreshParam = bundle.getString("refresh");
			if (refreshParam != null && refreshParam.equalsIgnoreCase("true"))
				refresh = true;
		}
		// The URL array is wrapped as the single element of a String[][], so the task's loadFeeds
		// reads it back as params[0].
		new FeedLoadTask(this).execute(new String[][] { feedUrls });
		ListView listView = (ListView) rootView.findViewById(R.id.list_news);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		rootView.findViewById(R.id.refresh_news).setOnTouchListener(ActionBarSetupActivity.pressDimListener);
		return rootView;
	}
}
