/*
 * Finishes itself in onCreate, so launching it shows no screen and does nothing further.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.os.Bundle;

public class DispatcherActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
