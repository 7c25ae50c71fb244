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
 * preferences by reading(), so nearly every step in onCreate assumes reading() has already run.
 */
public class bell extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener{
    String flick, qualities, unlike, madana, horizons, temp, arithmetic, fireplaces, apocalypse;
    String horoscopes, stove, beers, levy, outdated, moderate, routes, wallpapers, villages, revelation;
    String supposed, sphere, attacked, allocation, prototypes, oaks;
    String cleavage, square, jong, mixed, potassium;
    String missed, deeptanshu, operative, institutes, mourning;
    String peanut, albums;
    long december, seasonal;
    private Gallery opteron;
    private ImageView arnesh;
    private ArrayList<Integer> plotting;
    private ArrayList<Integer> wacky;
    private Bitmap drive;
    ConfigRecord splash;
    SharedPreferences frontier;
    SharedPreferences.Editor handy;
    boolean paul;
    private ImageLoadTask hotspot;
    boolean shelf;
    Config prudent;
    Config utilities;
    Config mLocalConfig;
    ConfigRecord exposed;
    ConfigRecord vitae;
    int rihanna=0, natwar, murakami,france;
    Long doubles, deskjet;
    long upside,employer,smith;

    FirebaseDatabase cheers;
    DatabaseReference diamond;
    boolean malone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        december = 0;
        seasonal = 0;
        frontier = getSharedPreferences("balloon", MODE_PRIVATE);
        handy=frontier.edit();

