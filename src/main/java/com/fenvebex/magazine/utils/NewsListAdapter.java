/*
 * Binds article maps to list rows. Each row's layout is chosen by position, and its picture comes
 * either from the image URL or from a random bundled drawable. The row also shows the link, the
 * host domain, the title and the article's age. The article list is static, so every adapter
 * shares the list given to the most recent constructor. Each entry is read as a HashMap with the
 * keys image, link, title and pubDate.
 */
package com.fenvebex.magazine.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvebex.magazine.MakeupMagazine;
import com.fenvebex.magazine.R;
import com.squareup.picasso.Picasso;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class NewsListAdapter extends BaseAdapter
{
	/**
	 * Comes from the application context rather than the constructor argument. It resolves
	 * drawables and drives Picasso, while the inflater uses the constructor's context.
	 */
	Context context = MakeupMagazine.getAppContext();
	static ArrayList articles;
	private LayoutInflater inflater;
    
	
	
    public NewsListAdapter(Context context, ArrayList feed) {
    	NewsListAdapter.articles = feed;
    	inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount()
    { 
    	if(articles == null) return 0;
    	else return articles.size();
    }
     
    @Override
    public Object getItem(int position)
    {
    	
        if(articles == null) return null;
        else return articles.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    { 
    	
    	Random rand = new Random();
    	// n starts at 0..25; it is raised by one and wrapped below, so all 26 names can be picked.
    	// For example, 25 becomes 26, then 0, which gives "w1".
    	int  n = rand.nextInt(26);

    	int noPic = 0;
    	
    	NewsViewHolder holder = new NewsViewHolder();
    	String imageUrl = (String) ((HashMap)articles.get(position)).get("image");
    	// The image value must be non-null, and the literal "no image" marks an article without a
    	// picture.
    	if(imageUrl.equals("no image")) noPic = 1;
    	
    	 // Position 0 and every position not divisible by 3 use the picture row. Positions 3, 6, 9
    	 // and so on use the third layout.
    	 if(position == 0 || (position % 3) != 0) {
             // A new row is inflated on every call and the passed convertView is overwritten. The
             // holder stored as its tag is not read back here.
             convertView = inflater.inflate(R.layout.rss_item_list_row_pic, null);
    	 }
    	 else {
    		 convertView = inflater.inflate(R.layout.rss_item_list_row_third, null);
    	 }

        	holder.linkView = (TextView) convertView.findViewById(R.id.page_url);
        	holder.titleView = (TextView) convertView.findViewById(R.id.title);
        	holder.domainView = (TextView) convertView.findViewById(R.id.blog_domain);
        	holder.dateView = (TextView) convertView.findViewById(R.id.article_date);
            holder.pictureView = (ScaleImageView)convertView.findViewById(R.id.news_picture);

    	// Articles without an image get one of the bundled stock drawables
    	if(noPic == 1) {
    		n = n+1 ;
        	String iName[] = {"w1","w2","w3","w4","w5","w6","w7","w8","w9","w10","w11","w12","w13","w14","w15",
        			"w16","w17","w18","w19","w20","w21","w22","w23","w24","w25","w26" };
    		if(n > 25) n = 0;
    		// Looks up the drawable by name at run time, so a renamed w-resource resolves to id 0.
    		int id = context.getResources().getIdentifier(iName[n], "drawable", context.getPackageName());
    		holder.pictureView.setImageResource(id);
    	}
    	convertView.setTag(holder);


    	String link;
    	String url;
    	String date;
    	
    	if(noPic == 0) {
    		url = (String) ((HashMap)articles.get(position)).get("image");
    		
		        Picasso.with(context)
		        .load(url)
		        .placeholder(R.drawable.place_holder)
		        .into(holder.pictureView);
    		
    	}
    	
    	
    	link = (String)((HashMap)articles.get(position)).get("link");
    	holder.linkView.setText(link); 
    	// Stays "NONE" only when the link fails URI parsing. A parsed URI without a host gives
    	// null instead.
    	String domain = "NONE";
		try {
			domain = new URI(link).getHost();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		date = (String)((HashMap)articles.get(position)).get("pubDate");
		
    	holder.titleView.setText((String)((HashMap)articles.get(position)).get("title"));
    	holder.domainView.setText(domain);

	    // Matches the pattern RssParser uses for pubDate. Locale.ENGLISH lets day and month names
	    // parse whatever the device locale is.
	    DateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
	    long timeStamp = 0;
	    long delt = 0;
	      try {
	    	  timeStamp = formatter.parse(date).getTime();
	    	  // Age in whole minutes. For example, 150 gives 150/60 = 2 "hours ago", and 1500
	    	  // gives 1500/1440 = 1 "day ago".
	    	  delt = (System.currentTimeMillis() - timeStamp) / 1000 / 60;
	    	  if(delt < 5) holder.dateView.setText("just now");
	    	  else if(delt < 60) holder.dateView.setText(delt + " minutes ago");
	    	  else if(delt < 60*24) {
	    		  if(delt/60==1) holder.dateView.setText(delt/60 + " hour ago");
	    		  else holder.dateView.setText(delt/60 + " hours ago");
	    	  }
	    	  else {
	    		  if(delt/(60*24) == 1 ) holder.dateView.setText(delt/(60*24) + " day ago");
	    		  else holder.dateView.setText(delt/(60*24) + " days ago");
	    	  }
	    	} catch (ParseException e) {

	    	  // If the date cannot be parsed, the date view keeps the text from the freshly
	    	  // inflated layout.
	    	  e.printStackTrace();
	    	}
           
             
        
        return convertView;
    }
    
	
}
