/*
 * Checks the state a fresh install reaches once the app starts and Top Stories has loaded. That
 * means the first-run flag, the title and content fragment, and a single hourly repeating wake-up
 * alarm that broadcasts to FenveBexNewsReceiver.
 */
package com.fenvebex.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.fenvebex.magazine.d.NewsFragment;
import com.fenvebex.magazine.utils.FenveBexNewsReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchShowsTopStoriesAndSchedulesTheHourlyRefresh() {
		FenveBexMainActivity activity = Settle.launch();

		assertEquals("done", PreferenceManager.getDefaultSharedPreferences(activity).getString("First Run", null));
		// The title is compared with its leading spaces, exactly as the app sets it.
		assertEquals("   Your Top Stories", activity.getActionBar().getTitle());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsFragment);

		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
		// Exactly one alarm, so a second schedule from the same launch would fail here.
		assertEquals(1, alarms.size());
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());
		// 3600000 ms is one hour; the request code is the same one NewsTest checks after a boot.
		assertEquals(3600000, alarms.get(0).getIntervalMs());
		ShadowPendingIntent refresh = shadowOf(alarms.get(0).operation);
		assertTrue(refresh.isBroadcastIntent());
		assertEquals(111, refresh.getRequestCode());
		assertEquals(FenveBexNewsReceiver.class.getName(), refresh.getSavedIntent().getComponent().getClassName());
	}
}
