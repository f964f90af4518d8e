/*
 * Checks that the about screen shows the app name and "版本 " followed by the installed package's
 * versionName, and that the browser screen loads into its WebView the URL passed under
 * BrowserActivity.DATA_KEY.
 */
package boom.store.android.ui;

import android.os.Bundle;
import android.webkit.WebView;

import org.junit.Test;

import boom.store.android.Harness;
import boom.store.android.R;
import boom.store.android.ui.activity.AboutActivity;
import boom.store.android.ui.activity.BrowserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutBrowserTest extends Harness {

    @Test
    public void aboutShowsAppNameAndVersion() throws Exception {
        AboutActivity about = launch(AboutActivity.class);
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("版本 " + versionName, text(about, R.id.tv_version));
    }

    @Test
    public void browserLoadsTheGivenUrl() {
        String url = server.baseUrl() + "/ads/ad-1.png";
        Bundle extras = new Bundle();
        extras.putString(BrowserActivity.DATA_KEY, url);
        BrowserActivity browser = launch(BrowserActivity.class, extras);
        // The WebView shadow records the last URL asked for instead of fetching it, so this
        // compares the exact string passed in.
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
