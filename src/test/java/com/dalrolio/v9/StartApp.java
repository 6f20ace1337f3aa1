/*
 * Also provides waitForList, which SearchActivityTest calls after every text it sets. The server
 * must be running while the screen asks for suggestions, hence start's try/finally.
 */
package com.dalrolio.v9;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalrolio.v9.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import suggest.SuggestServer;

/**
 * The README's start: launches the search screen in Robolectric as the launcher would, with the
 * suggestion stand-in running, types -Dq into the box and prints the box and the list's rows.
 * Not in the default test set: run it with mvn -q test -Dtest=StartApp -Dq=wea
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		SuggestServer.start();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, launch).setup().get();
			EditText edit = activity.findViewById(R.id.editText1);
			ListView list = activity.findViewById(R.id.list);
			// Without -Dq, the box gets empty text.
			edit.setText(System.getProperty("q", ""));
			// With null as before, any adapter counts as new. If none arrives within 10 s, rows is
			// null and no row lines are printed.
			ListAdapter rows = waitForList(list, null);
			System.out.println("box: " + edit.getText());
			for (int i = 0; rows != null && i < rows.getCount(); i++) {
				System.out.println("row: " + rows.getItem(i));
			}
		} finally {
			SuggestServer.stop();
		}
	}

	/** Idles the main looper until the list shows an adapter other than before, for 10 s at most. */
	public static ListAdapter waitForList(ListView list, ListAdapter before) throws InterruptedException {
		// Robolectric runs work posted to the main looper only when the looper is idled. This loop
		// therefore idles it every turn and sleeps 20 ms to give the request time.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			// The comparison is by reference, so any newly made adapter counts as a change, even
			// one showing equal rows.
			if (list.getAdapter() != before) {
				return list.getAdapter();
			}
			Thread.sleep(20);
		}
		// On time-out the current adapter is returned anyway, possibly still before, so callers
		// see the old rows.
		return list.getAdapter();
	}
}
