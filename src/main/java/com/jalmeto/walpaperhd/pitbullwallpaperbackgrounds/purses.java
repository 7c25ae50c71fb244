/*
 * Shows a full-screen black-titleless screen with a white message centered on it, both the message
 * and an optional display time coming from the launching intent's extras. When the time is
 * positive, a one-shot countdown returns RESULT_OK with an extra keyed by a string read from
 * shared preferences, then closes the activity. Each creation also copies one preference value to
 * another key. The timer is cancelled in onDestroy so it cannot finish an already destroyed
 * activity.
 */
package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class purses extends Activity
{
    long durationMillis;
    SharedPreferences prefs;
    String resultKey;
    String message;
    Bundle extras;
    CountDownTimer timer;
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.extras = this.getIntent().getExtras();
        // Without extras the duration is 0, so no timer starts and the screen stays until the user
        // leaves it.
        if (this.extras == null) {
            this.durationMillis = 0L;
            this.message = "";
        }
        else {
            // Bundle.getLong yields 0 for a missing key, which also skips the timer.
            this.durationMillis = this.extras.getLong("gesture");
            this.message = this.extras.getString("family");
        }
        this.prefs = this.getSharedPreferences("balloon", MODE_PRIVATE);
        this.resultKey = this.prefs.getString("carroll", "");
        // Overwrites "binding" with the current "rice" value, or an empty string when "rice" is
        // unset.
        this.prefs.edit().putString("binding", this.prefs.getString("rice", "")).apply();
        // The title bar must be removed before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final RelativeLayout layout = new RelativeLayout(this);
        final TextView tv = new TextView(this);
        layout.setLayoutParams(layoutParams);
        tv.setText(this.message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        tv.setTextColor(Color.WHITE);
        // Center the message in the parent layout
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(tv, textParams);
        this.setContentView(layout);
        if (this.durationMillis > 0L) {
            // Interval equals the total duration, so no intermediate ticks are wanted; onTick is
            // left empty.
            this.timer = new CountDownTimer(this.durationMillis, this.durationMillis) {
                @Override
                public void onFinish() {
                    final Intent data = new Intent();
                    // The extra's value is empty; only its key, taken from "carroll", carries
                    // meaning to the caller.
                    data.putExtra(purses.this.resultKey, "");
                    purses.this.setResult(RESULT_OK, data);
                    purses.this.finish();
                }
                
                @Override
                public void onTick(final long millisUntilFinished) {
                }
            }.start();
        }
    }
    
    @Override
    protected void onDestroy() {
        // The timer is null when no positive duration was given.
        if (this.timer != null) {
            this.timer.cancel();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