        // This must run before any getString below. It fills "balloon" from the decoded raw
        // resource, and the numeric parses that follow throw NumberFormatException when their keys
        // are missing.
        reading();
        stove = "";
        mourning = frontier.getString("breakfasts", stove);
        allocation = frontier.getString("hariraj", stove);
        prototypes = frontier.getString("rogers", stove);
        albums = frontier.getString("greeted", stove);
        routes = frontier.getString("salsa", stove);
        sphere = frontier.getString("suryabhan", stove);
        fireplaces = frontier.getString("alabama", stove);
        square = frontier.getString("snehanshn", stove);
        horizons = frontier.getString("acyutaraya", stove);
        supposed = frontier.getString("nineteenth", stove);
        levy = frontier.getString("boise", stove);
        qualities = frontier.getString("uranium", stove);
        jong = frontier.getString("meditation", stove);
        arithmetic = frontier.getString("puppy", stove);
        deeptanshu = frontier.getString("suspicious", stove);
        madana = frontier.getString("swords", stove);
        attacked = frontier.getString("rice", stove);
        potassium = frontier.getString("tanned", stove);
        beers = frontier.getString("stops", stove);
        outdated = frontier.getString("conquer", stove);
        peanut = frontier.getString("dominica", stove);
        moderate = frontier.getString("vardhana", stove);
        institutes = frontier.getString("nations", stove);
        operative = frontier.getString("loader", stove);
        apocalypse = frontier.getString("carolina", stove);
        villages = frontier.getString("repec", stove);
        wallpapers = frontier.getString("publish", stove);
        unlike = frontier.getString("olivia", stove);
        horoscopes = frontier.getString("pixel", stove);
        flick = frontier.getString("seminary", stove);
        missed = frontier.getString("twelve", stove);
        allocation = frontier.getString("hariraj", stove);
        revelation = frontier.getString("seize", stove);
        temp = frontier.getString("little", stove);
        cleavage = frontier.getString("russian", stove);
        // When "arindam" or "brushes" is absent, the value falls back to the string under
        // "breakfasts". At least one of them must parse as a number.
        upside = Long.parseLong(frontier.getString("arindam", mourning));
        employer = Long.parseLong(frontier.getString("brushes", mourning));
        natwar = Integer.parseInt(frontier.getString("arindam", mourning));
        natwar = Integer.parseInt(frontier.getString("arindam", mourning));
        try
        {
            int ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        rihanna = 0;

        AdManager.init(this);
        // Random.nextInt needs natwar > 0, otherwise it throws IllegalArgumentException. The
        // result lies in 1..natwar; with natwar = 10, smith is one of 1 to 10.
        smith = new Random().nextInt(natwar) + 1;

        handy=frontier.edit();
        handy.putString("binding", sphere);
        handy.putLong("skipping", frontier.getLong("skipping", 0)+1);
        handy.putLong("illusion", 0);
        handy.putLong("proposals", 0);
        handy.putLong("motivated", 0);


        // Each named entry gets its own random draw in 1..natwar, stored under "clinics" followed
        // by that entry's name.
        int qr = new Random().nextInt(natwar) + 1;
        handy.putLong("clinics"+albums, qr);
        qr = new Random().nextInt(natwar) + 1;
        handy.putLong("clinics"+routes, qr);
        qr = new Random().nextInt(natwar) + 1;
        handy.putLong("clinics"+fireplaces, qr);
        qr = new Random().nextInt(natwar) + 1;
        handy.putLong("clinics"+square, qr);
        qr = new Random().nextInt(natwar) + 1;
        handy.putLong("clinics"+supposed, qr);
        qr = new Random().nextInt(natwar) + 1;
        handy.putLong("clinics"+levy, qr);
        qr = new Random().nextInt(natwar) + 1;
        handy.putLong("clinics"+jong, qr);
        qr = new Random().nextInt(natwar) + 1;
        handy.putLong("clinics"+arithmetic, qr);
        // "rights" starts true on every launch; boone() can clear it for this session.
        handy.putBoolean("rights",true);

        // "mount" starts false on every launch; boone() sets it when the remote "paying" matches
        // potassium, and it controls whether error toasts appear.
        handy.putBoolean("mount",false);
        handy.putString("family",frontier.getString("hurry",stove));

        handy.apply();
        frontier = getSharedPreferences("balloon", MODE_PRIVATE);
        virginia();

        Gson gson = new Gson();
        String json = frontier.getString("lenox", stove);
        exposed = new ConfigRecord();
        deskjet=Long.valueOf(0);
        // A cached config exists only when "lenox" holds JSON. In that case its stored version
        // ("upgrades") becomes deskjet.
        if (!json.equals(stove)) {
            exposed.david = gson.fromJson(json, Config.class);
            deskjet = frontier.getLong("upgrades",0);
            exposed.architect=deskjet;
        }

        // With no cached config, pontiac() writes defaults locally and the local version becomes
        // upside. This guarantees that "lenox" holds JSON before boone() can run.
        if(deskjet.longValue()==0) {
            pontiac();
            deskjet = upside;
        }

        // The remote version is checked only when a network is connected and Play Services is
        // available. Every failure path falls back to the cached config, but only when deskjet >=
        // upside.
        if (acronym()) {
            try {
                if (liquor(bell.this))  {
                    doubles = null;
                    cheers = FirebaseDatabase.getInstance()  ;

                    // This reference is not used for the read below, which builds the same path
                    // again.
                    diamond = cheers.getReference(deeptanshu+frontier.getString("adhipa", stove)).child("architect");

                    malone = false;
                    cheers.getReference(deeptanshu+frontier.getString("adhipa", stove)).child("architect").
                            addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            malone = true;
                            // A missing remote value means the node has never been written.
                            // decline() publishes the defaults, and the check continues as if the
                            // remote version were upside.
                            doubles  = (Long) dataSnapshot.getValue(Long.class);
                            if(doubles==null)
                            {
                                decline();
                                doubles = Long.valueOf(upside);
                            }
                            // If the versions match, the cached config is current. A remote 999
                            // also keeps the cached one, provided the local version is at least
                            // upside. Any other value triggers a fetch of the full record.
                            if(doubles.equals(deskjet))
                            {
                                boone();
                            } else if(doubles.longValue()==999 && deskjet >= upside)
                            {
                                boone();
                            }
                            else
                            {
                                deeply();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // Failed to read value
                            malone = true;
                            SharedPreferences brushes = getSharedPreferences("balloon", MODE_PRIVATE);

                            // Error messages are shown only once "mount" is set.
                            if(brushes.getBoolean("mount",false)) {
                                Toast.makeText(bell.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if(deskjet >= upside)
                            {
                                boone();
                            }

                        }
                    });

                } else {
                    SharedPreferences brushes = getSharedPreferences("balloon", MODE_PRIVATE);

                    if(brushes.getBoolean("mount",false)) {
                        Toast.makeText(bell.this,"tory",Toast.LENGTH_LONG).show();
                    }
                    if(deskjet >= upside)
                    {
                        boone();
                    }
                }
            } catch (Exception e) {
                SharedPreferences brushes = getSharedPreferences("balloon", MODE_PRIVATE);

                if(brushes.getBoolean("mount",false)) {
                    Toast.makeText(bell.this,e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if(deskjet >= upside)
                {
                    boone();
                }
            }
        } else {
            if(deskjet >= upside)
            {
                boone();
            }
        }

    }
    private void francaise()
    {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},  france);
    }

