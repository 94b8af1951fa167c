/*
 * Fragment that only inflates the static about layout and returns it as its view.
 */
package com.fenvebex.magazine.d;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvebex.magazine.R;
import com.fenvebex.magazine.a.BaseFragment;

public class AboutFragment extends BaseFragment {

   @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// It is inflated with a null parent, so layout params from the container are not applied.
		View rootView = inflater.inflate(R.layout.about_view, null);
		return rootView;
	}

}
