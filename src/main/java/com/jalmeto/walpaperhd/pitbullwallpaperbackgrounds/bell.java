package com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Main wallpaper screen. Most of its settings are string values loaded into the "balloon"
 * preferences by loadSettings(), so nearly every step in onCreate assumes loadSettings() has
 * already run.
 */
public class bell extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener{
    String dateColumn, qualities, downloadExtension, madana, horizons, imageResourceType, arithmetic, launchPlacement, apocalypse;
    String dataColumnSuffix, emptyString, defaultPaying, levy, errorSuffix, shareFolder, routes, shareExtension, pathSeparator, revelation;
    String supposed, mainScreenName, countdownScreenName, allocation, prototypes, oaks;
    String chooserTitle, preloadPlacement, jong, imageName, debugPaying;
    String mimeTypeColumn, databasePathPrefix, namePrefix, nameSuffix, numberDefault;
    String mediaType, albums;
    long resumeCount, browsingAdCount;
    private Gallery gallery;
    private ImageView preview;
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> imageIds;
    private Bitmap previewBitmap;
    ConfigRecord remoteRecord;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    boolean paul;
    private ImageLoadTask imageLoadTask;
    boolean shelf;
    Config defaultConfig;
    Config config;
    Config mLocalConfig;
    ConfigRecord cachedRecord;
    ConfigRecord vitae;
    int viewCount=0, drawBound, pendingAction,permissionRequestCode;
    Long remoteVersion, cachedVersion;
    long defaultVersion,employer,launchDraw;

    FirebaseDatabase database;
    DatabaseReference versionRef;
    boolean versionAnswered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        browsingAdCount = 0;
        prefs = getSharedPreferences("balloon", MODE_PRIVATE);
        editor=prefs.edit();

