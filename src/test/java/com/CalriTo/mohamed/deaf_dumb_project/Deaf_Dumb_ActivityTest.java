/*
 * Robolectric tests for the conversation screen: reaching it from the settings screen, speaking
 * typed text at the rate saved in the DD database, and showing the top speech recognition result.
 * Tests either open the activity through MainActivity's next button or start it directly after
 * seeding the database.
 */
package com.CalriTo.mohamed.deaf_dumb_project;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Deaf_Dumb_ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Deaf_Dumb_Activity openFromSettings() {
        // Permissions are granted so the next button is enabled and its click records an activity
        // start.
        MainActivityTest.launch(app, true).findViewById(R.id.btnNext).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Deaf_Dumb_Activity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume using the intent the settings
        // screen produced.
        return Robolectric.buildActivity(Deaf_Dumb_Activity.class, intent).setup().get();
    }

    @Test
    public void nextButtonOpensConversationScreen() {
        assertNotNull(openFromSettings().findViewById(R.id.editTextSpeak));
    }

    @Test
    public void typedTextIsSpokenAtSavedRate() {
        SQLiteDatabase db = app.openOrCreateDatabase("DD", Context.MODE_PRIVATE, null);
        // A plain CREATE TABLE fails on an existing table, so the row is seeded before the
        // activity runs its own CREATE TABLE IF NOT EXISTS.
        db.execSQL("CREATE TABLE DD(rollno VARCHAR,speechRate VARCHAR,help VARCHAR);");
        db.execSQL("INSERT INTO DD VALUES('2','0.5','');");
        Deaf_Dumb_Activity a = Robolectric.setupActivity(Deaf_Dumb_Activity.class);
        ((EditText) a.findViewById(R.id.editTextSpeak)).setText("hello there");
        a.findViewById(R.id.btnSpeak).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("hello there", shadowOf(tts).getLastSpokenText());
        // The engine keeps the rate scaled by 100 as an int under mParams, so the saved 0.5 reads
        // back as 50.
        assertEquals(50, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt("rate"));
    }

    @Test
    public void recognisedSpeechIsShown() {
        Deaf_Dumb_Activity a = openFromSettings();
        a.findViewById(R.id.btnListen).performClick();
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // Two candidates are returned; only the first should reach the screen.
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("call me later", "tall me later")));
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        TextView heard = (TextView) a.findViewById(R.id.textViewHeard);
        assertEquals("call me later", heard.getText().toString());
        // A cancelled result with no data must leave the previous text in place.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("call me later", heard.getText().toString());
    }
}
