/*
 * Exposes methods to the WebView's scripts. Each one forwards to the MainActivity it was built
 * with: saving preferences, opening an image picker, asking for the camera permission or fetching
 * a promoted game. The picker result and the permission answer both come back to the activity's
 * callbacks under request code 1.
 */
package com.torveNix;

import android.Manifest;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class JsInterface {
    MainActivity act;

    public JsInterface(MainActivity act) {
        this.act = act;
    }

    @JavascriptInterface
    public void Save_pref(String key, String value) {
        act.Save_pref(key, value);
    }

    @JavascriptInterface
    public void ChooseImage() {
        // The picked image arrives later in the activity's onActivityResult.
        act.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @JavascriptInterface
    public void StartCall() {
        // The user's answer arrives in the activity's onRequestPermissionsResult with code 1.
        act.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
    }

    // runs on the JS bridge thread; GetUrlOfNew posts its result back to the WebView
    @JavascriptInterface
    public void GetNewGame() {
        new MyWebRequest().GetUrlOfNew(act);
    }

    public void startVCalling() {
        act.startActivity(new Intent(act, MainActivity.class).putExtra("callVal", "call"));
    }
}
