/*
 * Launches bell as the launcher does and checks the first screen. The gallery holds one item per
 * entry of the rejects array, the first item is selected, and the preview shows wallpaper1,
 * compared by its top-left pixel. The plain launch, without App.install, also caches the default
 * config under a positive "upgrades" version.
 */
package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsEveryWallpaperAndPreviewsTheFirst() {
        bell activity = App.launch().get();

        Gallery gallery = activity.findViewById(R.id.motorola);
        assertEquals(activity.getResources().getStringArray(R.array.rejects).length, gallery.getCount());
        assertEquals(0, gallery.getSelectedItemPosition());
        ImageView preview = activity.findViewById(R.id.vaachaspati);
        // The pixel is decoded from the full-size wallpaper1 resource, so a match means the
        // preview shows that image.
        int expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wallpaper1).getPixel(0, 0);
        assertEquals(expected, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue("the defaults are cached", App.settings().getLong("upgrades", 0) > 0);
    }
}
