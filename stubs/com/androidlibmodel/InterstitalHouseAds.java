// Stand-in for the maker's house-ads library: opens outside links; back on its house page closes the app.
package com.androidlibmodel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public class InterstitalHouseAds {
    static final String HOUSE_URL = "about:house";

    // asset pages are loaded by the caller; the rest open outside the app
    public static boolean GoToByURL(String url, WebView view, Activity act) {
        if (!url.contains("file:///android_asset"))
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    public static boolean IsInURL(String url) {
        return HOUSE_URL.equals(url);
    }

    public static void SetHousePage(WebView view, Activity act) {
        view.loadDataWithBaseURL(HOUSE_URL, "<p>Press back once more to close the app.</p>", "text/html", "utf-8", HOUSE_URL);
    }

    public static void ExitIfHousePage(WebView view, Activity act) {
        if (IsInURL(view.getUrl()))
            act.finish();
    }
}
