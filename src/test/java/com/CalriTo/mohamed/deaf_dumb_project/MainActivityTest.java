/*
 * Robolectric tests for the settings screen MainActivity, which keeps its choices in the first row
 * of the DD table. The launch helper, also used by the other test classes, starts the app through
 * its launcher intent with or without the phone-state and audio-recording permissions. The row
 * helper reads that row back as comma-joined text, so each test can check what a control saved:
 * the first column flips between 2 and 1 with the open-on-calls switch, and the second holds the
 * speech rate.
 */
package com.CalriTo.mohamed.deaf_dumb_project;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fails early if the launcher intent does not resolve to MainActivity; setup then takes the
     * activity through create, start and resume.
     */
    static MainActivity launch(Application app, boolean granted) {
        if (granted)
            shadowOf(app).grantPermissions(READ_PHONE_STATE, RECORD_AUDIO);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String row(Context context) {
        Cursor c = context.openOrCreateDatabase("DD", Context.MODE_PRIVATE, null).rawQuery("SELECT * FROM DD", null);
        c.moveToFirst();
        // Joins rollno, speechRate and help; a fresh launch gives 2,1, with an empty help column.
        return c.getString(0) + "," + c.getString(1) + "," + c.getString(2);
    }

    @Test
    public void startsWithPermissionsGranted() {
        MainActivity a = launch(app, true);
        assertEquals(app.getString(R.string.setting), a.getSupportActionBar().getTitle());
        assertEquals("All Permissions Granted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("2,1,", row(app));
    }

    @Test
    public void startsWithoutPermissionsAsksForThem() {
        MainActivity a = launch(app, false);
        // Without permissions a dialog appears, the open-on-calls switch and next button stay
        // disabled, and both permissions are requested in this order.
        assertEquals("permession", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(a.findViewById(R.id.togTour).isEnabled());
        assertFalse(a.findViewById(R.id.btnNext).isEnabled());
        assertArrayEquals(new String[]{READ_PHONE_STATE, RECORD_AUDIO},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void speechRateIsSavedAndSpoken() {
        SeekBar bar = (SeekBar) launch(app, true).findViewById(R.id.seekBarSpeechRate);
        bar.setProgress(50);
        // Saving happens on stop-tracking, which a programmatic setProgress does not trigger, so
        // the callback is called by hand; progress 50 is then stored as rate 0.5 and the welcome
        // text is spoken.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("2,0.5,", row(app));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(app.getString(R.string.welcomMyApp), shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void openOnCallsSwitchIsSavedAndRestored() {
        ((ToggleButton) launch(app, true).findViewById(R.id.togTour)).performClick();
        // Switching on writes 1 to the first column; a second launch reads it back into a checked
        // toggle, and switching off writes 2.
        assertEquals("1,1,", row(app));
        ToggleButton again = (ToggleButton) launch(app, true).findViewById(R.id.togTour);
        assertTrue(again.isChecked());
        again.performClick();
        assertEquals("2,1,", row(app));
    }

    @Test
    public void speechDataButtonStartsInstall() {
        launch(app, true).findViewById(R.id.btntts).performClick();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void voiceInputButtonStartsFirstSettingsScreenThatExists() {
        MainActivity a = launch(app, true);
        ComponentName third = new ComponentName("com.google.android.googlequicksearchbox",
                "com.google.android.apps.gsa.velvet.ui.settings.VoiceSearchPreferences");
        // With activity checking on, starting an unregistered activity throws, so only the
        // component registered below can be started; the button must pass over any candidate that
        // isn't installed and start this one.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(third);
        // The component is given an ACTION_MAIN filter so that it resolves.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(third, new IntentFilter(Intent.ACTION_MAIN));
        a.findViewById(R.id.btnstt).performClick();
        assertEquals(third, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void helpButtonOpensHelpScreen() {
        launch(app, true).findViewById(R.id.btnHelp).performClick();
        HelpAndComment help = Robolectric.buildActivity(HelpAndComment.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The help screen's text is the first child of its content view.
        TextView text = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.help_text), text.getText().toString());
    }

    @Test
    public void keysRestartOrAreSwallowed() {
        MainActivity a = launch(app, true);
        // A null event is passed; power is consumed without starting anything, while volume-down
        // is consumed and restarts MainActivity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_POWER, null));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionAnswerIsToasted() {
        MainActivity a = launch(app, false);
        String[] asked = {READ_PHONE_STATE, RECORD_AUDIO};
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        a.onRequestPermissionsResult(MainActivity.RequestPermissionCode, asked, new int[]{granted, granted});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        // One denied entry out of two is enough for the denied toast.
        a.onRequestPermissionsResult(MainActivity.RequestPermissionCode, asked, new int[]{granted, denied});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
