/*
 * Holds the five child views of a news row, as filled in by NewsListAdapter.getView.
 */
package com.fenvebex.magazine.utils;

import android.widget.TextView;

class NewsViewHolder {
    TextView linkView;
    TextView titleView;
    TextView domainView;
    TextView dateView;
    ScaleImageView pictureView;
}
