/*
 * Robolectric tests that drive MainActivity through its WebView, script bridge, ad banner, back
 * handling, menu, picker and camera results. start() builds a fresh activity for each test, and
 * url() reads the last URL the shadow WebView was asked to load. The promo test runs a local
 * catalog server and routes plain HTTP through it as a proxy. The call tests use callScreen() to
 * go from the setup page's permission request into the second activity that shows the call.
 */
package com.torveNix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

import java.io.ByteArrayInputStream;
import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Prefix of every bundled page URL the activity loads.
     */
    static final String ASSETS = "file:///android_asset/";

    MainActivity start() {
        // setup() takes the activity through create, start and resume, so the WebView has already
        // loaded its first page.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    String url(MainActivity act) {
        return shadowOf(act.webView).getLastLoadedUrl();
    }

    @Test
    public void startShowsIndexWithBannerAndBridge() {
        MainActivity act = start();
        System.out.println("MainActivity shows " + url(act));
        assertEquals(ASSETS + "index.html", url(act));
        assertTrue(shadowOf(act.webView).getJavascriptInterface("JsInterface") instanceof JsInterface);
        assertTrue(((LinearLayout) act.findViewById(R.id.linearLayoutAdMob)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void promoShowsNewestOtherGameAndNothingWhenNotTextOrUnreachable() throws Exception {
        MainActivity act = start();
        // Port 0 lets the operating system pick a free port.
        com.sun.net.httpserver.HttpServer server = catalog.CatalogServer.start(0);
        // As the proxy for plain HTTP, the local server receives the requests for catalog.example
        // and answers them whatever the host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            askForPromo(act);
            // The newest catalog entry is this app's own package, which the server skips, so the
            // racer entry comes back and is turned into one setImageAndHtml call.
            assertEquals("setImageAndHtml('http://catalog.example/img/racer.png','<b>Street Racer</b>',"
                    + "'http://catalog.example/racer')", shadowOf(act.webView).getLastEvaluatedJavascript());
            // A single quote in the html breaks the single-quoted answer. The fresh activity below
            // must evaluate nothing for it, and the assertNull checks this together with the
            // unreachable case.
            catalog.CatalogServer.GAMES[1][2] = "Rita's Racer";
            askForPromo(act = start());
            // With the server stopped, the next request cannot connect.
            server.stop(0);
            askForPromo(act);
            assertNull(shadowOf(act.webView).getLastEvaluatedJavascript());
        } finally {
            // Without a proxy host, the JDK ignores http.proxyPort, so clearing the host alone
            // turns the proxy off.
            System.clearProperty("http.proxyHost");
        }
    }

    // as index.html's onload does, from the JS bridge thread
    void askForPromo(MainActivity act) throws Exception {
        Thread bridge = new Thread(act.jsInterface::GetNewGame);
        bridge.start();
        bridge.join();
        // The answer is posted back to the main thread, so the looper must be idled before the
        // WebView shows anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void assetLinksLoadInAppOthersOpenOutside() {
        MainActivity act = start();
        WebViewClient client = shadowOf(act.webView).getWebViewClient();
        // Asset pages return true and are loaded into the same WebView by the activity.
        assertTrue(client.shouldOverrideUrlLoading(act.webView, ASSETS + "gameMap.html"));
        assertEquals(ASSETS + "gameMap.html", url(act));
        // Any other URL is handed out as an ACTION_VIEW intent, not loaded in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(act.webView, "http://catalog.example/racer"));
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://catalog.example/racer", view.getDataString());
    }

    @Test
    public void bannerShowsOffIndexWithNetworkOnly() {
        MainActivity act = start();
        WebViewClient client = shadowOf(act.webView).getWebViewClient();
        View banner = act.findViewById(R.id.linearLayoutAdMob);
        // The banner shows on pages other than index, but only while a network is active.
        client.onPageStarted(act.webView, ASSETS + "gameMap.html", null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        client.onPageStarted(act.webView, ASSETS + "index.html", null);
        assertEquals(View.GONE, banner.getVisibility());
        // Back from index leads to the house page (see the back test), and the banner must stay
        // hidden for whatever URL the WebView then reports.
        act.onBackPressed();
        client.onPageStarted(act.webView, act.webView.getUrl(), null);
        assertEquals(View.GONE, banner.getVisibility());
        // A null active network makes the device look offline, so the banner stays hidden even on
        // gameMap.html.
        shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        client.onPageStarted(act.webView, ASSETS + "gameMap.html", null);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backWalksPagesThenHousePageCloses() {
        MainActivity act = start();
        act.webView.loadUrl(ASSETS + "call.html");
        // Back from call.html or setup.html goes straight to gameMap.html, not through WebView
        // history.
        act.onBackPressed();
        assertEquals(ASSETS + "gameMap.html", url(act));
        act.webView.loadUrl(ASSETS + "setup.html");
        act.onBackPressed();
        assertEquals(ASSETS + "gameMap.html", url(act));
        act.onBackPressed();
        assertEquals(ASSETS + "index.html", url(act));
        // The first back on index only shows the house page; the second one finishes the activity.
        act.onBackPressed();
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void menuCloseKillsTheProcess() {
        MainActivity act = start();
        RoboMenu menu = new RoboMenu(act);
        act.onCreateOptionsMenu(menu);
        act.onOptionsItemSelected(menu.findItem(R.id.menu_settings));
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void capturedPhotoIsKept() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Request code 80 with a bitmap in the "data" extra, the way a camera capture returns its
        // thumbnail, must store that same bitmap instance in the static workImage.
        start().onActivityResult(80, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, MainActivity.workImage);
    }

    @Test
    public void setupSavesCallerAndPickedPicture() throws Exception {
        MainActivity act = start();
        // The apostrophe is stored raw; it is escaped only when inserted into script, as the call
        // test checks.
        act.jsInterface.Save_pref("name", "Ann O'Neil");
        assertEquals("Ann O'Neil", act.Load_pref("name"));
        act.jsInterface.ChooseImage();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/7");
        // The fake resolver serves these three bytes as the picked picture.
        shadowOf(act.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The activity answers a picked picture by loading a javascript: URL that calls
        // changeImageCover with the saved path.
        String path = act.Load_pref("filePath"), shown = "javascript:changeImageCover('" + path + "');";
        assertTrue(path.startsWith(act.getFilesDir().getPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(path)));
        assertEquals(shown, url(act));

        // A cancelled result with null data must leave the saved path and the page untouched, so
        // the activity has to check the result code before copying anything.
        shadowOf(act).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(path, act.Load_pref("filePath"));
        assertEquals(shown, url(act));
    }

    // the call button on setup.html, the CAMERA answer, then the call screen with its surface ready
    ActivityController<MainActivity> callScreen() throws Exception {
        MainActivity setup = start();
        setup.jsInterface.Save_pref("name", "Ann O'Neil");
        setup.jsInterface.Save_pref("number", "555 0101");
        setup.jsInterface.StartCall();
        String[] asked = shadowOf(setup).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{android.Manifest.permission.CAMERA}, asked);
        // Granting the permission makes the setup activity start a new MainActivity, which the
        // lines below build.
        setup.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Id 0 faces back and id 1 faces front, so CameraPreviewScrn must skip to id 1.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        // Every media source reports a 30 000 ms duration with no preparation delay, so the
        // ringtone can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ActivityController<MainActivity> call = Robolectric.buildActivity(MainActivity.class, shadowOf(setup).getNextStartedActivity()).setup();
        SurfaceView preview = call.get().findViewById(R.id.preview);
        // The fake surface holder never creates a surface by itself, so the test calls each
        // registered callback to open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(preview.getHolder());
        // Polls up to 50 times 50 ms (2.5 s), because ringtonPlayer may be created after setup()
        // returns.
        for (int i = 0; i < 50 && call.get().ringtonPlayer == null; i++)
            Thread.sleep(50);
        return call;
    }

    @Test
    public void callShowsCallerWithFrontCameraAndRingtoneUntilBack() throws Exception {
        MainActivity act = callScreen().get();
        assertEquals(ASSETS + "call.html", url(act));
        shadowOf(act.webView).getWebViewClient().onPageFinished(act.webView, ASSETS + "call.html");
        // Finishing call.html injects the saved caller as script variables: the apostrophe becomes
        // \' and imageCall is empty because no picture was picked in this flow.
        assertEquals("javascript:var nameCall='Ann O\\'Neil'; var numberCall='555 0101'; var imageCall='';", url(act));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera camera = act.cameraPreview.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(act.ringtonPlayer.isPlaying());
        // Back on the call screen must stop the ringtone and release the camera.
        act.onBackPressed();
        assertFalse(act.ringtonPlayer.isPlaying());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void pauseReleasesOpenCamera() throws Exception {
        ActivityController<MainActivity> call = callScreen();
        Camera camera = call.get().cameraPreview.camera;
        // Pausing the activity must release the camera, as PauseCam does.
        call.pause();
        assertTrue(shadowOf(camera).isReleased());
    }
}
