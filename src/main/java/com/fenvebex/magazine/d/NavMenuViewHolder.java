/*
 * Holder stored as a section view's tag, caching its label text view.
 */
package com.fenvebex.magazine.d;

import android.widget.TextView;

class NavMenuViewHolder {

	TextView label;

	final NavMenuAdapter adapter;

	NavMenuViewHolder(NavMenuAdapter adapter) {
		this.adapter = adapter;
	}

}
