/*
 * Robolectric tests for the phone-state broadcast receiver: with the open-on-calls switch saved as
 * on, a ringing or in-progress call opens the conversation screen, while the idle state or a
 * missing state opens nothing, and with the switch off a ringing call opens nothing.
 */
package com.CalriTo.mohamed.deaf_dumb_project;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyBroadCastCalriToTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent phoneState(String state) {
        Intent intent = new Intent("android.intent.action.PHONE_STATE");
        if (state != null)
            intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast, so the receiver has run before the
        // started activity is read; null means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void callOpensConversationScreenWhenSwitchIsOn() {
        // Clicking the switch after a granted launch saves it as on for the receiver to read.
        MainActivityTest.launch(app, true).findViewById(R.id.togTour).performClick();
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK}) {
            Intent started = phoneState(state);
            assertEquals(Deaf_Dumb_Activity.class.getName(), started.getComponent().getClassName());
            // Starting an activity from a receiver's context requires FLAG_ACTIVITY_NEW_TASK.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        assertNull(phoneState(null));
    }

    @Test
    public void callOpensNothingWhenSwitchIsOff() {
        MainActivityTest.launch(app, true);
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
    }
}
