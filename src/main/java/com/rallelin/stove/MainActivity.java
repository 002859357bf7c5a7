/*
 * Entry activity that only inflates the activity_main layout once it is created, after passing
 * saved state to the superclass.
 */
package com.rallelin.stove;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
