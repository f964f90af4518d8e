/*
 * Shows a web page inside a WebView. initView loads the URL passed as a string extra under
 * DATA_KEY, a plain WebViewClient keeps clicked links inside the view, and a WebChromeClient
 * drives the progress bar and the screen title. The back key first walks back through the
 * WebView's history and leaves the screen only when there is nothing left to go back to.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import boom.store.android.R;
import boom.store.android.base.BaseActivity;
import boom.store.android.custom.ContentViewId;

/**
 * 应用内浏览器：打开intent中DATA_KEY给出的网址，页内链接也在此打开，标题取网页标题
 */
@ContentViewId(R.layout.activity_browser)
public class BrowserActivity extends BaseActivity {

    public static final String DATA_KEY = "BrowserActivity.DATA_KEY";

    private WebView webView;

    @Override
    protected void initView(int contentViewId) {
        webView = (WebView) findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, clicked links would be handed to an outside browser instead of
        // loading here.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100, so a later load that restarts below 100 makes it visible
                // again.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(DATA_KEY));
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
