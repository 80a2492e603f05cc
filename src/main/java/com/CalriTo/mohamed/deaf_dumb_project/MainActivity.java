/*
 * Settings screen that keeps one row in the private SQLite table DD, whose first column holds the
 * call toggle ('1' on, '2' off) and whose second holds the speech rate as decimal text. onCreate
 * seeds the row when the table is empty, loads it into the toggle and seek bar, and wires
 * listeners that write changes back with UPDATE statements. The TextToSpeech engine is created
 * here, set up in onInit, used by speakOut to preview the rate and shut down in onDestroy. On API
 * 23 and up the toggle and Next button are disabled unless phone-state and audio permissions are
 * already held.
 */
package com.CalriTo.mohamed.deaf_dumb_project;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * Shared by requestPermission and the switch in onRequestPermissionsResult; the two must stay
     * equal for the result to be handled.
     */
    public static final int RequestPermissionCode = 1;
    private ToggleButton togTur;
    private SQLiteDatabase db1;
    /**
     * Mirror the first two DD columns: OnOff is '1' or '2', or empty if no row was read, and RateS
     * is the speech rate as text, defaulting to '1'.
     */
    private String OnOff = "",RateS="1";
    private SeekBar seekBarSpeechRate;
    private Button btnstt,btntts,btnNext;
    /**
     * Last seek bar progress, 0 to 100 once the max is set; divided by 100 when tracking stops.
     */
    private int Rate = 1;
    /**
     * Stored rate scaled back to progress units, e.g. '0.75' becomes 75.0.
     */
    private float Ratef;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loading an AdView
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




        btnstt = (Button) findViewById(R.id.btnstt);
        btntts = (Button) findViewById(R.id.btntts);
        getSupportActionBar().setTitle(R.string.setting);
        // Initialization is asynchronous and reports back to onInit on this activity.
        tts = new TextToSpeech(this, this);
        seekBarSpeechRate = (SeekBar) findViewById(R.id.seekBarSpeechRate);
        btnNext = (Button)findViewById(R.id.btnNext);
        // Same database name and schema as MyBroadCastCalriTo, which reads the first column to
        // decide whether to open Deaf_Dumb_Activity during calls.
        db1 = openOrCreateDatabase("DD", MODE_PRIVATE, null);
        db1.execSQL("CREATE TABLE IF NOT EXISTS DD(rollno VARCHAR,speechRate VARCHAR,help VARCHAR);");
        Cursor c = db1.rawQuery("SELECT * FROM DD", null);
        // Seeds one row with toggle off ('2'), rate '1' and empty help text, so the UPDATE
        // statements below, which have no WHERE clause, have a row to change.
        if (c.getCount() == 0)
            db1.execSQL("INSERT INTO DD VALUES('2','1','');");
        seekBarSpeechRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for the setProgress calls further down, keeping Rate in
                // step with the bar.
                Rate = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts progress to a rate: 75 gives 0.75, 100 gives 1.0, 0 gives 0.0;
                // String.valueOf of the float yields text such as "0.75".
                RateS=String.valueOf((float)(Rate/100.0));
                Cursor c = db1.rawQuery("SELECT * FROM DD", null);
                // The update runs only when a row exists, which the seed insert in onCreate
                // provides.
                if (c.moveToFirst())
                    db1.execSQL("UPDATE DD SET speechRate='" + RateS + "'");
                else
                    showMessage("Error", "Invalid Rollno");

                // Applies the new rate at once and speaks the welcome string so the user hears the
                // result.
                tts.setSpeechRate(Float.parseFloat(RateS));
                speakOut(getResources().getString(R.string.welcomMyApp));
            }
        });
        /*make changes on toggle button pressed here*/
        togTur = (ToggleButton) findViewById(R.id.togTour);
        togTur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // '1' marks the feature on; the receiver launches Deaf_Dumb_Activity only for this
                // value. SQLite column names ignore case, so Rollno matches rollno.
                if (isChecked) {
                    Cursor c = db1.rawQuery("SELECT * FROM DD", null);
                    if (c.moveToFirst())
                        db1.execSQL("UPDATE DD SET Rollno='1'");
                    else
                        showMessage("Error", "Invalid Rollno");
                } else if (!isChecked) {
                    // Unchecking writes '2', the same value the seed row starts with.
                    Cursor c = db1.rawQuery("SELECT * FROM DD", null);
                    if (c.moveToFirst())
                        db1.execSQL("UPDATE DD SET Rollno='2'");
                    else
                        showMessage("Error", "Invalid Rollno");
                }
            }
        });
        db1.rawQuery("SELECT * FROM DD", null);
        // Reads cursor c, opened before the seed insert, so on a first run it is empty and OnOff
        // stays '' while RateS stays '1'.
        if (c.moveToFirst()) {
            OnOff = c.getString(0);
            RateS=c.getString(1);
        }
        // Setting the checked state fires the listener above, which writes the same value back to
        // the table.
        if (OnOff.equals("1")) {
            togTur.setChecked(true);
        } else if (OnOff.equals("2")) {
            togTur.setChecked(false);
        }
        // Example: RateS '1' gives 100.0, so the bar starts at its maximum.
        Ratef=(Float.parseFloat(RateS)*100);
        seekBarSpeechRate.setProgress(1);
        // setMax comes before the final setProgress so values up to 100 are accepted; each
        // setProgress call updates Rate through the listener.
        seekBarSpeechRate.setMax(100);
        seekBarSpeechRate.setProgress((int)Ratef);


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,Deaf_Dumb_Activity.class);
                startActivity(intent);
            }
        });

        btntts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent installIntent = new Intent();
                // Opens the system screen for installing TTS voice data.
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        });

        btnstt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries three voice-search settings components in order and stops at the first
                // that starts; if none exists, nothing is shown.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.google.android.voicesearch", "com.google.android.voicesearch.VoiceSearchPreferences");
                ComponentName cn2 = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.voicesearch.VoiceSearchPreferences");
                ComponentName cn3 = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.velvet.ui.settings.VoiceSearchPreferences");
                ComponentName[] all = new ComponentName[]{cn, cn2, cn3};

                for (ComponentName c : all) {
                    try {
                        intent.setComponent(c);
                        startActivity(intent);
                        return;
                    } catch (Exception ex) {
                        // this settings screen is not available, try the next one
                    }
                }
            }
        });
        // Below API 23 permissions are granted at install time, so this block is skipped and the
        // controls stay enabled.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkPermission()) {
                togTur.setEnabled(true);
                btnNext.setEnabled(true);
                Toast.makeText(MainActivity.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
            } else {
                showMessage("permession","must be allow permession all");
                togTur.setEnabled(false);
                btnNext.setEnabled(false);
                // The answer arrives in onRequestPermissionsResult, which only shows a toast; the
                // toggle and Next button stay disabled until onCreate runs again with both
                // permissions held.
                requestPermission();
            }
        }
        Button About = (Button)findViewById(R.id.btnHelp);
        About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,HelpAndComment.class);
                startActivity(intent);
            }
        });
    }

    public void Click(View w) {
    }

    /**
     * Cancelable alert used for permission and missing-row messages.
     */
    public void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume up closes every activity in this task and then ends the whole process.
                finishAffinity();
                System.exit(0);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume down starts a fresh MainActivity on top of the current one rather than
                // recreating this one.
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                return true;
            // Power is reported as handled whenever the activity receives it.
            case KeyEvent.KEYCODE_POWER:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            // stop halts speech in progress before shutdown releases the engine.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Locale.ROOT asks for the engine's neutral language; a missing or unsupported result
            // is only logged and no fallback is set.
            int result = tts.setLanguage(Locale.ROOT);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    public void speakOut(String m) {
        // QUEUE_FLUSH drops any utterance still queued, so repeated rate previews do not pile up.
        tts.speak(m, TextToSpeech.QUEUE_FLUSH, null);
    }

    private void requestPermission() {
        // Order matters: onRequestPermissionsResult reads index 0 as phone state and index 1 as
        // audio.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.RECORD_AUDIO}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty array means the request was interrupted, and then no toast is shown.
                if (grantResults.length > 0) {
                    boolean ReadPhoneStatePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean RecordAudioPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (ReadPhoneStatePermission && RecordAudioPermission) {
                        Toast.makeText(MainActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }

    }

    public boolean checkPermission() {
        // True only when both permissions are granted; the result decides whether the toggle and
        // Next start enabled.
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.READ_PHONE_STATE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.RECORD_AUDIO);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

}
