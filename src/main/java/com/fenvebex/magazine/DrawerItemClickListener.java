/*
 * Forwards taps on drawer rows to the main activity. The drawer is closed and the position is
 * passed to openItem, which queues the navigation until closing ends.
 */
package com.fenvebex.magazine;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final FenveBexMainActivity mainActivity;

    DrawerItemClickListener(FenveBexMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        mainActivity.drawerLayout.closeDrawers();
        mainActivity.openItem(position);
    }
}
