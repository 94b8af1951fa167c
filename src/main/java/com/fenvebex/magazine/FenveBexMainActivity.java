/*
 * Hosts one content frame and a left navigation drawer that switches between sections held as
 * fragments. A drawer tap stores a task in pendingNavigation, and the drawer toggle posts it on
 * the handler only after the drawer has closed; at startup the first section's task is posted
 * directly. Each section switch empties the back stack and pushes one entry named after the
 * section, so the top entry's name drives the action bar title. On first launch the database is
 * rebuilt and a flag is saved, and an hourly broadcast is scheduled unless one already exists.
 */
package com.fenvebex.magazine;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.fenvebex.magazine.a.ActionBarSetupActivity;
import com.fenvebex.magazine.b.NewsDatabaseHelper;
import com.fenvebex.magazine.c.NavItem;
import com.fenvebex.magazine.d.NavMenuAdapter;
import com.fenvebex.magazine.d.NewsFragment;
import com.fenvebex.magazine.utils.FrequencyManager;
import com.fenvebex.magazine.utils.FenveBexNewsReceiver;

import java.util.ArrayList;

@SuppressLint("DefaultLocale") 
public class FenveBexMainActivity extends ActionBarSetupActivity {

    Handler handler;
    /**
     * Navigation waiting to run. openItem sets it, and it is cleared once posted, either in
     * onCreate or when the drawer closes.
     */
    Runnable pendingNavigation;

    PendingIntent refreshIntent;

    DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    /**
     * NavItem rows shown in the drawer; positions given to openItem index into this list, so its
     * order must match the adapter's rows.
     */
    ArrayList drawerItems;

    void openItem(int position) {
        String title = ((NavItem) drawerItems.get(position)).getLabel();

        // Header rows are labels only, so tapping one queues nothing and the drawer close changes
        // no section.
        if (((NavItem) drawerItems.get(position)).getCategory().equals("header"))
            return;

        // Only the latest tap is kept: a second tap before the drawer closes replaces the queued
        // task.
        pendingNavigation = new SectionNavigationTask(this, title);
        drawerLayout.closeDrawers();
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        initDrawerList();
    }

    private void initDrawerList() {
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new NavMenuAdapter(this, buildDrawerItems()));
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
    }

    /**
     * Headers and items alternate. Item labels carry leading spaces, which SectionNavigationTask
     * trims before matching, and position 1 is the top stories item opened at startup.
     */
    private ArrayList buildDrawerItems() {

        drawerItems = new ArrayList();
        drawerItems.add(new NavItem("Overview", "header", 0, "SECTION"));
        drawerItems.add(new NavItem("  Your Top Stories", "summary view", R.drawable.ic_nav, "ITEM"));

        drawerItems.add(new NavItem("Others", "header", 0, "SECTION"));
        drawerItems.add(new NavItem("   Share with friends", "items", R.drawable.share, "ITEM"));

        drawerItems.add(new NavItem("Others", "header", 0, "SECTION"));
        drawerItems.add(new NavItem("   About Pink Heels", "items", R.drawable.about, "ITEM"));

        drawerItems.add(new NavItem("Others", "header", 0, "SECTION"));

        return drawerItems;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    private void initFragments() {
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
        // This only queues the top stories task; onCreate posts it afterwards.
        openItem(1);
    }

    final void updateTitle() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            // The top entry's name is the section title given to addToBackStack, for example "
            // Your Top Stories".
            String section = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();

            // A refresh shares the top stories title, so refreshing leaves the bar showing the
            // same section.
            if (section.trim().equalsIgnoreCase("Refresh Stories"))
                section = "  Your Top Stories";

            getActionBar().setTitle(" " + section);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        handler = new Handler();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String firstRun = sharedPreferences.getString("First Run", "incomplete");
        // A missing flag reads as "incomplete" and so counts as a first run.
        if (firstRun.equalsIgnoreCase("incomplete")) 
        	runFirstRunSetup();

        initDrawer();
        initFragments();

        // Posting defers the fragment transaction until onCreate has returned. The field is
        // cleared so that a later drawer close does not repeat the task.
        handler.post(pendingNavigation);
        pendingNavigation = null;

        FrequencyManager frequencyManager = new FrequencyManager(this);
        frequencyManager.initialize();

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent intent = new Intent(this, FenveBexNewsReceiver.class);
        // FLAG_NO_CREATE returns null when no matching broadcast exists, which shows whether the
        // alarm was set earlier. Request code 111 must match the one used below.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 
        		111, intent, PendingIntent.FLAG_NO_CREATE);
        boolean running = pendingIntent != null;

        refreshIntent = PendingIntent.getBroadcast(this, 111,
        		new Intent(this, FenveBexNewsReceiver.class), 0);

        // Schedule the hourly news refresh only if it isn't scheduled yet.
        if (!running) alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
        		System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, refreshIntent);
    }

    boolean isReady() {
        return true;
    }

    /**
     * Any exception from the helper gives false, which leaves the first-run flag incomplete so
     * setup is tried again on the next launch.
     */
    boolean importDatabase() {
		try {
            NewsDatabaseHelper databaseHelper = new NewsDatabaseHelper(this);
            databaseHelper.resetDatabase();
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    void runFirstRunSetup() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String firstRun = sharedPreferences.getString("First Run", "incomplete");

        if (firstRun.equalsIgnoreCase("incomplete")) {
            // The existing database file is deleted before the helper is built and reset.
            getBaseContext().deleteDatabase("magazine.db");
            if (importDatabase()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("First Run", "done");
                editor.commit();
            }
            else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("First Run", "incomplete");
                editor.commit();
            }
        }
        else isReady();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops one section while more than one entry remains. Because every switch leaves
        // exactly one entry, back usually finishes the activity rather than leaving an empty
        // frame.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                getSupportFragmentManager().popBackStackImmediate();
            else finish();
        }
        else return super.onKeyDown(keyCode, event);

        // Back is reported as handled whichever branch ran.
        return true;
    }

    /**
     * Takes a View so a layout can bind it as a click handler. It does the refresh branch of
     * SectionNavigationTask directly, without going through the drawer.
     */
    public void refreshNews(View view) {
        Fragment fragment = new NewsFragment();

        Bundle requestData = new Bundle();
        requestData.putString("refresh", "true");

        fragment.setArguments(requestData);

        // popBackStackImmediate runs synchronously, so the count is read again after each pop and
        // the loop ends when the stack is empty.
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        while (stackCount > 0) {
        	getSupportFragmentManager().popBackStackImmediate();
            stackCount = getSupportFragmentManager().getBackStackEntryCount();
        }

        String section = "  Your Top Stories";
        // The entry is named as the top stories section, so updateTitle shows that title after a
        // refresh.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(section).commit();
    }
}
