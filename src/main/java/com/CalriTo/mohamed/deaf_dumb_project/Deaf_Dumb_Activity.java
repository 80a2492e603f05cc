/*
 * Runs a two-way conversation screen: typed text is spoken aloud by the text-to-speech engine, and
 * the speech recogniser's best guess at what was heard is shown as text. On creation it opens the
 * private SQLite database DD, creates its table if needed and takes the speech rate from the first
 * row, keeping 1 when the table is empty. The one TextToSpeech instance serves the speak button,
 * gets its language in onInit once the engine is ready, and is released in onDestroy.
 */
package com.CalriTo.mohamed.deaf_dumb_project;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class Deaf_Dumb_Activity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * Request code that ties the recogniser's answer back to the listen button; onActivityResult
     * ignores results carrying any other code.
     */
    public static final int RequestSpeechCode = 2;
    /**
     * Speech rate kept as the text read from the database and parsed to a float when applied, so a
     * stored 0.5 speaks at half the normal rate.
     */
    private String RateS = "1";
    private EditText editTextSpeak;
    private TextView textViewHeard;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deaf_dumb);
        editTextSpeak = (EditText) findViewById(R.id.editTextSpeak);
        textViewHeard = (TextView) findViewById(R.id.textViewHeard);
        SQLiteDatabase db1 = openOrCreateDatabase("DD", MODE_PRIVATE, null);
        db1.execSQL("CREATE TABLE IF NOT EXISTS DD(rollno VARCHAR,speechRate VARCHAR,help VARCHAR);");
        Cursor c = db1.rawQuery("SELECT * FROM DD", null);
        // Column 1 is speechRate; only the first row is consulted.
        if (c.moveToFirst())
            RateS = c.getString(1);
        c.close();
        tts = new TextToSpeech(this, this);
        // The rate is applied right after construction, before onInit reports that the engine is
        // ready.
        tts.setSpeechRate(Float.parseFloat(RateS));

        Button btnSpeak = (Button) findViewById(R.id.btnSpeak);
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops any utterance still playing or queued, so each press speaks
                // only the latest text.
                tts.speak(editTextSpeak.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        Button btnListen = (Button) findViewById(R.id.btnListen);
        btnListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                startActivityForResult(intent, RequestSpeechCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestSpeechCode && resultCode == RESULT_OK && data != null)
            textViewHeard.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS)
            tts.setLanguage(Locale.ROOT);
        else
            Log.e("TTS", "Initilization Failed!");
    }
}
