/*
 * Fragment base whose click handler does nothing; subclasses override onClick.
 */
package com.fenvebex.magazine.a;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
    public void onClick(View v) {
    }
}
