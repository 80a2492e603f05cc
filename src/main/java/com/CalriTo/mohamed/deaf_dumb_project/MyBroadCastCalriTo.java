/*
 * Listens for phone-state broadcasts and, when the toggle saved by MainActivity is on, opens
 * Deaf_Dumb_Activity as a call rings or is answered. It reads the first column of the first row in
 * the shared DD table, creating the table if needed, and compares that text with '1'. The idle
 * state and any other state are ignored.
 */
package com.CalriTo.mohamed.deaf_dumb_project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

public class MyBroadCastCalriTo extends BroadcastReceiver {
    private SQLiteDatabase db;
    private String OnOff = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Creating the table here lets the query succeed even if MainActivity has never run; the
        // table is then empty.
        db = context.openOrCreateDatabase("DD", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS DD(rollno VARCHAR,speechRate VARCHAR,help VARCHAR);");
        Cursor c = db.rawQuery("SELECT * FROM DD", null);

        // With no row, OnOff keeps its current value, '' on a new instance, so no activity is
        // launched.
        if (c.moveToFirst())
            OnOff = c.getString(0);


        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (state != null) {
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    if (OnOff.equals("1")) {
                        Intent i = new Intent(context, Deaf_Dumb_Activity.class);
                        // NEW_TASK is required when an activity is started from a receiver's
                        // context rather than from an activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    if (OnOff.equals("1")) {
                        Intent i = new Intent(context, Deaf_Dumb_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

                }
            }

        }
    }
}
