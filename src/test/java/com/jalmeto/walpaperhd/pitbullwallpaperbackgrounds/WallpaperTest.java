/*
 * Tests the three actions on the selected wallpaper: setting it as the wallpaper, downloading it
 * and sharing it. select launches bell and picks a gallery position. The two colour helpers
 * compare centre pixels against the full-size drawables in FULL, and confirmation checks that
 * abdulbaari was started and returns its text.
 */
package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Gallery positions 0 to 2 map to these drawables; colour(int) indexes this array, so it
     * covers only those three positions.
     */
    private static final int[] FULL = {R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3};

    /**
     * Idling after setSelection lets the selection update the preview before the caller reads it.
     */
    private static bell select(int position) {
        bell activity = App.launch().get();
        ((Gallery) activity.findViewById(R.id.motorola)).setSelection(position);
        App.idle();
        return activity;
    }

    private static int colour(Bitmap bitmap) {
        // The centre pixel serves as a fingerprint. For a 1080x1920 bitmap, for example, it is
        // pixel (540, 960).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int colour(int position) {
        return colour(BitmapFactory.decodeResource(App.context().getResources(), FULL[position]));
    }

    /** The confirmation screen that the activity opened, with its text. */
    private static String confirmation(Activity activity) {
        // Reading the next started activity consumes it; the check fails unless it is abdulbaari.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(abdulbaari.class.getName(), next.getComponent().getClassName());
        return App.message(Robolectric.buildActivity(abdulbaari.class, next).setup().get());
    }

    @Test
    public void selectingAnItemPreviewsItsFullImage() {
        // Position 0 is left out because StartTest already covers it.
        for (int position = 1; position < FULL.length; position++) {
            bell activity = select(position);
            ImageView preview = activity.findViewById(R.id.vaachaspati);
            assertEquals(colour(position), colour(((BitmapDrawable) preview.getDrawable()).getBitmap()));
        }
    }

    @Test
    public void setAsWallpaperAppliesTheSelectedImageAndConfirms() {
        bell activity = select(1);
        activity.findViewById(R.id.configured).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colour(1), colour(wallpaper));
        // One set of the wallpaper raises "illusion" and "chandran" to 1 each.
        assertEquals(1, App.settings().getLong("illusion", 0));
        assertEquals(1, App.settings().getLong("chandran", 0));
        assertEquals(App.setting("antilles"), confirmation(activity));
    }

    @Test
    public void downloadAsksForStorageThenSavesAndRegistersTheImage() throws Exception {
        bell activity = select(2);
        activity.findViewById(R.id.deviations).performClick();
        // The first click only asks for storage permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // This clears the activity recorded by the click, so the later confirmation check sees
        // only the one started after saving.
        shadowOf(activity).getNextStartedActivity();

        // The grant comes before the callback, so the permission state agrees with the result that
        // is reported.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Exactly one file is written, and position 2 maps to wallpaper3.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().contains("wallpaper3"));
        assertEquals(colour(2), colour(BitmapFactory.decodeFile(saved[0].getPath())));
        // The saved file is registered in MediaStore, with DATA set to its absolute path.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved[0].getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(1, App.settings().getLong("proposals", 0));
        assertEquals(1, App.settings().getLong("soak", 0));
        // The confirmation text ends with the saved file's name.
        assertTrue(confirmation(activity).endsWith(saved[0].getName()));
    }

    @Test
    public void deniedStorageSavesNothingAndOpensNothing() {
        bell activity = select(1);
        activity.findViewById(R.id.deviations).performClick();
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The Downloads folder may not exist at all when nothing was written.
        assertTrue(!downloads.exists() || downloads.listFiles().length == 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, App.settings().getLong("proposals", 0));
    }

    @Test
    public void downloadThatCannotBeWrittenCountsNothingAndOpensNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bell activity = select(1);
        // A folder where the image should go makes the write fail.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), App.setting("briefings")
                + App.setting("loader") + "wallpaper2" + App.setting("nations") + App.setting("olivia")).mkdirs());
        activity.findViewById(R.id.deviations).performClick();

        // A failed write leaves no confirmation screen and no "proposals" count.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, App.settings().getLong("proposals", 0));
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        // Permission is granted before the click, so the share needs no request step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bell activity = select(1);
        activity.findViewById(R.id.mondays).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent must grant read access, or the receiving app can't open the provider
        // URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(App.context().getPackageName(), stream.getAuthority());
        // Reading through the app's own content resolver proves the URI resolves to wallpaper2's
        // pixels, and try-with-resources closes the stream.
        try (InputStream image = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(colour(1), colour(BitmapFactory.decodeStream(image)));
        }
    }
}
