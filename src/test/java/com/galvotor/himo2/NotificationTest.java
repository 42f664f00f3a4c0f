/*
 * Checks the static notification helpers of Cocos2dxMyActivity through Robolectric's alarm and
 * notification shadows. It schedules an alarm, fires its PendingIntent, reads the notification
 * posted under the given id, then shows that a second call with the same id replaces the alarm and
 * that cancelling removes it.
 */
package com.galvotor.himo2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends AppCase {

	@Test
	public void alarmPostsTheNotification() throws Exception {
		long now = System.currentTimeMillis();
		Cocos2dxMyActivity.showLocalNotification("スタミナが回復しました", 60, 7);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// 60 seconds gives now plus 60000 ms; the 2000 ms tolerance covers the time spent between
		// the two clock readings.
		assertEquals(now + 60000, alarm.triggerAtTime, 2000);
		alarm.operation.send();
		// Runs the broadcast that send() queued, so the notification is posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(7);
		assertEquals("スタミナが回復しました", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void sameTagReplacesAndCancelRemoves() {
		Cocos2dxMyActivity.showLocalNotification("first", 60, 7);
		Cocos2dxMyActivity.showLocalNotification("second", 120, 7);
		// The second call with the same id 7 replaces the first alarm instead of adding another.
		assertEquals(1, alarms().getScheduledAlarms().size());
		Cocos2dxMyActivity.cancelLocalNotification(7);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}
}