        // This must run before any getString below. It fills "balloon" from the decoded raw
        // resource, and the numeric parses that follow throw NumberFormatException when their keys
        // are missing.
        loadSettings();
        emptyString = "";
        numberDefault = prefs.getString("breakfasts", emptyString);
        allocation = prefs.getString("hariraj", emptyString);
        prototypes = prefs.getString("rogers", emptyString);
        albums = prefs.getString("greeted", emptyString);
        routes = prefs.getString("salsa", emptyString);
        mainScreenName = prefs.getString("suryabhan", emptyString);
        launchPlacement = prefs.getString("alabama", emptyString);
        preloadPlacement = prefs.getString("snehanshn", emptyString);
        horizons = prefs.getString("acyutaraya", emptyString);
        supposed = prefs.getString("nineteenth", emptyString);
        levy = prefs.getString("boise", emptyString);
        qualities = prefs.getString("uranium", emptyString);
        jong = prefs.getString("meditation", emptyString);
        arithmetic = prefs.getString("puppy", emptyString);
        databasePathPrefix = prefs.getString("suspicious", emptyString);
        madana = prefs.getString("swords", emptyString);
        countdownScreenName = prefs.getString("rice", emptyString);
        debugPaying = prefs.getString("tanned", emptyString);
        defaultPaying = prefs.getString("stops", emptyString);
        errorSuffix = prefs.getString("conquer", emptyString);
        mediaType = prefs.getString("dominica", emptyString);
        shareFolder = prefs.getString("vardhana", emptyString);
        nameSuffix = prefs.getString("nations", emptyString);
        namePrefix = prefs.getString("loader", emptyString);
        apocalypse = prefs.getString("carolina", emptyString);
        pathSeparator = prefs.getString("repec", emptyString);
        shareExtension = prefs.getString("publish", emptyString);
        downloadExtension = prefs.getString("olivia", emptyString);
        dataColumnSuffix = prefs.getString("pixel", emptyString);
        dateColumn = prefs.getString("seminary", emptyString);
        mimeTypeColumn = prefs.getString("twelve", emptyString);
        revelation = prefs.getString("seize", emptyString);
        imageResourceType = prefs.getString("little", emptyString);
        chooserTitle = prefs.getString("russian", emptyString);
        // When "arindam" or "brushes" is absent, the value falls back to the string under
        // "breakfasts". At least one of them must parse as a number.
        defaultVersion = Long.parseLong(prefs.getString("arindam", numberDefault));
        employer = Long.parseLong(prefs.getString("brushes", numberDefault));
        drawBound = Integer.parseInt(prefs.getString("arindam", numberDefault));
        try
        {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        viewCount = 0;

        AdManager.init(this);
        // Random.nextInt needs drawBound > 0, otherwise it throws IllegalArgumentException. The
        // result lies in 1..drawBound; with drawBound = 10, launchDraw is one of 1 to 10.
        launchDraw = new Random().nextInt(drawBound) + 1;

        editor=prefs.edit();
        editor.putString("binding", mainScreenName);
        editor.putLong("skipping", prefs.getLong("skipping", 0)+1);
        editor.putLong("illusion", 0);
        editor.putLong("proposals", 0);
        editor.putLong("motivated", 0);


        // Each named entry gets its own random draw in 1..drawBound, stored under "clinics"
        // followed by that entry's name.
        int draw = new Random().nextInt(drawBound) + 1;
        editor.putLong("clinics"+albums, draw);
        draw = new Random().nextInt(drawBound) + 1;
        editor.putLong("clinics"+routes, draw);
        draw = new Random().nextInt(drawBound) + 1;
        editor.putLong("clinics"+launchPlacement, draw);
        draw = new Random().nextInt(drawBound) + 1;
        editor.putLong("clinics"+preloadPlacement, draw);
        draw = new Random().nextInt(drawBound) + 1;
        editor.putLong("clinics"+supposed, draw);
        draw = new Random().nextInt(drawBound) + 1;
        editor.putLong("clinics"+levy, draw);
        draw = new Random().nextInt(drawBound) + 1;
        editor.putLong("clinics"+jong, draw);
        draw = new Random().nextInt(drawBound) + 1;
        editor.putLong("clinics"+arithmetic, draw);
        // "rights" starts true on every launch; applyConfig() can clear it for this session.
        editor.putBoolean("rights",true);

        // "mount" starts false on every launch; applyConfig() sets it when the remote "paying"
        // matches debugPaying, and it controls whether error toasts appear.
        editor.putBoolean("mount",false);
        editor.putString("family",prefs.getString("hurry",emptyString));

        editor.apply();
        prefs = getSharedPreferences("balloon", MODE_PRIVATE);
        setUpViews();

        Gson gson = new Gson();
        String json = prefs.getString("lenox", emptyString);
        cachedRecord = new ConfigRecord();
        cachedVersion=Long.valueOf(0);
        // A cached config exists only when "lenox" holds JSON. In that case its stored version
        // ("upgrades") becomes cachedVersion.
        if (!json.equals(emptyString)) {
            cachedRecord.david = gson.fromJson(json, Config.class);
            cachedVersion = prefs.getLong("upgrades",0);
            cachedRecord.architect=cachedVersion;
        }

        // With no cached config, cacheDefaultConfig() writes defaults locally and the local
        // version becomes defaultVersion. This guarantees that "lenox" holds JSON before
        // applyConfig() can run.
        if(cachedVersion.longValue()==0) {
            cacheDefaultConfig();
            cachedVersion = defaultVersion;
        }

        // The remote version is checked only when a network is connected and Play Services is
        // available. Every failure path falls back to the cached config, but only when
        // cachedVersion >= defaultVersion.
        if (isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(bell.this))  {
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance()  ;

                    // This reference is not used for the read below, which builds the same path
                    // again.
                    versionRef = database.getReference(databasePathPrefix+prefs.getString("adhipa", emptyString)).child("architect");

                    versionAnswered = false;
                    database.getReference(databasePathPrefix+prefs.getString("adhipa", emptyString)).child("architect").
                            addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            versionAnswered = true;
                            // A missing remote value means the node has never been written.
                            // publishDefaultConfig() publishes the defaults, and the check
                            // continues as if the remote version were defaultVersion.
                            remoteVersion  = dataSnapshot.getValue(Long.class);
                            if(remoteVersion==null)
                            {
                                publishDefaultConfig();
                                remoteVersion = Long.valueOf(defaultVersion);
                            }
                            // If the versions match, the cached config is current. A remote 999
                            // also keeps the cached one, provided the local version is at least
                            // defaultVersion. Any other value triggers a fetch of the full record.
                            if(remoteVersion.equals(cachedVersion))
                            {
                                applyConfig();
                            } else if(remoteVersion.longValue()==999 && cachedVersion >= defaultVersion)
                            {
                                applyConfig();
                            }
                            else
                            {
                                fetchRemoteConfig();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // Failed to read value
                            versionAnswered = true;
                            SharedPreferences settings = getSharedPreferences("balloon", MODE_PRIVATE);

                            // Error messages are shown only once "mount" is set.
                            if(settings.getBoolean("mount",false)) {
                                Toast.makeText(bell.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if(cachedVersion >= defaultVersion)
                            {
                                applyConfig();
                            }

                        }
                    });

                } else {
                    SharedPreferences settings = getSharedPreferences("balloon", MODE_PRIVATE);

                    if(settings.getBoolean("mount",false)) {
                        Toast.makeText(bell.this,"tory",Toast.LENGTH_LONG).show();
                    }
                    if(cachedVersion >= defaultVersion)
                    {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                SharedPreferences settings = getSharedPreferences("balloon", MODE_PRIVATE);

                if(settings.getBoolean("mount",false)) {
                    Toast.makeText(bell.this,e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if(cachedVersion >= defaultVersion)
                {
                    applyConfig();
                }
            }
        } else {
            if(cachedVersion >= defaultVersion)
            {
                applyConfig();
            }
        }

    }
    private void requestStoragePermission()
    {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},  permissionRequestCode);
    }

