package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The confirmation screen after a wallpaper is set or saved: it shows the "eclectic" text.
 */
public class abdulbaari extends Activity
{
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String message = this.getSharedPreferences("balloon", 0).getString("eclectic", "");
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-2, -2);
        final RelativeLayout rr = new RelativeLayout(this);
        final TextView tv = new TextView(this);
        tv.setText(message);
        tv.setTextSize(2, 20.0f);
        tv.setTextColor(-1);
        rl.addRule(13, -1);
        rr.addView(tv, rl);
        this.setContentView(rr);
    }
}
