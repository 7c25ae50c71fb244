/*
 * Shows the string stored under "eclectic" in the "balloon" settings as white 20sp text centred on
 * a full-screen window with no title bar. The layout is built in code rather than from a resource,
 * and WallpaperTest reaches this screen after a wallpaper is set or saved and reads its one
 * TextView.
 */
package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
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
        // A missing key gives an empty label rather than null, so the screen still opens when no
        // message was stored.
        final String message = this.getSharedPreferences("balloon", MODE_PRIVATE).getString("eclectic", "");
        // Both window calls must come before setContentView, because Android refuses
        // requestWindowFeature once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final RelativeLayout layout = new RelativeLayout(this);
        final TextView tv = new TextView(this);
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        tv.setTextColor(Color.WHITE);
        // With wrap_content sizing, CENTER_IN_PARENT puts the text in the middle both across and
        // down.
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(tv, textParams);
        this.setContentView(layout);
    }
}
