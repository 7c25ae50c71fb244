package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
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
        if (this.extras == null) {
            this.durationMillis = 0L;
            this.message = "";
        }
        else {
            this.durationMillis = this.extras.getLong("gesture");
            this.message = this.extras.getString("family");
        }
        this.prefs = this.getSharedPreferences("balloon", 0);
        this.resultKey = this.prefs.getString("carroll", "");
        // Every creation copies "rice" into "binding", writing an empty string if "rice" is unset.
        this.prefs.edit().putString("binding", this.prefs.getString("rice", "")).apply();
        // The title bar must be removed before setContentView, or Android throws; flag 1024 makes
        // the window fullscreen.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-2, -2);
        final RelativeLayout.LayoutParams rlrl = new RelativeLayout.LayoutParams(-1, -1);
        final RelativeLayout rr = new RelativeLayout(this);
        final TextView tv = new TextView(this);
        rr.setLayoutParams(rlrl);
        tv.setText(this.message);
        tv.setTextSize(2, 20.0f);
        tv.setTextColor(-1);
        // Center the message in the parent layout
        rl.addRule(13, -1);
        rr.addView(tv, rl);
        this.setContentView(rr);
        // With no extras or a non-positive duration, no timer starts, so the screen stays open and
        // no result is set.
        if (this.durationMillis > 0L) {
            // The interval equals the duration, so only onFinish does any work.
            this.timer = new CountDownTimer(this.durationMillis, this.durationMillis) {
                @Override
                public void onFinish() {
                    final Intent data = new Intent();
                    // The extra's key comes from the "carroll" preference read at creation, so it
                    // is empty when that preference is unset.
                    data.putExtra(purses.this.resultKey, "");
                    // -1 is RESULT_OK.
                    purses.this.setResult(-1, data);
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
