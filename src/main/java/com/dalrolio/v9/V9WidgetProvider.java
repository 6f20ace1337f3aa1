/*
 * A home-screen widget that turns taps into a text search or a voice search. onUpdate binds both
 * buttons to broadcasts sent back to this same provider, and onReceive reacts to them. A text tap
 * opens SearchActivity. A voice tap starts the platform speech recognizer, which sends its results
 * to SearchActivity through a PendingIntent.
 */
package com.dalrolio.v9;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.widget.RemoteViews;

import com.dalrolio.v9.activity.SearchActivity;

import java.util.List;

public class V9WidgetProvider extends AppWidgetProvider {

    /**
     * These action strings tie the PendingIntents built in onUpdate to the branches in onReceive,
     * so both sides must use the same values.
     */
    public static String CLICK_ACTION = "CLICK";
    public static String VOICE_CLICK_ACTION = "VOICE_CLICK";

    /**
     * The appWidgetIds argument is ignored. One RemoteViews is built and pushed to every instance
     * at once.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout);
            Intent clickIntent = new Intent(context, V9WidgetProvider.class);
            clickIntent.setAction(CLICK_ACTION);
            // Both PendingIntents use request code 0, but their actions differ, so the system
            // keeps them as two distinct PendingIntents rather than merging them under
            // FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.search, pendingIntent);
            
            clickIntent.setAction(VOICE_CLICK_ACTION);
            PendingIntent voicePendingIntent = PendingIntent.getBroadcast(
                    context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.voiceSearch, voicePendingIntent);
            // Updating by ComponentName applies the views to all placed instances of this widget.
            appWidgetManager.updateAppWidget(new ComponentName(context,
                    V9WidgetProvider.class), rv);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (CLICK_ACTION.equals(action)) {
            Intent searchIntent = new Intent(context,SearchActivity.class);
            // A BroadcastReceiver context has no task of its own, so NEW_TASK is needed to start
            // an activity from here.
            searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            context.startActivity(searchIntent);
        } else if (VOICE_CLICK_ACTION.equals(action)) {
            // 语音识别
            PackageManager pm = context.getPackageManager();
            // This checks that some installed activity handles speech recognition. If the list is
            // empty, the voice tap does nothing.
            List<ResolveInfo> list = pm.queryIntentActivities(new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (list.size() != 0) {
                Intent clickIntent = new Intent(context,SearchActivity.class);
                PendingIntent voicePendingIntent = PendingIntent.getActivity(
                        context, 1, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                
                Intent voiceIntent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        "Speech recognition");
                // The recognizer returns its results by sending this PendingIntent with
                // EXTRA_RESULTS added. That launches SearchActivity, where voiceSearchResult reads
                // them.
                voiceIntent
                        .putExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT,
                                voicePendingIntent);
                voiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(voiceIntent);
            }

        }

        // The base class turns the standard widget broadcasts, such as an update, into calls like
        // onUpdate. The two custom actions pass through it with no further effect.
        super.onReceive(context, intent);
    }
}
