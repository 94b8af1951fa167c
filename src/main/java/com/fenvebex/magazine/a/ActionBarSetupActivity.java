/*
 * Base activity that, on creation, calls a helper with an app key string and then styles the
 * action bar with a title, logo, background drawable and an enabled home-as-up button. Subclasses
 * get this setup by calling super.onCreate.
 */
package com.fenvebex.magazine.a;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvebex.magazine.R;
import com.fenvebex.magazine.utils.PressDimTouchListener;

public class ActionBarSetupActivity extends FragmentActivity {

	/**
	 * A single listener instance is shared through this static field by every user, such as the
	 * news refresh button.
	 */
	public static final PressDimTouchListener pressDimListener = new PressDimTouchListener();

	@SuppressLint("NewApi")
	protected void setupActionBar() {
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.cat_block5));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setLogo(R.drawable.action_bar);
		
	}

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 
	        super.onCreate(savedInstanceState);
	        com.a.a.b.a(this, "YOUR_APP_KEY");
	        setupActionBar();
	 }
}
