package com.obsatix.club21android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;

import stubserver.ContentApi;
import stubserver.SocialApi;

/** GCM registration from the welcome screen, the app server, and a pushed message. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Application app;

	@Before
	public void setUp() {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** Plays the system's part: hands each service intent the app started to the GCM service. */
	private void runStartedServices() {
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			assertEquals(GCMIntentService2.class.getName(), service.getComponent().getClassName());
			Robolectric.buildService(GCMIntentService2.class, service).create().startCommand(0, 1);
		}
	}

	/** The first-launch welcome screen, as StartUpPage opens it; Thailand is tapped. */
	private void tapThailand() {
		Intent intent = new Intent(app, WelcomeActivity.class).putExtra("FROM_PAGE", 1);
		Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get().findViewById(R.id.lblThailand).performClick();
	}

	@Test
	public void registrationReachesAppServerAndMessageShowsNotification() {
		// The country tap registers with GCM; the id is handed to the app's service.
		tapThailand();
		runStartedServices();
		final String regId = GCMRegistrar.getRegistrationId(app);
		assertTrue(regId.startsWith("stub-"));
		assertTrue(TestSupport.waitFor(() -> ContentApi.gcmRegistrations.toString().contains("tokenId=" + regId)));
		assertFalse(SocialApi.registrations.contains(regId));

		// The next time calledGCM runs, the stored id is registered with the app server.
		tapThailand();
		assertTrue(TestSupport.waitFor(() -> GCMRegistrar.isRegisteredOnServer(app)));
		assertTrue(SocialApi.registrations.contains(regId));

		// A pushed message becomes a notification that opens the home screen.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra("message", "{\"data\":{\"alert\":\"Sale starts today\"}}");
		new GCMBroadcastReceiver().onReceive(app, push);
		runStartedServices();
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(TestSupport.waitFor(() -> shadowOf(nm).size() == 1));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Sale starts today", n.tickerText.toString());
		assertEquals("Sale starts today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Club21Activity.class.getName(), opens.getComponent().getClassName());
	}
}