    /**
     * This builds the same default config as cacheDefaultConfig(), but publishes it to the remote
     * node (the parent of "architect") with version defaultVersion. It relies on database, so it
     * must only run after onCreate has assigned it.
     */
    private void publishDefaultConfig() {
        defaultConfig = new Config();
        // Long.parseLong throws when "erie", "linen", "orman" or "meaning" is missing or not
        // numeric.
        defaultConfig.aniteja = Long.parseLong(prefs.getString("erie", emptyString));
        defaultConfig.pembroke = 0;
        defaultConfig.blink = Long.parseLong(prefs.getString("linen", emptyString));
        defaultConfig.jackpot = Long.parseLong(prefs.getString("orman", emptyString));
        defaultConfig.prithvi = Long.parseLong(prefs.getString("meaning", emptyString));

        defaultConfig.janith = prefs.getString("sanitary", emptyString);
        defaultConfig.history = prefs.getString("bert", emptyString);
        defaultConfig.emergency = prefs.getString("strains", emptyString);

        defaultConfig.paying = defaultPaying;
        defaultConfig.beats11 = emptyString;
        defaultConfig.beats12 = emptyString;
        defaultConfig.beats21 = emptyString;
        defaultConfig.beats22 = emptyString;
        defaultConfig.beats31 = emptyString;
        defaultConfig.beats32 = emptyString;
        defaultConfig.beats41 = emptyString;
        defaultConfig.beats42 = emptyString;

        ConfigRecord record = new ConfigRecord();
        record.architect = Long.valueOf(defaultVersion);
        record.david = defaultConfig;
        database.getReference(databasePathPrefix+prefs.getString("adhipa", emptyString)).setValue(record);
    }

    /**
     * This writes the default config to "lenox" and its version defaultVersion to "upgrades"
     * locally. Nothing is sent to the remote node.
     */
    private void cacheDefaultConfig() {
        defaultConfig = new Config();
        defaultConfig.aniteja = Long.parseLong(prefs.getString("erie", emptyString));
        defaultConfig.pembroke = 0;
        defaultConfig.blink = Long.parseLong(prefs.getString("linen", emptyString));
        defaultConfig.jackpot = Long.parseLong(prefs.getString("orman", emptyString));
        defaultConfig.prithvi = Long.parseLong(prefs.getString("meaning", emptyString));

        defaultConfig.janith = prefs.getString("sanitary", emptyString);
        defaultConfig.history = prefs.getString("bert", emptyString);
        defaultConfig.emergency = prefs.getString("strains", emptyString);

        defaultConfig.paying = defaultPaying;
        defaultConfig.beats11 = emptyString;
        defaultConfig.beats12 = emptyString;
        defaultConfig.beats21 = emptyString;
        defaultConfig.beats22 = emptyString;
        defaultConfig.beats31 = emptyString;
        defaultConfig.beats32 = emptyString;
        defaultConfig.beats41 = emptyString;
        defaultConfig.beats42 = emptyString;

        Gson gson = new Gson();
        String json = gson.toJson(defaultConfig);
        editor.putLong("upgrades", defaultVersion);
        editor.putString("lenox", json);
        editor.apply();
        prefs = getSharedPreferences("balloon", MODE_PRIVATE);
    }

