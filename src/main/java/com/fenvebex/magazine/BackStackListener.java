/*
 * Keeps the main activity's action bar title in step with the fragment back stack by asking it to
 * recompute the title whenever the stack changes.
 */
package com.fenvebex.magazine;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    final FenveBexMainActivity mainActivity;

    BackStackListener(FenveBexMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBackStackChanged() {
        mainActivity.updateTitle();
    }
}
