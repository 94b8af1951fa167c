package com.fenvebex.magazine;

import android.support.v4.app.z;

class BackStackListener implements z {

    final FenveBexMainActivity mainActivity;

    BackStackListener(FenveBexMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a() {
        mainActivity.updateTitle();
    }
}
