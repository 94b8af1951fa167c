/*
 * Ties the drawer toggle to the main activity's title and queued navigation. Opening the drawer
 * shows a fixed menu title. Closing it restores the section title from the back stack, rebuilds
 * the options menu and posts any task a drawer tap queued. Section switches therefore start only
 * after the drawer has finished closing.
 */
package com.fenvebex.magazine;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {

    final FenveBexMainActivity mainActivity;

    MainDrawerToggle(FenveBexMainActivity mainActivity, Activity activity, 
    		DrawerLayout drawerLayout, int drawable, int openString, int closeString) {
        super(activity, drawerLayout, drawable, openString, closeString);
        
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        ActionBar actionBar = mainActivity.getActionBar();
        actionBar.setTitle("   Menu");
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mainActivity.updateTitle();
        mainActivity.invalidateOptionsMenu();
        
        // Run the navigation queued by a drawer item click.
        if (mainActivity.pendingNavigation != null) {
            mainActivity.handler.post(mainActivity.pendingNavigation);
            // Cleared so that a later close without a new tap posts nothing.
            mainActivity.pendingNavigation = null;
        }
    }
}