    /**
     * This builds the same default config as pontiac(), but publishes it to the remote node (the
     * parent of "architect") with version upside. It relies on cheers, so it must only run after
     * onCreate has assigned it.
     */
    private void decline() {
        prudent = new Config();
        // Long.parseLong throws when "erie", "linen", "orman" or "meaning" is missing or not
        // numeric.
        prudent.aniteja = Long.parseLong(frontier.getString("erie", stove));
        prudent.pembroke = 0;
        prudent.blink = Long.parseLong(frontier.getString("linen", stove));
        prudent.jackpot = Long.parseLong(frontier.getString("orman", stove));
        prudent.prithvi = Long.parseLong(frontier.getString("meaning", stove));

        prudent.janith = frontier.getString("sanitary", stove);
        prudent.history = frontier.getString("bert", stove);
        prudent.emergency = frontier.getString("strains", stove);

        prudent.paying = beers;
        prudent.beats11 = stove;
        prudent.beats12 = stove;
        prudent.beats21 = stove;
        prudent.beats22 = stove;
        prudent.beats31 = stove;
        prudent.beats32 = stove;
        prudent.beats41 = stove;
        prudent.beats42 = stove;

        ConfigRecord ma2 = new ConfigRecord();
        ma2.architect = Long.valueOf(upside);
        ma2.david = prudent;
        cheers.getReference(deeptanshu+frontier.getString("adhipa", stove)).setValue(ma2);
    }

    /**
     * This writes the default config to "lenox" and its version upside to "upgrades" locally.
     * Nothing is sent to the remote node.
     */
    private void pontiac() {
        prudent = new Config();
        prudent.aniteja = Long.parseLong(frontier.getString("erie", stove));
        prudent.pembroke = 0;
        prudent.blink = Long.parseLong(frontier.getString("linen", stove));
        prudent.jackpot = Long.parseLong(frontier.getString("orman", stove));
        prudent.prithvi = Long.parseLong(frontier.getString("meaning", stove));

        prudent.janith = frontier.getString("sanitary", stove);
        prudent.history = frontier.getString("bert", stove);
        prudent.emergency = frontier.getString("strains", stove);

        prudent.paying = beers;
        prudent.beats11 = stove;
        prudent.beats12 = stove;
        prudent.beats21 = stove;
        prudent.beats22 = stove;
        prudent.beats31 = stove;
        prudent.beats32 = stove;
        prudent.beats41 = stove;
        prudent.beats42 = stove;

        Gson gson = new Gson();
        String json = gson.toJson(prudent);
        handy.putLong("upgrades", upside);
        handy.putString("lenox", json);
        handy.apply();
        frontier = getSharedPreferences("balloon", MODE_PRIVATE);
    }

