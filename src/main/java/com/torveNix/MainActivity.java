/*
 * Hosts a WebView that shows bundled HTML pages in one of two modes, picked by the "callVal"
 * intent extra. In call mode it uses the call layout, sets up the camera preview and loads the
 * call page. It then starts the default ringtone shortly afterwards. When that page finishes
 * loading, the saved name, number and filePath preferences are injected into it as JavaScript
 * variables. In main mode it loads an interstitial and the index page. The banner shows only for
 * pages other than the index while a network is available. Back presses move between the index,
 * setup and gameMap pages.
 */
package com.torveNix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.androidlibmodel.InterstitalHouseAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class MainActivity extends Activity {
    /**
     * Start page; onPageStarted hides the banner for it, and back navigation from gameMap returns
     * here.
     */
    public String curUrl = "file:///android_asset/index.html";
    /**
     * Compared with equals in onPageFinished, so it must match the URL the WebView reports
     * exactly.
     */
    private String callUrl = "file:///android_asset/call.html";
    protected String mapUrl = "file:///android_asset/gameMap.html";
    public WebView webView;

    public boolean closeApp = false;
    /**
     * Lets the anonymous WebViewClient pass this activity to the InterstitalHouseAds helpers.
     */
    public Activity curActivity = this;
    //--- Ads ---
    AdView adView = null;
    boolean isBanner = false;
    //--- messager ---
    private boolean mIntentInProgress;
    //--- camera ---
    CameraPreviewScrn cameraPreview = new CameraPreviewScrn();
    //--- menu ---
    static Bitmap workImage;
    static Bitmap workImageToSave;
    //--- sound ---
    public MediaPlayer ringtonPlayer = null;
    //--- JS ---
    JsInterface jsInterface;
    /**
     * Empty selects main mode; any non-empty value selects call mode.
     */
    String isCall = "";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isCall = "";
        try {
            // Without extras getExtras() returns null, and the caught exception leaves isCall
            // empty. Extras that lack the key make it null, so each later length check throws and
            // its catch falls back to main behaviour.
            isCall = getIntent().getExtras().getString("callVal");
        } catch (Exception e) {
        }

        try {
            if (isCall.length() > 0) {
                setContentView(R.layout.activity_call);
            } else {
                setContentView(R.layout.activity_main);
                // The interstitial is loaded only in main mode.
                InterstitialAdmob.LoadInt(this);
            }
        } catch (Exception e) {
            setContentView(R.layout.activity_main);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // Both layouts must contain a view with this id, or every later webView call fails.
        webView = findViewById(R.id.webview);


        try {
            // Failures are swallowed so the page still loads without a banner.
            AddAdMob();
        } catch (Exception e) {

        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.setBackgroundColor(Color.TRANSPARENT);
        jsInterface = new JsInterface(this);
        // Pages call Java through the name "JsInterface"; it is registered before any URL loads.
        webView.addJavascriptInterface(jsInterface, "JsInterface");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Asset URLs are loaded in place, but the return value always comes from
                // GoToByURL.
                if (url.contains("file:///android_asset"))
                    view.loadUrl(url);
                return InterstitalHouseAds.GoToByURL(url, view, curActivity);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    LinearLayout layoutAdMob = findViewById(R.id.linearLayoutAdMob);
                    // For example, gameMap.html with a network shows the banner, while index.html
                    // or a house-ad URL hides it.
                    if (!(url.contains(curUrl)) && isNetworkAvailable() && !(InterstitalHouseAds.IsInURL(url))) {
                        layoutAdMob.setVisibility(View.VISIBLE);
                    } else {
                        layoutAdMob.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // the call page's variables, set once it has loaded
                if (url.equals(callUrl))
                    webView.loadUrl("javascript:var nameCall='" + escapeJs(Load_pref("name")) + "'; var numberCall='" + escapeJs(Load_pref("number")) + "'; var imageCall='" + escapeJs(Load_pref("filePath")) + "';");
            }
        });


        try {
            if (isCall.length() > 0) {
                cameraPreview.SetCameraVars(this);
            }
        } catch (Exception ex) {
        }
        try {
            if (isCall.length() > 0) {
                webView.loadUrl(callUrl);
                // The ringtone starts about 100 ms later, off the UI thread; any failure there is
                // only printed.
                Thread th = new Thread() {
                    public void run() {
                        try {
                            sleep(100);
                            StartMusic();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                th.start();


            } else {
                webView.loadUrl(curUrl);

            }
        } catch (Exception ex) {
            webView.loadUrl(curUrl);
        }

    }

    // escapes a value for use inside a single-quoted JavaScript string
    private String escapeJs(String value) {
        if (value == null)
            return null;
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; "a'b" becomes "a\'b".
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void StartMusic() {
        ringtonPlayer = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
        ringtonPlayer.start();
    }


    /**
     * The banner is placed in linearLayoutAdMob, whose visibility onPageStarted then switches per
     * page.
     */
    private void AddAdMob() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.LARGE_BANNER);
        LinearLayout layoutAdMob = findViewById(R.id.linearLayoutAdMob);
        layoutAdMob.addView(adView);

        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                try {
                    adView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } catch (Exception ex) {
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts as available, whether or not it is connected.
        return activeNetworkInfo != null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result, whatever its code or grants, continues with startVCalling.
        jsInterface.startVCalling();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            Bitmap photo = null;
            String filePath = "";
            // Request code 80 takes the thumbnail Bitmap from the "data" extra; every other code
            // resolves a file path and hands it to the page's changeImageCover.
            if (requestCode == 80) {
                photo = (Bitmap) data.getExtras().get("data");
            } else {
                filePath = GetImageFromDevice.onActivityResult(requestCode, resultCode, data, this);
                File imgFile = new File(filePath);
                webView.loadUrl("javascript:changeImageCover('" + escapeJs(imgFile.getAbsolutePath()) + "');");
            }


            //keep the captured image, or null when an image was picked
            workImage = photo;
        } catch (Exception ex) {
            Log.d("fd", ex.getMessage());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is matched by its visible title, so renaming it changes this behaviour;
        // killProcess ends the app at once.
        if (item.getTitle().toString().equals("Close")) {
            closeApp = true;
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The camera preview is paused on every pause, in either mode.
        cameraPreview.PauseCam();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ringtonPlayer != null)
            ringtonPlayer.release();
    }

    @Override
    public void onBackPressed() {
        try {
            // In main mode ringtonPlayer is null, so the exception also skips PauseCam.
            ringtonPlayer.stop();
            cameraPreview.PauseCam();
        } catch (Exception ex) {
        }
        InterstitalHouseAds.ExitIfHousePage(webView, curActivity);

        // index opens the house page, setup goes to the map, gameMap goes to the index, and any
        // other page goes to the map.
        if (webView.getUrl().contains("/index")) {
            InterstitalHouseAds.SetHousePage(webView, this);
            return;
        } else if (webView.getUrl().contains("/setup")) {
            webView.loadUrl(mapUrl);
            return;
        } else if (webView.getUrl().contains("/gameMap")) {
            webView.loadUrl(curUrl);
            return;
        } else
            webView.loadUrl(mapUrl);
    }


    /**
     * getPreferences uses a file private to this activity; a missing key yields "".
     */
    public String Load_pref(String key) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        return pref.getString(key, "");
    }

    public void Save_pref(String key, String value) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();
        edt.putString(key, value);
        // commit writes synchronously before returning.
        edt.commit();
    }


}