    /**
     * This replaces the cached config and version with the full remote record, then applies it. If
     * the snapshot is empty, nothing is cached and applyConfig() is not called.
     */
    private void fetchRemoteConfig() {
        database.getReference(databasePathPrefix+prefs.getString("adhipa", emptyString)).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteRecord = dataSnapshot.getValue(ConfigRecord.class);
                        if (remoteRecord != null) {
                            editor=prefs.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(remoteRecord.david);
                            editor.putString("lenox", json);
                            editor.putLong("upgrades", remoteRecord.architect);
                            editor.apply();
                            prefs = getSharedPreferences("balloon", MODE_PRIVATE);
                            applyConfig();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Failed to read value
                        Toast.makeText(bell.this,"sheds",Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * This applies the cached config from "lenox". The config controls whether ads are allowed
     * ("rights"), and beats21 and beats22 decide whether AdManager shows something for the
     * launchPlacement and preloadPlacement entries.
     */
    private void applyConfig() {
        Gson gson = new Gson();
        String json = prefs.getString("lenox", emptyString);
        config = gson.fromJson(json, Config.class);

        // launchDraw is drawn once per launch in 1..drawBound. When it exceeds aniteja, "rights"
        // is turned off and nothing below can pass its gate.
        if(launchDraw > config.aniteja)
        {
            editor.putBoolean("rights",false);
            editor.apply();
            prefs = getSharedPreferences("balloon", MODE_PRIVATE);
        }
        // When "paying" equals debugPaying, only "mount" is set and both beats branches are
        // skipped.
        if(config.paying.equals(debugPaying))
        {
            editor.putBoolean("mount",true);
            editor.apply();
            prefs = getSharedPreferences("balloon", MODE_PRIVATE);
        }
        else {
            // A null field is replaced by an empty string so that AdRule is never constructed
            // with null.
            if(config.beats21==null)
            config.beats21="";
            AdRule launchRule = new AdRule(config.beats21);
            {

                if (AdManager.todaysImpressions(bell.this, launchPlacement) < launchRule.dailyImpressionCap && AdManager.todaysClicks(bell.this, launchPlacement) < launchRule.dailyClickCap) {
                    // Every display path requires "walter" < 1 and "rights" still true.
                    if (prefs.getLong("walter", 0) < 1 && prefs.getBoolean("rights",false)) {
                        if (AdManager.frequencyAllows(bell.this, launchPlacement, launchRule.minCount, launchRule.everyN, launchRule.maxCount)) {
                            AdManager.setNetwork(launchRule.network);
                            AdManager.loadAndShow(launchRule.adUnitId, bell.this, launchRule.countdownMillis, launchPlacement);

                        }
                    }
                }
            }
            if(config.beats22==null)
                config.beats22="";
            AdRule preloadRule = new AdRule(config.beats22);
            {
                if (AdManager.todaysImpressions(bell.this, preloadPlacement) < preloadRule.dailyImpressionCap && AdManager.todaysClicks(bell.this, preloadPlacement) < preloadRule.dailyClickCap) {
                    if (prefs.getLong("walter", 0) < 1 && prefs.getBoolean("rights",false)) {
                                AdManager.setNetwork(preloadRule.network);

                                AdManager.preload(preloadRule.adUnitId, bell.this, preloadPlacement);
                    }


                }
            }
        }
    }


    public boolean hasStoragePermission()
    {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Called by ImageLoadTask when the image is loaded
     * to give a reference to the bitmap
     * since it's done in background
     * @param activity
     * @param b
     */
    static void setPreviewBitmap(bell activity, Bitmap b) {
        activity.previewBitmap = b;
    }

    /**
     * Called by ImageLoadTask after loaded image to give
     * a reference to the task since it's done in background
     * @param activity
     * @param task
     */
    static void setImageLoadTask(bell activity, ImageLoadTask task) {
        activity.imageLoadTask = task;
    }

    /**
     * Sets the selected raw resource as the wallpaper and moves on only if it succeeds. An
     * IOException is logged and the screen stays put.
     */
    private void setAsWallpaper(int position)
    {
        try (InputStream wallpaper = getResources().openRawResource(imageIds.get(position))) {
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("someday", e.getMessage());
        }
    }

    /**
     * The same check as the beats22 branch of applyConfig(), but it shows only through
     * showPreloaded and only when isPreloadedReady reports true. getView() calls it after enough
     * views have been created.
     */
    private void showBrowsingAd()
    {
        Gson gson = new Gson();
        String json = prefs.getString("lenox", emptyString);
        config = gson.fromJson(json, Config.class);



        if(config.beats22==null)
            config.beats22="";
        AdRule preloadRule = new AdRule(config.beats22);
        {
            if(AdManager.todaysImpressions(bell.this,preloadPlacement)<preloadRule.dailyImpressionCap && AdManager.todaysClicks(bell.this,preloadPlacement)<preloadRule.dailyClickCap) {
                if (prefs.getLong("walter", 0) < 1 && prefs.getBoolean("rights",false)) {
                    if(AdManager.frequencyAllows(bell.this,preloadPlacement,preloadRule.minCount,preloadRule.everyN,preloadRule.maxCount)) {
                        if (AdManager.isPreloadedReady(bell.this)) {
                            AdManager.showPreloaded(bell.this, preloadRule.countdownMillis, preloadPlacement);
                        }
                    }


                }
            }

        }
    }


    /**
     * Resolves each name in the two arrays to a resource id of type imageResourceType. Names that
     * do not resolve (id 0) are skipped, so a list can be shorter than its array.
     */
    private void resolveImages(Resources resources,
                             String packageName,
                             int nelson,
                             int rejects) {
        for (String image : resources.getStringArray(nelson)) {
            int id = resources.getIdentifier(image, imageResourceType, packageName);
            if (id != 0) {
                imageIds.add(id);
            }
        }

        for (String image : resources.getStringArray(rejects)) {
            int id = resources.getIdentifier(image, imageResourceType, packageName);
            if (id != 0) {
                thumbnailIds.add(id);
            }
        }
    }

    /**
     * Both lists must be filled before the Gallery adapter is set, because getCount() reads
     * thumbnailIds.
     */
    private void loadImageLists() {
        thumbnailIds = new ArrayList<Integer>(24);
        imageIds = new ArrayList<Integer>(24);

        Resources resources = getResources();
        resolveImages(resources, getApplication().getPackageName(), R.array.nelson, R.array.rejects);

    }

    /**
     * Records the applied wallpaper by incrementing the "illusion" and "chandran" counters, then
     * opens abdulbaari.
     */
    public void recordWallpaperSet()
    {
        editor=prefs.edit();
        editor.putString("eclectic",prefs.getString("antilles",emptyString));
        editor.putLong("illusion", prefs.getLong("illusion",0)+1);
        editor.putLong("chandran", prefs.getLong("chandran",0)+1);
        editor.apply();
        prefs = getSharedPreferences("balloon", MODE_PRIVATE);
        Intent intent = new Intent(this,abdulbaari.class);
        startActivity(intent);
    }

    /**
     * Records a download by incrementing the "proposals" and "soak" counters, then opens
     * abdulbaari. "eclectic" receives the same name parts that download() uses for the saved file.
     */
    public void recordDownload() {
        editor=prefs.edit();
        editor.putString("eclectic",prefs.getString("simplified",emptyString) + prefs.getString("briefings",emptyString) +
                namePrefix + imageName +nameSuffix  +downloadExtension);
        editor.putLong("proposals", prefs.getLong("proposals",0)+1);
        editor.putLong("soak", prefs.getLong("soak",0)+1);
        editor.apply();
        prefs = getSharedPreferences("balloon", MODE_PRIVATE);
        Intent intent = new Intent(this,abdulbaari.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.configured) {
            setAsWallpaper(gallery.getSelectedItemPosition());
        }
        else if (id == R.id.deviations) {
            // On API 23 and above, storage access needs a runtime grant. pendingAction remembers
            // which action was interrupted so that onRequestPermissionsResult can repeat it.
            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
                if (hasStoragePermission()) {
                    if (download(gallery.getSelectedItemPosition())) {
                        recordDownload();
                    }
                } else {
                    pendingAction = 1;
                    requestStoragePermission();
                }
            }
            else
            {
                if (download(gallery.getSelectedItemPosition())) {
                    recordDownload();
                }
            }
        }
        else if (id == R.id.mondays) {
            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {

                if (hasStoragePermission()) {
                    share(gallery.getSelectedItemPosition());
                } else {
                    pendingAction = 2;
                    requestStoragePermission();
                }

        }
            else
            {
                share(gallery.getSelectedItemPosition());
            }
        }
    }

    /**
     * Writes the selected image as a PNG into the cache directory and shares it with ACTION_SEND.
     * The read grant flag lets the receiving app open the content URI.
     */
    private void share(int position)
    {

            InputStream raw = getResources().openRawResource(imageIds.get(position));
            Bitmap picture = BitmapFactory.decodeStream(raw);

            FileOutputStream outPut;
            try {
                raw.close();
                File f = new File(this.getCacheDir() , shareFolder);
                f.mkdirs();
                // This path is plain string concatenation of the directory and the name parts, so
                // pathSeparator must supply any separator needed.
                outPut = new FileOutputStream( f +pathSeparator+mediaType + nameSuffix + shareExtension);
                // compress rejects quality values outside 0..100. PNG is lossless, so the value
                // does not change the output.
                picture.compress(Bitmap.CompressFormat.PNG, drawBound, outPut);
                outPut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File f = new File(this.getCacheDir(), shareFolder);


            // The authority must match the FileProvider declared for this package, and the file
            // must lie under a path that provider exposes.
            Uri bmpUri = FileProvider.getUriForFile(this,
                    "com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds",
                    new File(f, mediaType + nameSuffix + shareExtension)
            );
            if (bmpUri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(bmpUri, getContentResolver().getType(bmpUri));
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(Intent.createChooser(intent, chooserTitle));
            }

    }


    @Override
    protected void onDestroy() {
        // AdManager.release runs before the activity is torn down. Any image decode still running
        // is then cancelled so that it cannot touch the destroyed views.
        AdManager.release(this);
        super.onDestroy();
        if (imageLoadTask != null && imageLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            imageLoadTask.cancel(true);
            imageLoadTask = null;
        }
    }

    /**
     * A decode still in progress is cancelled before a new one starts, so only the latest
     * selection updates the preview.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (imageLoadTask != null && imageLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            imageLoadTask.cancelDecode();
        }

        if (!paul) {
            // The task keeps itself in imageLoadTask until onPostExecute clears it through
            // setImageLoadTask().
            imageLoadTask = (ImageLoadTask)(new ImageLoadTask(this)).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("balloon", MODE_PRIVATE);

        // resumeCount counts resumes. The first one happens right after onCreate and does nothing;
        // later resumes (returning from another screen) run the beats22 check.
        resumeCount = resumeCount + 1;
        prefs.getString("binding", emptyString).equals(prototypes);

        if (resumeCount > 1 ) {
            boolean flag = false;
            if (resumeCount == 2) {
                if (!prefs.getString("binding", emptyString).equals(countdownScreenName)) {
                    prefs.getString("binding", emptyString).equals(countdownScreenName);
                }
                flag = true;
            }
            if (resumeCount > 2) {
                flag = true;
            }


            if (flag == true  ) {
                if(config.beats22==null)
                    config.beats22="";
                AdRule preloadRule = new AdRule(config.beats22);
                {
                    if(AdManager.todaysImpressions(bell.this,preloadPlacement)<preloadRule.dailyImpressionCap && AdManager.todaysClicks(bell.this,preloadPlacement)<preloadRule.dailyClickCap) {
                        if (prefs.getLong("walter", 0) < 1 && prefs.getBoolean("rights",false)) {
                            // When isPreloadedReady reports true, the check is skipped if
                            // preloadedPlacement already equals preloadPlacement; otherwise
                            // release runs first. When isPreloadedReady reports false, it shows
                            // directly.
                            if(AdManager.isPreloadedReady(bell.this)) {
                                if(!AdManager.preloadedPlacement.equals(preloadPlacement)) {
                                    AdManager.release(bell.this);

                                    AdManager.setNetwork(preloadRule.network);
                                    AdManager.preload(preloadRule.adUnitId, bell.this, preloadPlacement);
                                }
                            }



                            else {
                                AdManager.setNetwork(preloadRule.network);
                                AdManager.preload(preloadRule.adUnitId, bell.this, preloadPlacement);
                            }
                        }


                    }
                }
            }
            if (flag == false) {

                finish();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first result is checked, which covers the first permission in the request.
        if (grantResults.length>0   && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED  ) {
            if(pendingAction==1)
            {
                if (download(gallery.getSelectedItemPosition())) {
                    recordDownload();
                }
            }
            if(pendingAction==2)
            {
                share(gallery.getSelectedItemPosition());
            }
        }
        return;
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        AdManager.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Copies the selected raw resource into the public Downloads directory and registers it with
     * MediaStore. The name comes from the nelson array at the same position, so positions in
     * imageIds match nelson only while every name resolves. Returns false, with nothing to record,
     * when the file can't be written.
     */
    private boolean download(int position)
    {
        InputStream raw = getResources().openRawResource(imageIds.get(position));
        Bitmap picture = BitmapFactory.decodeStream(raw);
        imageName = getResources().getStringArray(R.array.nelson)[position];
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator+prefs.getString("briefings",emptyString) +
                namePrefix+ imageName +nameSuffix  +downloadExtension;

        final File f = new File(path);

        InputStream is = getResources().openRawResource(getResources().getIdentifier(
                imageName,
                imageResourceType,
                getPackageName()));
        try {
            raw.close();
            copyToFile(is,
                    f);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1. An existing file with the same name
     * is overwritten.
     */
    public void copyToFile(InputStream in, File outPut) throws IOException {
        outPut.getParentFile().mkdirs();
        outPut.createNewFile();
        FileOutputStream out = new FileOutputStream(outPut, false);

        int size = 0;
        byte[] buffer = new byte[1024];

        while ((size = in.read(buffer)) > 0) {
            out.write(buffer, 0, size);
        }
        in.close();
        out.close();
        addToMediaStore(outPut);
    }

    private void addToMediaStore(File f) {
        ContentValues values = new ContentValues();


        values.put(namePrefix+dataColumnSuffix,
                f.getAbsolutePath());
        values.put(mimeTypeColumn, mediaType + "/*");
        values.put(dateColumn, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static boolean ensureDirectory(String subPath) {
        File destDir = new File(subPath);

        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                Log.e( "kumar" + " :: ", "hometown" );
                return false;
            }
        }
        return true;
    }
    /**
     * Only ConnectionResult.SUCCESS counts as available. Any update-required or missing state
     * returns false.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);

        return (result == ConnectionResult.SUCCESS);
    }

    /**
     * Reads the raw resource plea, decodes it with xorDecode(), and stores each line's key and
     * value in "balloon". The return value is always an empty string.
     */
    private String loadSettings()
    {
        BufferedReader reader = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.plea);
            reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            char[] buffer = new char[is.available()];
            reader.read(buffer);

            reader.close();
            line = new String(buffer);
            // The key passed to xorDecode() is itself the hex output of xorEncode(), so it has
            // twice as many characters as the first argument.
            line=xorDecode(line,xorEncode("com.jalmeto.walpaperhd.pitbullwallpaperbackgroundsgoogle",
                    "sdnuorgkcabrepapllawllubtip.dhrepaplaw.godllubtip.moc"));

            // each line holds a quoted key and a quoted value to store in preferences
            editor=prefs.edit();
            // A line such as "a" "b" splits on quotes into ["", a, " ", b]. Its length of 4 passes
            // the check, storing key a with value b. Lines with fewer quoted parts are ignored.
            String lines[]=line.split("\n");
            for(int i=0;i<lines.length;i++)
            {
                String parts[]=lines[i].split("\"");
                if(parts.length > 3)
                {
                    editor.putString(parts[1],parts[3]);
                }
            }

            editor.apply();
            prefs = getSharedPreferences("balloon", MODE_PRIVATE);



        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage()); // just log the exception
        } finally {
            if (reader != null) {
                try {
                    reader.close(); // after the reader no more needed, close it
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage()); // just log the exception
                }
            }
        }

        return "";
    }

    /**
     * The layout is inflated before the lists are filled. Listeners are then attached to the three
     * buttons, whose ids onClick() dispatches on.
     */
    private void setUpViews() {
        viewCount = 0;
        setContentView(R.layout.barcode);
        loadImageLists();
        gallery = findViewById(R.id.motorola);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);

        // find out controls and attach events
        findViewById(R.id.configured).setOnClickListener(this);
        findViewById(R.id.deviations).setOnClickListener(this);
        findViewById(R.id.mondays).setOnClickListener(this);

        preview = findViewById(R.id.vaachaspati);
    }

    /**
     * Decodes hex-encoded text by XOR with a repeated key
     *
     * @param encrypter hex-encoded text
     * @param key secret key
     * @return decoded text
     */
    private static String xorDecode(String encrypter, String key) {
        // The input must contain an even number of hex digits; an odd length makes the last
        // substring throw. For example, hex "41" with key char 'a' (0x61) gives 0x41 ^ 0x61 =
        // 0x20.
        StringBuilder output = new StringBuilder();
        // repeat the key until it covers the message
        while (key.length() < (encrypter.length() / 2)) {
            key = key + key;
        }
        for (int i = 0; i < encrypter.length(); i += 2) {
            // take character code representation of 2 hex symbols
            int ch = Integer.parseInt(encrypter.substring(i, i+2), 16);
            // XOR with the key character
            output.append(Character.toString((char) (key.charAt(i/2) ^ ch)));
        }
        return output.toString();
    }
    /**
     * Produces two hex digits per character of text XORed with secret. For example, 'A' (0x41)
     * with '@' (0x40) gives 1, padded to "01". A result above 0xff yields more than two digits.
     */
    private static String xorEncode(String text, String secret) {
        String output = "";
        int d;
        // repeat the secret until it covers the text
        while (secret.length() < text.length()) {
            secret = secret + secret;
        }
        for (int i = 0; i < text.length(); i++) {
            // take character code (and XOR both source message and secret)
            d = (Integer.valueOf(text.charAt(i)) ^ Integer.valueOf(secret.charAt(i)));
            // make a text representation of hex format
            String s = Integer.toHexString(d);
            // if length is only 1, it means 5 should become 05
            if (s.length() < 2) {
                s = "0" + s;
            }
            // this is encrypted form of input single symbol
            if (i == 0) {
                output = s;
            } else {
                // append to complete message
                output = output  + s;
            }
        }
        return output;
    }




    /**
     * Reports only whether an active network is connected, not whether any remote server can be
     * reached.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * ImageLoadTask
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        bell activity;
        BitmapFactory.Options options;

        ImageLoadTask(bell activity)
        {
            this.activity = activity;

            // These options are shared with cancelDecode(), so requestCancelDecode can stop a
            // decode that is already running.
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        }

        /**
         * Cancel the decoding and the task
         */
        void cancelDecode()
        {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... integers)
        {
            Bitmap b = null;
            if(!isCancelled())
            {
                try{
                    b = BitmapFactory.decodeResource(
                            activity.getResources(),
                            activity.imageIds.get(integers[0]),
                            options);
                }catch (OutOfMemoryError e){
                    // On OutOfMemoryError the preview is skipped, and onPostExecute returns
                    // without changing anything.
                    b = null;
                }
            }

            return b;
        }

        @Override
        protected void onPostExecute(Bitmap b)
        {
            if(b == null)
                return;

            // A result arriving after cancellation is recycled straight away rather than shown.
            if(isCancelled() || options.mCancel == true){

                b.recycle();
            }
            else
            {
                // The previous preview bitmap is recycled only after a replacement exists, and
                // then the new one is set.
                if(activity.previewBitmap != null)
                    activity.previewBitmap.recycle();

                ImageView imageView = activity.preview;
                imageView.setImageBitmap(b);
                bell.setPreviewBitmap(activity, b);
                Drawable drawable = imageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                imageView.postInvalidate();
                // Clearing imageLoadTask tells onItemSelected and onDestroy that nothing is left
                // to cancel.
                bell.setImageLoadTask(activity, null);
            }
        }
    }

