/*
 * Starts a feed refresh on every broadcast it receives. On device boot it also schedules an hourly
 * repeating alarm that sends a broadcast back to this class. Each receive stores the context,
 * increments a static counter and starts a FeedFetchTask over the five feed URLs. That task reads
 * this instance's parser, context and items.
 */
package com.fenvebex.magazine.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class FenveBexNewsReceiver extends BroadcastReceiver{
	
	/**
	 * Set at the start of each onReceive, before the task starts, because the background task
	 * reads it.
	 */
	Context context;

	static int refreshCount = 0;
	private static String styleCrazeFeedUrl = "http://www.stylecraze.com/feed/";
	private static String makeupFeedUrl = "http://makeupandbeauty.com/feed/";
	private static String fashionFeedUrl = "http://www.fashionlady.in/feed/";
	private static String missMaliniFeedUrl = "http://www.missmalini.com/category/fashion/feed/";
	private static String wiseSheFeedUrl = "http://www.wiseshe.com/feed/";
	
	RssParser parser = new RssParser();
	List items = new ArrayList();

	String feedUrls[] = {styleCrazeFeedUrl, makeupFeedUrl
			, fashionFeedUrl, wiseSheFeedUrl, missMaliniFeedUrl};
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		this.context = context;

		refreshCount++;
		new FeedFetchTask(this).execute(new String[][]{feedUrls});
        
        
	    if(intent.getAction()!=null) { 
		    if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
		    	//Schedule alarm to download feeds hourly
		    	PendingIntent pIntent = PendingIntent.getBroadcast(context, 111, new Intent(context, FenveBexNewsReceiver.class), 0);
		        long repeatIntervalMillis = AlarmManager.INTERVAL_HOUR;
		        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		        // RTC_WAKEUP with the current time as the start fires the first alarm at once and
		        // then once an hour. Each alarm runs onReceive again, which starts another fetch.
		        alarmManager.setRepeating (AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), repeatIntervalMillis, pIntent);
		    }
	    }
	     
	}
		
	
}
