/*
 * Robolectric tests of the search screen against the local suggestion server, which is started
 * before each test and stopped after it. Each test opens SearchActivity with window focus and
 * device id 42, then drives the box, the list, and the voice and clear buttons. Suggestions arrive
 * asynchronously. The type helper therefore records the current adapter, sets the text and waits
 * through StartApp.waitForList for a new adapter. Searches are checked through the browser intent
 * the screen starts, and analytics through the lines the stubs write to ShadowLog.
 */
package com.dalrolio.v9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalrolio.v9.activity.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import suggest.SuggestServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private SearchActivity activity;
	private EditText edit;
	private ListView list;
	private View voice;
	private View clear;

	/**
	 * Stopping after every test frees port 443, so the next start can bind it again.
	 */
	@After
	public void stopServer() {
		SuggestServer.stop();
	}

	/** The stand-in starts here, not in @BeforeClass: its TLS needs the sandbox's Conscrypt. */
	@Before
	public void open() throws Exception {
		SuggestServer.start();
		Context app = RuntimeEnvironment.getApplication();
		// Device id 42 is the value that appears as uid=42 in every expected search URL.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("42");
		activity = Robolectric.buildActivity(SearchActivity.class).setup().windowFocusChanged(true).get();
		edit = activity.findViewById(R.id.editText1);
		list = activity.findViewById(R.id.list);
		voice = activity.findViewById(R.id.imageButton2);
		// The clear button is taken as the third child of linearlayout_edittext, so a layout
		// change that moves it breaks every clear-button check.
		clear = ((ViewGroup) activity.findViewById(R.id.linearlayout_edittext)).getChildAt(2);
	}

	/**
	 * The old adapter is saved before the text changes, so the wait ends only when the screen has
	 * replaced it. If nothing new arrives within 10 s, the old rows come back and the caller's
	 * assertion decides.
	 */
	private List<String> type(String text) throws InterruptedException {
		ListAdapter before = list.getAdapter();
		edit.setText(text);
		return rows(StartApp.waitForList(list, before));
	}

	/**
	 * A null adapter counts as zero rows. Items are cast to String, so the adapter must hold
	 * strings.
	 */
	private static List<String> rows(ListAdapter adapter) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add((String) adapter.getItem(i));
		}
		return rows;
	}

	/**
	 * Matches by prefix, because the stubs append a class or package name after the call's name.
	 */
	private static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the row's view from the adapter and clicks it through the ListView, which calls the
	 * item click listener with the position as both position and id.
	 */
	private void tapRow(int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Takes the next started activity off the queue, so a following call sees the one after it, or
	 * null. The tests rely on this to prove a search starts only once.
	 */
	private String searched() {
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Equality on getFlags demands exactly NEW_TASK, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, browser.getFlags());
		return browser.getDataString();
	}

	@Test
	public void opensWithEmptyListAndCallsAnalytics() throws InterruptedException {
		// In the opening state, clear is INVISIBLE and keeps its space, while after typing it
		// swaps with voice, which becomes GONE.
		assertTrue(edit.isFocused());
		assertEquals(View.VISIBLE, voice.getVisibility());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		assertNull(list.getAdapter());
		// Startup's analytics and SDK calls are visible only through the stubs' log lines.
		assertTrue(logged("MobclickAgent", "onError"));
		assertTrue(logged("MobclickAgent", "onResume"));
		assertTrue(logged("UmengUpdateAgent", "update"));
		assertTrue(logged("InitClass", "init "));
		// The XingYun request runs asynchronously, so its log line is polled every 20 ms for up to
		// 5 s.
		for (long end = System.currentTimeMillis() + 5000; !logged("XingYunNetLogic", "sent")
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		assertTrue(logged("XingYunNetLogic", "sent"));
	}

	@Test
	public void typingShowsTheServersSuggestions() throws InterruptedException {
		// These are the seven words.txt entries starting with we, in the order the server sends
		// them.
		assertEquals(Arrays.asList("weather", "weather today", "weather tomorrow", "web", "wedding", "week", "weekend"), type("we"));
	}

	@Test
	public void emptyLongOrEntityAnswersEmptyTheListAndFailuresKeepIt() throws Exception {
		// Each emptying text is followed by we, so the next call always sees a fresh adapter. The
		// three emptying cases are an empty box, weather tomorro (15 characters) and caf, which
		// the test name ties to an answer holding an &#NNNN; entity.
		assertEquals(7, type("we").size());
		assertEquals(0, type("").size());
		assertEquals(7, type("we").size());
		assertEquals(0, type("weather tomorro").size());
		assertEquals(7, type("we").size());
		assertEquals(0, type("caf").size());
		assertEquals(7, type("we").size());
		// With the server down the request fails, and the list must keep the very same adapter
		// object.
		SuggestServer.stop();
		try {
			ListAdapter before = list.getAdapter();
			edit.setText("web");
			// A fixed wait is used here because success means no new adapter appears, which
			// waitForList could not detect.
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
			assertSame(before, list.getAdapter());
		} finally {
			// Restarting the server gives the @After stop a started server again.
			SuggestServer.start();
		}
	}

	@Test
	public void clearButtonSwapsWithVoiceAndEmptiesTheBox() throws InterruptedException {
		type("we");
		// Once text is present, clear is shown and voice is GONE.
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals(View.GONE, voice.getVisibility());
		ListAdapter before = list.getAdapter();
		clear.performClick();
		// Clearing also empties the list, which appears as a new adapter with no rows.
		assertEquals(0, rows(StartApp.waitForList(list, before)).size());
		assertEquals("", edit.getText().toString());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		assertEquals(View.VISIBLE, voice.getVisibility());
	}

	@Test
	public void arrowPutsTheRowInTheBoxAndAsksAgain() throws InterruptedException {
		type("we");
		ListAdapter before = list.getAdapter();
		// Clicks the arrow in row 1's view, built fresh from the adapter. weather today has 13
		// characters, so a selection start of 13 puts the cursor at its end, and the new query
		// returns only that entry.
		before.getView(1, null, list).findViewById(R.id.imageview_arrow).performClick();
		List<String> rows = rows(StartApp.waitForList(list, before));
		assertEquals("weather today", edit.getText().toString());
		assertEquals(13, edit.getSelectionStart());
		assertEquals(Arrays.asList("weather today"), rows);
	}

	@Test
	public void tappingARowSearchesItAndCountsTheEvent() throws InterruptedException {
		type("we");
		// Row 3 of the list for we is web. from=mdd-jl carries the channel that also ends the
		// V9_SEARCH event id.
		tapRow(3);
		assertEquals("https://m.search.example/web/?from=mdd-jl&uid=42&type=widget&q=web", searched());
		assertTrue(logged("MobclickAgent", "onEvent V9_SEARCH_mdd-jl"));
	}

	@Test
	public void enterSearchesTheTypedTextAndBlankTextUncounted() throws InterruptedException {
		// The text a b&c checks percent-encoding: %20 for the space and %26 for &, so the query
		// cannot split the URL's parameters.
		type("a b&c");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://m.search.example/web/?from=mdd-jl&uid=42&type=widget&q=a%20b%26c", searched());
		// A search action starts exactly one browser intent.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(logged("MobclickAgent", "onEvent V9_SEARCH_mdd-jl"));
		// The log is cleared so that the missing onEvent checked below refers only to the blank
		// search.
		ShadowLog.clear();
		type(" ");
		// Pressing and releasing Enter on a blank box still opens q=%20 but records no V9_SEARCH
		// event.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("https://m.search.example/web/?from=mdd-jl&uid=42&type=widget&q=%20", searched());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(logged("MobclickAgent", "onEvent"));
	}

	@Test
	public void voiceResultFillsTheListAndARowSearchesIt() {
		// Voice starts the recognizer for a result. RESULT_OK with two matches fills the list at
		// once, since the list is read with no wait.
		voice.performClick();
		Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
		ArrayList<String> matches = new ArrayList<String>(Arrays.asList("red fox", "red box"));
		shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, matches));
		assertEquals(matches, rows(list.getAdapter()));
		// Row 1 is red box, sent as red%20box.
		tapRow(1);
		assertEquals("https://m.search.example/web/?from=mdd-jl&uid=42&type=widget&q=red%20box", searched());
	}

	@Test
	public void cancelledVoiceChangesNothingAndNoRecognizerStartsNothing() {
		// With checkActivities(true), starting an intent that nothing handles throws, as on a
		// device with no recognizer. The screen must then start nothing and not crash.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		voice.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// With the checks off, the recognizer intent is recorded, and a cancelled result leaves
		// the list without an adapter.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		voice.performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertNull(list.getAdapter());
	}
}
