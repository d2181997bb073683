/*
 * Runs the launch screen: it shows a full-screen overlay while an AdMob interstitial loads, then,
 * depending on connectivity, either a cross-promotion grid with a native ad or a single start
 * button. A background task downloads a JSON list of other apps, caches the raw text in shared
 * preferences and fills a three-column grid whose items open store pages. Once the loading ad
 * closes or fails, package and banner extras on the launching intent can open a full-screen promo
 * dialog, and later intents delivered to the running activity do the same. The start buttons lead
 * to the gallery screen once storage permission is held, and back opens an exit dialog that may
 * hold an ad.
 */
package com.evnonex.creativecollage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnonex.creativecollage.adapter.MyAdapter;
import com.evnonex.creativecollage.fcm.AppInstalledReciever;
import com.evnonex.creativecollage.util.AdUtils;
import com.photo.sharekit.AdmobAds;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrossPromoMainActivity extends AppCompatActivity {
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    ArrayList<CrossPromotionLaunchDataModel> launchDataListDialog = new ArrayList<>();
    /**
     * Holds the native ad container's layout params as last set by displayNativeAd; being static,
     * it is shared by every instance of this activity.
     */
    static ViewGroup.LayoutParams layoutParams;
    private Context context;
    RecyclerView recyclerViewAdd;
    private LayoutInflater inflater;
    LinearLayoutManager managerAdd;
    MyAdapter myAdapter;
    private boolean adloaded = false;
    ArrayList<CrossPromotionLaunchDataModel> final_data;
    private int testHeight = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdmobAds admobAdsObject = null;
    private InterstitialAd mInterstitialAdloading;
    private RelativeLayout adLoadingLayout;
    private ImageView image, ad_close;
    AppInstalledReciever br;
    private String TAG = "com.evnonex.imageblur";

    /**
     * Converts a fixed 50 dp to pixels with the system display density, truncating: at density 2.0
     * this gives 100, at 1.5 it gives 75.
     */
    public static int dpToPx() {
        return (int) (50 * Resources.getSystem().getDisplayMetrics().density);
    }

    RecyclerView recycler_view_crosspromtionl;

    /**
     * Request code matched in onRequestPermissionsResult to continue to the gallery.
     */
    private static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery = 100;
    private int currentapiVersion;
    private int margin;
    /**
     * Package name and banner image URL taken from a notification intent; launchFCMDialog reads
     * both fields, so they must be set before it is called.
     */
    private String appPackageNameFromFCM = null, appPackageUrlFromFCM = null;

    MyAdapter firstScreenCrossPromoAdapter;


    private int screenheight;
    private int screenwidth;

    /**
     * Below API 23 permissions are granted at install, so this returns true without checking; from
     * 23 up it reports whether the runtime permission is granted.
     */
    private boolean hasPermission(String permission) {
        if (isAboveLollipop()) {
            int hasPermission = ActivityCompat.checkSelfPermission(this, permission);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True from API 23 on, since LOLLIPOP_MR1 is API 22 and the test is strictly greater.
     */
    private boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Opens the gallery screen when write storage access is held; otherwise asks for both storage
     * permissions and leaves the follow-up to onRequestPermissionsResult. Only the first entry of
     * PERMISSIONS_STORAGE is checked here.
     */
    public void galleryOnClick() {
        if (hasPermission(PERMISSIONS_STORAGE[0])) {
            startActivity(new Intent(CrossPromoMainActivity.this,
                    MainActivityGridList.class));

        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery);
        }
    }


    /**
     * Index 0 is the permission galleryOnClick checks and whose grant result
     * onRequestPermissionsResult reads.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.first_layout3);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // Only a launch that roots its task sets the screen up; when the activity opens on top of
        // an existing task it just finishes, and no views, ads, download task or receiver are set
        // up.
        if (isTaskRoot()) {

            // A VM policy built with no detections replaces any earlier one, so no VM-level
            // StrictMode checks are active afterwards.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .build());
            context = CrossPromoMainActivity.this;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // width and height must be filled before setUpLoadingTimeAd, which sizes the overlay
            // to height, and before launchFCMDialog, which sizes the banner from width.
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            final_data = new ArrayList<>();

            SharedPreferences nativeAdPref = context.getSharedPreferences("nativeAd_pref", MODE_PRIVATE);
            String nativeAdPrefVal = nativeAdPref.getString("nativeAd_pref", "disabled");

            nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);

            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // Created here for the exit dialog ad; when online, showNativeAd replaces it with an
            // instance bound to the native ad container.
            admobAdsObject = new AdmobAds(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Starts the interstitial load in both the online and offline cases.
            setUpLoadingTimeAd();



            // Offline: hides the promo grid, native ad and normal start button, shows the
            // alternate start button and stretches the collapsing header to the full screen height
            // with the full background.
            if (!isConnectedToInternet()) {
                findViewById(R.id.trMorerelative).setVisibility(View.GONE);
                findViewById(R.id.recycler_view_crosspromtion).setVisibility(View.GONE);
                findViewById(R.id.start).setVisibility(View.GONE);
                findViewById(R.id.nativeAdContainer).setVisibility(View.GONE);

                findViewById(R.id.start_new).setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = findViewById(R.id.collapsingLayout).getLayoutParams();
                params.height = context.getResources().getDisplayMetrics().heightPixels;
                findViewById(R.id.collapsingLayout).setLayoutParams(params);
                findViewById(R.id.collapsingLayout).setBackgroundResource(R.drawable.test_bg);


                AppBarLayout appBarLayout = (AppBarLayout)
                        findViewById(R.id.appBarLayout);
                CoordinatorLayout.LayoutParams layoutParamsappbar = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                final AppBarLayout.Behavior newBehavior = new AppBarLayout.Behavior();
                layoutParamsappbar.setBehavior(newBehavior);
                // Read back from the layout params just set, so this is the same newBehavior
                // instance.
                final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
                        ((CoordinatorLayout.LayoutParams)
                                appBarLayout.getLayoutParams()).getBehavior();

                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        // keep the app bar from being dragged
                        return false;
                    }
                });

            } else {
                // Loads the native ad first, which reassigns admobAdsObject, so refreshAd_dialog
                // here runs on the new instance.
                showNativeAd();
                admobAdsObject.refreshAd_dialog();
                findViewById(R.id.nativeAdContainer).setVisibility(View.VISIBLE);


                findViewById(R.id.start_new).setVisibility(View.GONE);
                findViewById(R.id.start).setVisibility(View.VISIBLE);
                findViewById(R.id.trMorerelative).setVisibility(View.VISIBLE);
                findViewById(R.id.collapsingLayout).setBackgroundResource(R.drawable.test_bg_half);
                findViewById(R.id.recycler_view_crosspromtion).setVisibility(View.VISIBLE);


            }


            // Both start buttons lead to the same permission check, whichever one the connection
            // state left visible.
            findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    galleryOnClick();
                }
            });
            findViewById(R.id.start_new).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    galleryOnClick();
                }
            });

            // Runs whether or not the device is online; offline the fetch fails, returns null and
            // no grid is built.
            new LoadCrossPromotionAd().execute();

            // Listens for package add and install broadcasts; the package data scheme is needed
            // because those broadcasts carry a package URI and would not match a filter without a
            // data spec.
            br = new AppInstalledReciever();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
            filter.addDataScheme("package");
            registerReceiver(br, filter);
        } else {
            finish();
        }

    }


    /**
     * Downloads the promo list off the main thread and binds it to the grid back on the main
     * thread. As an inner class it holds a reference to the activity while it runs.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadCrossPromotionAd extends AsyncTask<Void, Void, ArrayList<CrossPromotionLaunchDataModel>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected ArrayList<CrossPromotionLaunchDataModel> doInBackground(Void... voids) {
            // Yields null on any network or parse failure, otherwise a list that may be empty.
            return loadDataFromJson();
        }


        @Override
        protected void onPostExecute(final ArrayList<CrossPromotionLaunchDataModel> launchDataModels) {
            super.onPostExecute(launchDataModels);

            // Null and empty results are treated alike: the grid is left unbound.
            if (launchDataModels != null && launchDataModels.size() > 0) {

                // final_data only takes launchDataListDialog when that list already holds entries;
                // otherwise it keeps the empty list from onCreate.
                if (launchDataListDialog != null && launchDataListDialog.size() > 0) {
                    final_data = launchDataListDialog;
                }

                recycler_view_crosspromtionl = (RecyclerView) findViewById(R.id.recycler_view_crosspromtion);


                // Three columns: a list of 7 apps fills rows of 3, 3 and 1.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(CrossPromoMainActivity.this, 3);
                recycler_view_crosspromtionl.setLayoutManager(gridLayoutManager);
                // The adapter kept in firstScreenCrossPromoAdapter is a separate instance from the
                // one set on the grid below.
                firstScreenCrossPromoAdapter = new MyAdapter(CrossPromoMainActivity.this, launchDataModels);
                try {
                    final MyAdapter crossPromoAdapter = new MyAdapter(CrossPromoMainActivity.this, launchDataModels);
                    recycler_view_crosspromtionl.setAdapter(crossPromoAdapter);
                    recycler_view_crosspromtionl.setLayoutManager(gridLayoutManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Positions index straight into launchDataModels, the list the grid adapter shows,
                // so a tap opens that app's store page through actionView, which checks
                // connectivity first.
                recycler_view_crosspromtionl.addOnItemTouchListener(new RecyclerItemClickListener(CrossPromoMainActivity.this, new RecyclerItemClickListener.OnItemClickListener() {


                    @Override
                    public void onItemClick(View view, int position) {
                        String appPackage = launchDataModels.get(position).getApp_pakage();
                        actionView("https://play.google.com/store/apps/details?id=" + appPackage);
                    }
                }));
            }
        }

        /**
         * Expects an object whose item_array holds objects with app_name, app_package and
         * icon_url. Entries whose package equals this app's own are dropped, so the app does not
         * list itself. A missing key or malformed JSON throws, and the whole result becomes null,
         * discarding entries already parsed.
         */
        private ArrayList<CrossPromotionLaunchDataModel> fetchJsonData(String response) {
            ArrayList<CrossPromotionLaunchDataModel> launchDataList = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("item_array");

                for (int i = 0; i < jsonArray.length(); i++) {
                    CrossPromotionLaunchDataModel launchDataModel = new CrossPromotionLaunchDataModel();
                    launchDataModel.setApp_name(jsonArray.getJSONObject(i).getString("app_name"));
                    launchDataModel.setApp_pakage(jsonArray.getJSONObject(i).getString("app_package"));
                    launchDataModel.setIcon_url(jsonArray.getJSONObject(i).getString("icon_url"));
                    if (!jsonArray.getJSONObject(i).getString("app_package").equals(getPackageName())) {
                        launchDataList.add(launchDataModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                launchDataList = null;

            }
            return launchDataList;
        }


        /**
         * Opens a GET with 10 second connect and read timeouts and reads the body line by line,
         * rejoining the lines with newline characters.
         */
        private ArrayList<CrossPromotionLaunchDataModel> loadDataFromJson() {
            ArrayList<CrossPromotionLaunchDataModel> launchDataList = new ArrayList<>();
            HttpURLConnection con = null;
            try {
                URL url = new URL("http://crosspromo.example/mobilestores/cross_promo_photoapps/cross_promo_photo_apps.json");
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                // No output: on Android a GET with output on is sent as a POST.
                con.setDoOutput(false);
                con.connect();
                InputStream stream = con.getInputStream();

                BufferedReader rd = new BufferedReader(new InputStreamReader(stream));
                String line = "";
                StringBuilder response = new StringBuilder();
                while ((line = rd.readLine()) != null) {
                    response.append(line).append("\n");
                }
                String jsonString = response.toString();

                // The raw text is cached under key jsonstring in the string preferences before
                // parsing, so a body that later fails to parse is still stored.
                SharedPreferences pref = getSharedPreferences("string", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("jsonstring", jsonString);
                editor.apply();

                // A null from the parser passes straight through as this method's result.
                launchDataList = fetchJsonData(jsonString);

            } catch (Exception e) {
                e.printStackTrace();

                // Timeouts, HTTP error statuses surfacing from getInputStream and bad URLs all end
                // here with a null result.
                launchDataList = null;
            } finally {
                // Closes the response stream and the connection, read through or not.
                if (con != null) {
                    con.disconnect();
                }
            }
            return launchDataList;
        }
    }

    /**
     * Opens a URL with whatever app handles ACTION_VIEW; when offline it only shows a toast. A
     * failed launch, such as no app handling the URI, is printed and otherwise ignored.
     */
    private void actionView(String url) {
        if (isConnectedToInternet()) {

            try {

                Intent actionView = new Intent(android.content.Intent.ACTION_VIEW);
                actionView.setData(Uri.parse(url));
                startActivity(actionView);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(CrossPromoMainActivity.this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing service, a null list or any
     * exception yields false.
     */
    private boolean isConnectedToInternet() {
        try {
            ConnectivityManager conectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (conectivityManager != null) {
                NetworkInfo[] info = conectivityManager.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }

                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * displayStatus is the result of refreshAd_dialog; when true, the dialog's container gets an
     * ad. Both buttons dismiss the dialog and finish the activity, Yes first opening the
     * publisher's store search; cancelling with back only closes the dialog.
     */
    private void exitConfirmDialog(boolean displayStatus) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        // Window tweaks are wrapped so a failure here does not stop the dialog from being built.
        try {
            // dialog animation style
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            // transparent background of dialog
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }


        dialog.setContentView(R.layout.exit_confirm_dialog_layout);
        final LinearLayout layoutContainer = (LinearLayout) dialog.findViewById(R.id.layoutContainer_dialog);
        if (displayStatus)
            admobAdsObject.displayAdmobAdOnLoad_Dialog(layoutContainer);

        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);

        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // actionView runs before finish, so the store search is launched while this screen
                // closes.
                actionView("market://search?q=pub:Sample Studio");
                finish();
            }
        });
        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Only the first back event of a press is handled, so holding the key does not stack dialogs.
     * While the loading overlay is showing, back just hides it; otherwise it opens the exit
     * dialog. The superclass handler is not called and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (adLoadingLayout.getVisibility() == View.GONE) {

                // refreshAd_dialog is called on each back press, and its boolean decides whether
                // the dialog shows an ad.
                exitConfirmDialog(admobAdsObject.refreshAd_dialog());
            } else if (adLoadingLayout.getVisibility() == View.VISIBLE) {
                adLoadingLayout.setVisibility(View.GONE);
            }
        }
        return false;
    }

    private AdChoicesView adChoicesView;


    /**
     * Covers the screen with the loading overlay and loads an interstitial; the overlay stays
     * until the ad closes or fails, and only then is the launching intent processed, so a promo
     * dialog waits for the loading ad.
     */
    private void setUpLoadingTimeAd() {
        adLoadingLayout = (RelativeLayout) findViewById(R.id.ad_loading_layout);
        adLoadingLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = adLoadingLayout.getLayoutParams();
        // height comes from the display metrics read in onCreate, so this must run after they are
        // set.
        params.height = height;
        adLoadingLayout.setLayoutParams(params);
        mInterstitialAdloading = new InterstitialAd(this);
        mInterstitialAdloading.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAdloading.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adLoadingLayout.setVisibility(View.GONE);
                fcmNotificationProccessing();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adLoadingLayout.setVisibility(View.GONE);
                fcmNotificationProccessing();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // The null check matters because onStop clears the field; a load that finishes
                    // after the screen stops then shows nothing.
                    if (null != mInterstitialAdloading && mInterstitialAdloading.isLoaded()) {
                        mInterstitialAdloading.show();

                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAdloading.loadAd(adRequest);
    }

    /**
     * Tries a native ad from the Facebook Audience Network library first and falls back to the
     * AdMob helper's refreshAd on error. The AdmobAds instance built here is bound to the native
     * ad container and replaces the one created in onCreate.
     */
    private void showNativeAd() {


        admobAdsObject = new AdmobAds(context, nativeAdContainer, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        nativeAd = new NativeAd(this, "YOUR_FB_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("facebook", "arg1:" + adError.getErrorMessage() + adError.getErrorCode());
                admobAdsObject.refreshAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for an ad other than the current nativeAd, or after the field was
                // cleared, hides the container and the imagecross view instead of binding stale
                // content.
                if (nativeAd == null || nativeAd != ad) {
                    nativeAdContainer.setVisibility(View.INVISIBLE);
                    findViewById(R.id.imagecross).setVisibility(View.GONE);


                    // Ad not loaded.
                } else {
                    nativeAdContainer.setBackgroundResource(R.drawable.fb_native_ad_bg);
                    // inflate the ad layout into the container and bind the loaded ad to it
                    nativeAd.unregisterView();
                    // With a non-null root, inflate attaches the layout to nativeAdContainer and
                    // returns that root, so adView is the container itself.
                    adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_new, nativeAdContainer);
                    inflateAd(nativeAd, adView, context);
                    final LinearLayout adChoiceNSponsorLayout = (LinearLayout) adView.findViewById(R.id.adChoiceNSponsorLayout);
                    // The AdChoices view is added once, at the front of its row; displayNativeAd
                    // clears the field so a later load adds a fresh one.
                    if (adChoicesView == null) {
                        adChoicesView = new AdChoicesView(context, nativeAd, true);
                        adChoiceNSponsorLayout.addView(adChoicesView, 0);
                    }
                    // The listener returns false, so touches are not consumed and still reach the
                    // registered ad views.
                    nativeAd.setOnTouchListener(new View.OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {

                                case MotionEvent.ACTION_DOWN:
                                    break;
                            }
                            return false;
                        }
                    });

                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }

    private LinearLayout adView;

    /**
     * Binds a loaded native ad's text, icon and media to the views under view and registers it for
     * clicks. The media height scales the cover to the screen width, capped at a quarter of the
     * screen height: a 1200 by 628 cover on a 1080 by 1920 screen gives 565, capped to 480.
     */
    public static void inflateAd(NativeAd nativeAd, View view, Context con) {


        ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) view.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) view.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.nativeAdMedia);
        Button nativeAdCallToAction = (Button) view.findViewById(R.id.nativeAdCallToAction);

        // Setting the Text
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Downloading and setting the cover image.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();

        int coverWidth = adCoverImage.getWidth();
        int coverHeight = adCoverImage.getHeight();

        WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Cast to double first so the width ratio is not truncated to an integer before
        // multiplying.
        int imageHeight = (int) (((double) screenWidth / coverWidth) * coverHeight);
        int imageHeightCorrected = Math.min(imageHeight, screenHeight / 4);

        nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, imageHeightCorrected));

        nativeAdMedia.setNativeAd(nativeAd);

        // Registration makes the whole view clickable for the ad; showNativeAd unregisters the
        // previous view before binding again.
        nativeAd.registerViewForInteraction(view);
    }


    /**
     * Sizes the native ad container to 50 dp, plus a quarter of screenheight, plus half of 50 dp
     * and 15 px, then reloads the ad with a fresh AdChoices view. At density 2.0 and a
     * screenheight of 1920 that is 100 + 480 + 65 = 645 px, leaving testHeight at 1275.
     */
    void displayNativeAd() {
        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        layoutParams = nativeAdContainer.getLayoutParams();
        int firstPart = dpToPx();
        int secondPart = (screenheight / 4);
        int thirdPart = (dpToPx() / 2 + 15);
        firstPart += secondPart;
        firstPart += thirdPart;
        layoutParams.height = firstPart;
        testHeight = screenheight - firstPart;

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adChoicesView = null;
        showNativeAd();

    }


    /**
     * Handles intents delivered to the already running activity. A type extra equal to test type
     * shows the message extra as a toast; package and banner extras, when both are present, are
     * saved and the promo dialog is opened.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("type")) {
                if ((extras.getString("type")).equals("test type")) {

                    Toast.makeText(CrossPromoMainActivity.this, extras.getString("message"), Toast.LENGTH_SHORT).show();

                }
            }

            // These overwrite the fields with the new intent's values, null included, before
            // launchFCMDialog reads them.
            appPackageNameFromFCM = intent.getStringExtra(AdUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AdUtils.APP_BANNER_URL);

            Log.d("onNewIntent", "appPackageNameFromFCM: " + appPackageNameFromFCM);

            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                // Only the package name is persisted, under appPackageNameFromFCM in the FCM
                // cross-promo preferences.
                SharedPreferences data = getApplicationContext().getSharedPreferences(AdUtils.FCM_CROSS_PROMO_PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = data.edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();

                launchFCMDialog();
            }
        }

    }

    /**
     * Shows a full-screen dialog with the promo banner; tapping the banner opens the package's
     * store page, dismisses the dialog and logs an analytics select-content event. The close
     * button is made visible once the image load either succeeds or fails.
     */
    void launchFCMDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.FCMDialogAnimation;
        dialog.setContentView(R.layout.launch_fcm_dialog);

        dialog.setCancelable(false);

        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCancelable(true);

        ad_close = (ImageView) dialog.findViewById(R.id.ad_close);
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        FrameLayout layoutContainer = (FrameLayout) dialog.findViewById(R.id.layoutContainer_dialog);
        layoutContainer.setVisibility(View.VISIBLE);

        image = (ImageView) layoutContainer.findViewById(R.id.image);
        // The banner box is 90% of the screen width wide and a full width tall: on a 1080 px wide
        // screen, 972 by 1080.
        image.getLayoutParams().width = width - (width / 10);
        image.getLayoutParams().height = width;

        try {
            if (appPackageUrlFromFCM != null) {
                // Skips Picasso's memory cache for both reading and writing, so each dialog
                // fetches the banner again.
                Picasso.with(this)
                        .load(appPackageUrlFromFCM)
                        .resize(width - (width / 10), width)
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.error)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(image, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                ad_close.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                ad_close.setVisibility(View.VISIBLE);
                            }
                        });
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the package field at tap time, so an intent that changes the field
                    // before the tap changes the target.
                    CrossPromoMainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageNameFromFCM)));
                    dialog.dismiss();
                    // Analytics failures are caught so they cannot disturb the store launch that
                    // has already happened.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, appPackageNameFromFCM);
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "clicked");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();

    }

    /**
     * Screen size in pixels, read once in onCreate from the default display's metrics.
     */
    public int width, height;

    /**
     * Only the first result, the write permission, decides whether the gallery opens; a denial
     * shows a toast and the user can tap start again to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(CrossPromoMainActivity.this, MainActivityGridList.class));
                } else {
                    Toast.makeText(this, "To move forward please grant permissions.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }




    /**
     * Clearing the interstitial keeps a load that completes later from being shown, and hiding the
     * overlay leaves the screen uncovered on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mInterstitialAdloading = null;
        adLoadingLayout.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered only when the activity started as the task root.
        if (br != null) {
            unregisterReceiver(br);
        }
    }

    /**
     * Reads the package and banner extras from the intent that launched the activity; when both
     * are present it opens the promo dialog and saves the package name. Called from the loading
     * ad's close and failure callbacks, so it runs only after the interstitial is done.
     */
    void fcmNotificationProccessing() {
        Intent intent = getIntent();
        if (intent != null) {
            appPackageNameFromFCM = intent.getStringExtra(AdUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AdUtils.APP_BANNER_URL);
            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                launchFCMDialog();
                SharedPreferences data = getApplicationContext().getSharedPreferences(AdUtils.FCM_CROSS_PROMO_PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = data.edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();
            }

        }
        // Logs the package name whether or not the extras were present.
        Log.d("onCreate", "appPackageUrlFromFCM: " + appPackageNameFromFCM);
    }
}
