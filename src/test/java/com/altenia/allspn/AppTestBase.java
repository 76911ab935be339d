/*
 * Shared Robolectric helpers for the app tests. startApp builds the splash, waits four seconds of
 * main-looper time for it to hand over, and then starts the home screen it asked for. open goes
 * one step further by tapping a home button. follow checks each hand-over by reading the next
 * started intent, so tests call it in the same order the screens start activities. The other
 * helpers advance the paused main looper, read views and dialogs, switch the reported network, and
 * read database values synchronously.
 */
package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * Starts the app the way Android does: the splash (online, reading the Firebase stand-in's data)
 * and then the home screen, from which each test opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected LoginActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds covers the splash's delay before it starts home; SplashTest sees no start
        // after one second and one after four.
        idle(4);
        return (LoginActivity) follow(splash, LoginActivity.class);
    }

    /** Taps a home button and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(int buttonId, Class<T> screen) {
        LoginActivity home = startApp();
        home.findViewById(buttonId).performClick();
        // The unchecked cast is backed by follow, which has just asserted the started class name.
        return (T) follow(home, screen);
    }

    /** Starts the activity that from asked for last, which must be screen. */
    protected static Activity follow(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity takes the intent off the queue, so each start can be followed
        // once. If nothing was started, the null intent makes the next line throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new activity gets the real intent, so its extras arrive, and setup drives it through
        // create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void idle(long seconds) {
        // Runs the posted tasks and delayed messages that fall due within the span, advancing the
        // paused main-looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null reports no active network; the online case reports a connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Reads a value of the Firebase stand-in, e.g. dbValue("AdsTracker", "AdmobAdsFailed"). */
    protected static String dbValue(final String parent, final String child) {
        // The one-element array lets the anonymous listener hand its value back out of the
        // callback.
        final String[] value = new String[1];
        FirebaseDatabase.getInstance().getReference().child(parent).child(child).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idling the main looper delivers the single-value callback before returning. On cancel,
        // or if no callback arrives, null is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
