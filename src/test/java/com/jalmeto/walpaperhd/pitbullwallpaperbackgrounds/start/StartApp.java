/*
 * Runs the app's launcher activity under Robolectric, waits until the main looper and the
 * AsyncTask pool are quiet, and then reports what the screen holds. start resolves the launcher
 * through the package manager after installing a package named com.google.android.gms, builds the
 * activity and drives the wait loop. print then walks the content view tree depth first, writing
 * one line per view. Last, the whole decor view is drawn into a bitmap and written as a PNG.
 */
package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: mvn -q test -Dtest=StartApp): the launcher activity that the manifest
 * names, on a phone with a network and Play services; prints what the screen shows and saves it
 * as target/screen.png, drawn by Robolectric's native graphics where the machine has them (x86).
 * Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty PackageInfo is enough, because GoogleApiAvailability only asks the package
        // manager whether this name is installed, and then answers SUCCESS.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(services);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) throws IndexOutOfBoundsException if the manifest declares no launcher activity;
        // with several, the first match is used.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the loop.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
                .asSubclass(Activity.class), main).setup().get();
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The loop runs at least once. The sleep gives pool threads time to post results, and idle
        // runs what the main looper holds, including the posted ad and database callbacks. It
        // stops only when no pool task is active or queued.
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.getActiveCount() > 0 || !background.getQueue().isEmpty());

        System.out.println("activity: " + activity.getComponentName().flattenToShortString());
        View root = activity.getWindow().getDecorView();
        print(root.findViewById(android.R.id.content), "  ");

        // createBitmap throws IllegalArgumentException if the decor view was laid out with zero
        // width or height.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // For example, a list of 12 items with nothing selected prints "items=12 selected=-1".
            line.append(" items=").append(list.getCount()).append(" selected=").append(list.getSelectedItemPosition());
        }
        System.out.println(line);
        // An AdapterView's children are not walked; its item count and selection stand for them.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
