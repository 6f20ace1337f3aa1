/*
 * Robolectric tests of the home-screen widget. The provider is placed through the shadowed
 * AppWidgetManager, its views are clicked, and started activities are read from the application's
 * shadow. The voice test makes the recognize action resolvable and plays the recognizer's answer
 * through the PendingIntent the widget handed over. It then opens SearchActivity with the intent
 * that answer starts and checks the rows.
 */
package com.dalrolio.v9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dalrolio.v9.activity.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WidgetTest.WidgetManagerShadow.class, WidgetTest.PendingIntentShadow.class})
public class WidgetTest {

	/** Robolectric's host lacks the update by ComponentName that the provider calls. */
	@Implements(AppWidgetManager.class)
	public static class WidgetManagerShadow extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Spreads the update over every id placed for that provider, so the view taken in
			// place() receives the provider's RemoteViews.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/** Robolectric keeps the caller's Intent; the platform keeps a copy. */
	@Implements(PendingIntent.class)
	public static class PendingIntentShadow extends ShadowPendingIntent {
		@Implementation
		protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
			// Wrapping a copy means later changes to the caller's Intent no longer reach what send
			// delivers.
			return ShadowPendingIntent.getBroadcast(context, requestCode, new Intent(intent), flags);
		}
	}

	private Application app;
	private View widget;

	@Before
	public void place() {
		app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// createWidget runs the provider's update for the new id, so widget holds the views the
		// provider built.
		int id = shadowOf(manager).createWidget(V9WidgetProvider.class, R.layout.widget_layout);
		widget = shadowOf(manager).getViewFor(id);
	}

	// Idling lets any broadcast fired by the click's PendingIntent arrive before the next started
	// activity, or null, is read.
	private Intent tap(int view) {
		widget.findViewById(view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void launcherUpdateReachesTheProviderWhichShowsItsLayout() {
		// The manifest must register V9WidgetProvider for APPWIDGET_UPDATE with widgetinfo as
		// provider metadata. get(0) assumes it is the first receiver matched in this package.
		ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()),
				PackageManager.GET_META_DATA).get(0).activityInfo;
		assertEquals(V9WidgetProvider.class.getName(), receiver.name);
		assertEquals(R.xml.widgetinfo, receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
		assertEquals("Search", ((TextView) widget.findViewById(R.id.search)).getText().toString());
		// The label and the voice click listener show that the provider's RemoteViews reached the
		// placed view.
		assertTrue(widget.findViewById(R.id.voiceSearch).hasOnClickListeners());
	}

	@Test
	public void searchBarOpensTheSearchScreen() {
		Intent started = tap(R.id.search);
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
		// NEW_TASK is required because the start comes from outside an activity, and no other flag
		// may be set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
	}

	@Test
	public void voiceButtonStartsTheRecognizerWhoseAnswerFillsTheSearchScreen() throws Exception {
		// This resolve entry makes the recognize action look handled, as on a device with a speech
		// recognizer. Without it, the voice button starts nothing, as the last test checks.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "speech.recognizer";
		recognizer.activityInfo.name = "Recognize";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		Intent started = tap(R.id.voiceSearch);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
		// The recognizer intent carries a PendingIntent for its results, and sending it with two
		// matches plays the recognizer's answer.
		PendingIntent results = started.getParcelableExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT);
		ArrayList<String> matches = new ArrayList<String>(Arrays.asList("red fox", "red box"));
		results.send(app, 0, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, matches));
		// That answer ends in an activity start, whose intent builds a SearchActivity showing the
		// matches as rows.
		Intent opened = shadowOf(app).getNextStartedActivity();
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
		ListView list = activity.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("red box", list.getAdapter().getItem(1));
	}

	@Test
	public void voiceButtonWithoutRecognizerStartsNothing() {
		assertNull(tap(R.id.voiceSearch));
	}
}
