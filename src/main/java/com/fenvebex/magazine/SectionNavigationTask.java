/*
 * Runnable that switches the main activity's content to the section named by a drawer label.
 * Labels are trimmed and compared ignoring case, so "  Your Top Stories" matches. The share label
 * sends plain text to one fixed package and returns without touching the stack. Other labels empty
 * the back stack and push a fragment under the untrimmed label, which updateTitle later shows.
 */
package com.fenvebex.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenvebex.magazine.d.AboutFragment;
import com.fenvebex.magazine.d.NewsFragment;

class SectionNavigationTask implements Runnable {

    final FenveBexMainActivity mainActivity;
    private final String sectionTitle;

    SectionNavigationTask(FenveBexMainActivity mainActivity, String title) {
        this.mainActivity = mainActivity;
        sectionTitle = title;
    }

    @Override
    public void run() {
        Fragment fragment = null;

        if (sectionTitle.trim().equalsIgnoreCase("Your Top Stories"))
            fragment = new NewsFragment();

        else if (sectionTitle.trim().equalsIgnoreCase("About Pink Heels")) {
            fragment = new AboutFragment();
        }

        else if (sectionTitle.trim().equalsIgnoreCase("Share with friends")) {
            mainActivity.drawerLayout.closeDrawers();

            Intent sendIntent = new Intent();
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(
            		Intent.EXTRA_TEXT, "Pink Heels Mobile App." +
            		" The best of fashion, bollywood & beauty articles for the smart Indian women. "
                    + "\nDownload here: https://app.example/download");
            sendIntent.setType("text/plain");
            // Setting a package sends the intent only to that app, with no chooser.
            sendIntent.setPackage("com.whatsapp");
            mainActivity.startActivity(sendIntent);

            return;
        }

        else if (sectionTitle.trim().equalsIgnoreCase("Refresh Stories")) {
            fragment = new NewsFragment();
            Bundle requestData = new Bundle();
            requestData.putString("refresh", "true");
            // The "refresh" argument set to "true" is the only difference from the plain top
            // stories fragment.
            fragment.setArguments(requestData);
        }

        // Emptying the stack first leaves exactly one entry after the push, which the main
        // activity's back key handling depends on.
        int stackCount = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
        while (stackCount > 0) {
        	mainActivity.getSupportFragmentManager().popBackStackImmediate();
            stackCount = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
        }
        
        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(sectionTitle).commit();
    }
}
