/*
 * Opens the web page activity for a tapped news row, passing the row map's content, heading and
 * link as intent extras.
 */
package com.fenvebex.magazine.d;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvebex.magazine.DisPlayWebPageActivity;

import java.util.HashMap;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	NewsItemClickListener(NewsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long row) {

		// The cast requires getItem to return a HashMap row.
		HashMap map = (HashMap) parent.getAdapter().getItem(position);
		String content = (String) map.get(NewsFragment.contentKey);
		String heading = (String) map.get(NewsFragment.titleKey);
		// A row without content still opens the page, with a fixed placeholder message as its
		// body.
		content = (content == null) ? "Ooooppssssss... No story here." : content;

		Intent intent = new Intent(this.fragment.context, DisPlayWebPageActivity.class);
		intent.putExtra("news_content", content);
		intent.putExtra("news_heading", heading);
		intent.putExtra("page_url", (String) map.get(NewsFragment.linkKey));
		this.fragment.startActivity(intent);
	}

	final NewsFragment fragment;
}
