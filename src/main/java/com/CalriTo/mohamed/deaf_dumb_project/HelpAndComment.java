/*
 * Shows the help screen: the activity only inflates its layout on creation and holds no state or
 * logic of its own.
 */
package com.CalriTo.mohamed.deaf_dumb_project;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HelpAndComment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_comment);
    }
}
