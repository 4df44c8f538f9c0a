/*
 * Forwards the launch straight to MainActivity and finishes, so going back from the home screen
 * does not return here.
 */
package com.raltefen.RotaryKochi2024.SplashScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltefen.RotaryKochi2024.MainActivity;

/**
 * The launcher: opens the home screen and finishes.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