    /**
     * This replaces the cached config and version with the full remote record, then applies it. If
     * the snapshot is empty, nothing is cached and boone() is not called.
     */
    private void deeply() {
        cheers.getReference(deeptanshu+frontier.getString("adhipa", stove)).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        splash = null;
                        splash = dataSnapshot.getValue(ConfigRecord.class);
                        if (splash != null) {
                            handy=frontier.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(splash.david);
                            handy.putString("lenox", json);
                            handy.putLong("upgrades", splash.architect);
                            handy.apply();
                            frontier = getSharedPreferences("balloon", MODE_PRIVATE);
                            boone();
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
     * fireplaces and square entries.
     */
    private void boone() {
        Gson gson = new Gson();
        String json = frontier.getString("lenox", stove);
        json=frontier.getString("lenox", stove);
        utilities = gson.fromJson(json, Config.class);

        // smith is drawn once per launch in 1..natwar. When it exceeds aniteja, "rights" is turned
        // off and nothing below can pass its gate.
        if(smith > utilities.aniteja)
        {
            handy.putBoolean("rights",false);
            handy.apply();
            frontier = getSharedPreferences("balloon", MODE_PRIVATE);
        }
        // When "paying" equals potassium, only "mount" is set and both beats branches are skipped.
        if(utilities.paying.equals(potassium))
        {
            handy.putBoolean("mount",true);
            handy.apply();
            frontier = getSharedPreferences("balloon", MODE_PRIVATE);
        }
        else {
            // A null field is replaced by an empty string so that AdRule is never constructed
            // with null.
            if(utilities.beats21==null)
            utilities.beats21="";
            AdRule zz21 = new AdRule(utilities.beats21);
            {

                if (AdManager.todaysImpressions(bell.this, fireplaces) < zz21.dailyImpressionCap && AdManager.todaysClicks(bell.this, fireplaces) < zz21.dailyClickCap) {
                    // Every display path requires "walter" < 1 and "rights" still true.
                    if (frontier.getLong("walter", 0) < 1 && frontier.getBoolean("rights",false)) {
                        if (AdManager.frequencyAllows(bell.this, fireplaces, zz21.minCount, zz21.everyN, zz21.maxCount)) {
                            AdManager.setNetwork(zz21.network);
                            AdManager.loadAndShow(zz21.adUnitId, bell.this, zz21.countdownMillis, fireplaces);

                        }
                    }
                }
            }
            if(utilities.beats22==null)
                utilities.beats22="";
            AdRule zz22 = new AdRule(utilities.beats22);
            {
                if (AdManager.todaysImpressions(bell.this, square) < zz22.dailyImpressionCap && AdManager.todaysClicks(bell.this, square) < zz22.dailyClickCap) {
                    if (frontier.getLong("walter", 0) < 1 && frontier.getBoolean("rights",false)) {
                                AdManager.setNetwork(zz22.network);

                                AdManager.preload(zz22.adUnitId, bell.this, square);
                    }


                }
            }
        }
    }


    public boolean loyalty()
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
    static void metres(bell activity, Bitmap b) {
        activity.drive = b;
    }

    /**
     * Called by ImageLoadTask after loaded image to give
     * a reference to the task since it's done in background
     * @param activity
     * @param task
     */
    static void coli(bell activity, ImageLoadTask task) {
        activity.hotspot = task;
    }

    /**
     * Sets the selected raw resource as the wallpaper and moves on only if it succeeds. An
     * IOException is logged and the screen stays put.
     */
    private void esteem(int position)
    {
        try (InputStream wallpaper = getResources().openRawResource(wacky.get(position))) {
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            pouch();
        } catch (IOException e) {
            Log.e("someday", e.getMessage());
        }
    }

    /**
     * The same check as the beats22 branch of boone(), but it shows only through showPreloaded and only
     * when isPreloadedReady reports true. getView() calls it after enough views have been created.
     */
    private void override()
    {
        Gson gson = new Gson();
        String json;
        json=frontier.getString("lenox", stove);
        utilities = gson.fromJson(json, Config.class);



        if(utilities.beats22==null)
            utilities.beats22="";
        AdRule zz22 = new AdRule(utilities.beats22);
        {
            if(AdManager.todaysImpressions(bell.this,square)<zz22.dailyImpressionCap && AdManager.todaysClicks(bell.this,square)<zz22.dailyClickCap) {
                if (frontier.getLong("walter", 0) < 1 && frontier.getBoolean("rights",false)) {
                    if(AdManager.frequencyAllows(bell.this,square,zz22.minCount,zz22.everyN,zz22.maxCount)) {
                        if (AdManager.isPreloadedReady(bell.this)) {
                            AdManager.showPreloaded(bell.this, zz22.countdownMillis, square);
                        }
                    }


                }
            }

        }
    }


    /**
     * Resolves each name in the two arrays to a resource id of type temp. Names that do not
     * resolve (id 0) are skipped, so a list can be shorter than its array.
     */
    private void leonard(Resources resources,
                             String packageName,
                             int nelson,
                             int rejects) {
        for (String image : resources.getStringArray(nelson)) {
            int id = resources.getIdentifier(image, temp, packageName);
            if (id != 0) {
                wacky.add(id);
            }
        }

        for (String image : resources.getStringArray(rejects)) {
            int id = resources.getIdentifier(image, temp, packageName);
            if (id != 0) {
                plotting.add(id);
            }
        }
    }

    /**
     * Both lists must be filled before the Gallery adapter is set, because getCount() reads
     * plotting.
     */
    private void riley() {
        plotting = new ArrayList<Integer>(24);
        wacky = new ArrayList<Integer>(24);

        Resources resources = getResources();
        leonard(resources, getApplication().getPackageName(), R.array.nelson, R.array.rejects);

    }

    /**
     * Records the applied wallpaper by incrementing the "illusion" and "chandran" counters, then
     * opens abdulbaari.
     */
    public void pouch()
    {
        handy=frontier.edit();
        handy.putString("eclectic",frontier.getString("antilles",stove));
        handy.putLong("illusion", frontier.getLong("illusion",0)+1);
        handy.putLong("chandran", frontier.getLong("chandran",0)+1);
        handy.apply();
        frontier = getSharedPreferences("balloon", MODE_PRIVATE);
        Intent dream = new Intent(this,abdulbaari.class);
        startActivity(dream);
    }

    /**
     * Records a download by incrementing the "proposals" and "soak" counters, then opens
     * abdulbaari. "eclectic" receives the same name parts that barun() uses for the saved file.
     */
    public void somalia() {
        handy=frontier.edit();
        handy.putString("eclectic",frontier.getString("simplified",stove) + frontier.getString("briefings",stove) +
                operative + mixed +institutes  +unlike);
        handy.putLong("proposals", frontier.getLong("proposals",0)+1);
        handy.putLong("soak", frontier.getLong("soak",0)+1);
        handy.apply();
        frontier = getSharedPreferences("balloon", MODE_PRIVATE);
        Intent dream = new Intent(this,abdulbaari.class);
        startActivity(dream);
    }

    @Override
    public void onClick(View p1)
    {
        int s = p1.getId();
        int t = s;
        if (t == R.id.configured) {
            esteem(opteron.getSelectedItemPosition());
        }
        else if (t == R.id.deviations) {
            // On API 23 and above, storage access needs a runtime grant. murakami remembers which
            // action was interrupted so that onRequestPermissionsResult can repeat it.
            if(Build.VERSION.SDK_INT  >= 23) {
                if (loyalty()) {
                    if (barun(opteron.getSelectedItemPosition())) {
                        somalia();
                    }
                } else {
                    murakami = 1;
                    francaise();
                }
            }
            else
            {
                if (barun(opteron.getSelectedItemPosition())) {
                    somalia();
                }
            }
        }
        else if (t == R.id.mondays) {
            if(Build.VERSION.SDK_INT  >= 23) {

                if (loyalty()) {
                    brothers(opteron.getSelectedItemPosition());
                } else {
                    murakami = 2;
                    francaise();
                }

        }
            else
            {
                brothers(opteron.getSelectedItemPosition());
            }
        }
    }

    /**
     * Writes the selected image as a PNG into the cache directory and shares it with ACTION_SEND.
     * The read grant flag lets the receiving app open the content URI.
     */
    private void brothers(int position)
    {

            InputStream raw = getResources().openRawResource(wacky.get(position));
            Bitmap picture = BitmapFactory.decodeStream(raw);

            FileOutputStream outPut;
            try {
                raw.close();
                File f = new File(this.getCacheDir() , moderate);
                f.mkdirs();
                // This path is plain string concatenation of the directory and the name parts, so
                // villages must supply any separator needed.
                outPut = new FileOutputStream( f +villages+peanut + institutes + wallpapers);
                // compress rejects quality values outside 0..100. PNG is lossless, so the value
                // does not change the output.
                picture.compress(Bitmap.CompressFormat.PNG, natwar, outPut);
                outPut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File f = new File(this.getCacheDir(), moderate);


            // The authority must match the FileProvider declared for this package, and the file
            // must lie under a path that provider exposes.
            Uri bmpUri = FileProvider.getUriForFile(this,
                    "com.jalmeto.walpaperhd.pitbullwallpaperbackgrounds",
                    new File(f, peanut + institutes + wallpapers)
            );
            if (bmpUri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(bmpUri, getContentResolver().getType(bmpUri));
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(Intent.createChooser(intent, cleavage));
            }

    }


    @Override
    protected void onDestroy() {
        // AdManager.release runs before the activity is torn down. Any image decode still running
        // is then cancelled so that it cannot touch the destroyed views.
        AdManager.release(this);
        super.onDestroy();
        if (hotspot != null && hotspot.getStatus() != AsyncTask.Status.FINISHED) {
            hotspot.cancel(true);
            hotspot = null;
        }
    }

    /**
     * A decode still in progress is cancelled before a new one starts, so only the latest
     * selection updates the preview.
     */
    @Override
    public void onItemSelected(AdapterView<?> p1, View p2, int p3, long p4) {
        if (hotspot != null && hotspot.getStatus() != AsyncTask.Status.FINISHED) {
            hotspot.powerpc();
        }

        if (!paul) {
            // The task keeps itself in hotspot until onPostExecute clears it through coli().
            hotspot = (ImageLoadTask)(new ImageLoadTask(this)).execute(p3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        frontier = getSharedPreferences("balloon", MODE_PRIVATE);

        // december counts resumes. The first one happens right after onCreate and does nothing;
        // later resumes (returning from another screen) run the beats22 check.
        december = december + 1;
        frontier.getString("binding", stove).equals(prototypes);

        if (december > 1 ) {
            boolean flag = false;
            if (december == 2) {
                if (!frontier.getString("binding", stove).equals(attacked)) {
                    frontier.getString("binding", stove).equals(attacked);
                }
                flag = true;
            }
            if (december > 2) {
                flag = true;
            }


            if (flag == true  ) {
                if(utilities.beats22==null)
                    utilities.beats22="";
                AdRule zz22 = new AdRule(utilities.beats22);
                {
                    if(AdManager.todaysImpressions(bell.this,square)<zz22.dailyImpressionCap && AdManager.todaysClicks(bell.this,square)<zz22.dailyClickCap) {
                        if (frontier.getLong("walter", 0) < 1 && frontier.getBoolean("rights",false)) {
                            // When isPreloadedReady reports true, the check is skipped if preloadedPlacement already
                            // equals square; otherwise release runs first. When isPreloadedReady reports
                            // false, it shows directly.
                            if(AdManager.isPreloadedReady(bell.this)) {
                                if(!AdManager.preloadedPlacement.equals(square)) {
                                    AdManager.release(bell.this);

                                    AdManager.setNetwork(zz22.network);
                                    AdManager.preload(zz22.adUnitId, bell.this, square);
                                }
                            }



                            else {
                                AdManager.setNetwork(zz22.network);
                                AdManager.preload(zz22.adUnitId, bell.this, square);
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
    public void onNothingSelected(AdapterView<?> p1) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first result is checked, which covers the first permission in the request.
        if (grantResults.length>0   && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED  ) {
            if(murakami==1)
            {
                if (barun(opteron.getSelectedItemPosition())) {
                    somalia();
                }
            }
            if(murakami==2)
            {
                brothers(opteron.getSelectedItemPosition());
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
     * MediaStore. The name comes from the nelson array at the same position, so positions in wacky
     * match nelson only while every name resolves. Returns false, with nothing to record, when the
     * file can't be written.
     */
    private boolean barun(int position)
    {
        InputStream raw = getResources().openRawResource(wacky.get(position));
        Bitmap picture = BitmapFactory.decodeStream(raw);
        mixed = getResources().getStringArray(R.array.nelson)[position];
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + villages+frontier.getString("briefings",stove) +
                operative+ mixed +institutes  +unlike;

        final File f = new File(path);

        InputStream is = getResources().openRawResource(getResources().getIdentifier(
                mixed,
                temp,
                getPackageName()));
        try {
            raw.close();
            kiosk(is,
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
    public void kiosk(InputStream in, File outPut) throws IOException {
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
        creep(outPut);
    }

    private void creep(File f) {
        ContentValues values = new ContentValues();


        values.put(operative+horoscopes,
                f.getAbsolutePath());
        values.put(missed, peanut + "/*");
        values.put(flick, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static boolean glucose(String subPath) {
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
    public boolean liquor(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);

        return (result == ConnectionResult.SUCCESS);
    }

    /**
     * Reads the raw resource plea, decodes it with disclose(), and stores each line's key and
     * value in "balloon". The return value is always an empty string.
     */
    private String reading()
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
            // The key passed to disclose() is itself the hex output of armour(), so it has twice
            // as many characters as the first argument.
            line=disclose(line,armour("com.jalmeto.walpaperhd.pitbullwallpaperbackgroundsgoogle",
                    "sdnuorgkcabrepapllawllubtip.dhrepaplaw.godllubtip.moc"));

            // each line holds a quoted key and a quoted value to store in preferences
            handy=frontier.edit();
            // A line such as "a" "b" splits on quotes into ["", a, " ", b]. Its length of 4 passes
            // the check, storing key a with value b. Lines with fewer quoted parts are ignored.
            String splitplit[]=line.split("\n");
            for(int i=0;i<splitplit.length;i++)
            {
                String split[]=splitplit[i].split("\"");
                if(split.length > 3)
                {
                    handy.putString(split[1],split[3]);
                }
            }

            handy.apply();
            frontier = getSharedPreferences("balloon", MODE_PRIVATE);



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
    private void virginia() {
        rihanna = 0;
        setContentView(R.layout.barcode);
        riley();
        setContentView(R.layout.barcode);
        opteron = (Gallery) findViewById(R.id.motorola);
        opteron.setAdapter(new ImageAdapter(this));
        opteron.setOnItemSelectedListener(this);
        opteron.setCallbackDuringFling(false);

        // find out controls and attach events
        findViewById(R.id.configured).setOnClickListener(this);
        findViewById(R.id.deviations).setOnClickListener(this);
        findViewById(R.id.mondays).setOnClickListener(this);

        arnesh = (ImageView) findViewById(R.id.vaachaspati);
    }

    /**
     * Decodes hex-encoded text by XOR with a repeated key
     *
     * @param encrypter hex-encoded text
     * @param key secret key
     * @return decoded text
     */
    private static String disclose(String encrypter, String key) {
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
    private static String armour(String text, String secret) {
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
    private boolean acronym()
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
        BitmapFactory.Options featured;

        ImageLoadTask(bell activity)
        {
            this.activity = activity;

            // These options are shared with powerpc(), so requestCancelDecode can stop a decode
            // that is already running.
            featured = new BitmapFactory.Options();
            featured.inDither = false;
            featured.inPreferredConfig = Bitmap.Config.ARGB_8888;

        }

        /**
         * Cancel the decoding and the task
         */
        void powerpc()
        {
            featured.requestCancelDecode();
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
                            activity.wacky.get(integers[0]),
                            featured);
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
            if(isCancelled() || featured.mCancel == true){

                b.recycle();
            }
            else
            {
                // The previous preview bitmap is recycled only after a replacement exists, and
                // then the new one is set.
                if(activity.drive != null)
                    activity.drive.recycle();

                ImageView imageView = activity.arnesh;
                imageView.setImageBitmap(b);
                bell.metres(activity, b);
                Drawable drawable = imageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                imageView.postInvalidate();
                // Clearing hotspot tells onItemSelected and onDestroy that nothing is left to
                // cancel.
                bell.coli(activity, null);
            }
        }
    }

    /**
     * Our ImageView provider
     */
    private class ImageAdapter extends BaseAdapter {
        /** The parent context */
        bell activity;
        private LayoutInflater authentic;

        /** Simple Constructor saving the 'parent' context. */
        ImageAdapter(bell activity) {
            this.activity = activity;
            this.authentic = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.plotting.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // rihanna counts views created. The first override() happens once rihanna - 5 exceeds
            // blink; later ones happen once rihanna exceeds jackpot. With blink = 10 and jackpot =
            // 20, that is the 16th call and then every 21st call.
            rihanna++;

            Gson gson = new Gson();
            String json=frontier.getString("lenox", stove);
            utilities = gson.fromJson(json, Config.class);

            if(utilities!=null) {

                if (seasonal == 0) {
                    if ((rihanna - 5) > utilities.blink) {
                        override();
                        rihanna = 0;
                        seasonal = seasonal + 1;
                    }
                } else {
                    if (rihanna > utilities.jackpot) {
                        override();
                        rihanna = 0;
                        seasonal = seasonal + 1;
                    }
                }
            }
            ImageView iv;
            if (convertView == null) {
                iv = (ImageView) authentic.inflate(R.layout.workgroup, parent, false);
            }
            else
            {
                iv = (ImageView) convertView;
            }

            // The Gallery count comes from plotting, but selections index wacky, so wacky must be
            // at least as long as plotting.
            int id = activity.plotting.get(position);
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
