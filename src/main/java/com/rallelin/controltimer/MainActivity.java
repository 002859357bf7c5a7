/*
 * Minimal activity that inflates the main layout in onCreate and wires no views or behaviour.
 */
package com.rallelin.controltimer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

    }
}