    /**
     * Our ImageView provider
     */
    private class ImageAdapter extends BaseAdapter {
        /** The parent context */
        bell activity;
        private LayoutInflater inflater;

        /** Simple Constructor saving the 'parent' context. */
        ImageAdapter(bell activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // viewCount counts views created. The first showBrowsingAd() happens once viewCount -
            // 5 exceeds blink; later ones happen once viewCount exceeds jackpot. With blink = 10
            // and jackpot = 20, that is the 16th call and then every 21st call.
            viewCount++;

            Gson gson = new Gson();
            String json=prefs.getString("lenox", emptyString);
            config = gson.fromJson(json, Config.class);

            if(config!=null) {

                if (browsingAdCount == 0) {
                    if ((viewCount - 5) > config.blink) {
                        showBrowsingAd();
                        viewCount = 0;
                        browsingAdCount = browsingAdCount + 1;
                    }
                } else {
                    if (viewCount > config.jackpot) {
                        showBrowsingAd();
                        viewCount = 0;
                        browsingAdCount = browsingAdCount + 1;
                    }
                }
            }
            ImageView iv;
            if (convertView == null) {
                iv = (ImageView) inflater.inflate(R.layout.workgroup, parent, false);
            }
            else
            {
                iv = (ImageView) convertView;
            }

            // The Gallery count comes from thumbnailIds, but selections index imageIds, so
            // imageIds must be at least as long as thumbnailIds.
            int id = activity.thumbnailIds.get(position);
            iv.setImageResource(id);
            Drawable drawable = iv.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("mats",
                        String.format("seasoned", id, position));
            }

            return iv;
        }
    }
}
