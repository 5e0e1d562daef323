/*
 * Shows a web page in a WebView, taking the address and title from the "url" and "TITLE" extras.
 * initView turns on JavaScript and wide-viewport layout, attaches a progress client that drives
 * the top progress bar, and loads the address. A WebViewClient then loads every link inside the
 * same view. While the page history allows it, the back key steps back through the page history
 * instead of closing the screen.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.utils.dialog.LoadingDialog;

public class LotteryWebViewActivity extends BaseActivity {
    private Context context = this;
    private String PATH;
    private String TITLE;
    private String urlTxt;
    WebView content;
    private LoadingDialog dialog;
    TextView tv_topTitle;

    ProgressBar mLoadingProgress;



    @Override
    protected void initView() {
        // Matches the 0–100 range that WebChromeClient reports in onProgressChanged.
        mLoadingProgress.setMax(100);
        urlTxt = getIntent().getStringExtra("url");
        TITLE = getIntent().getStringExtra("TITLE");
        tv_topTitle.setText(getIntent().getStringExtra("TITLE"));

        // Lets page media start playing without a user tap.
        content.getSettings().setMediaPlaybackRequiresUserGesture(false);
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setSupportZoom(true);
        content.getSettings().setBuiltInZoomControls(false);
        // 自适应屏幕
        content.getSettings().setUseWideViewPort(true);
        // Single-column layout together with overview mode fits the page width to the screen.
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        content.getSettings().setLoadWithOverviewMode(true);
        content.setWebChromeClient(new WebChromeClientProgress());
        content.loadUrl(urlTxt);
        findViewById(R.id.btn_top_right).setVisibility(View.GONE);



        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps every link navigation inside
                // this WebView.
                view.loadUrl(url);
                // Progress reporting is attached again here; the first page already has it
                // from initView.
                view.setWebChromeClient(new WebChromeClientProgress());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });

    }

    private class WebChromeClientProgress extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The binding sets this field to null on unbind, and progress callbacks can still
            // arrive afterwards.
            if (mLoadingProgress != null) {
                mLoadingProgress.setProgress(newProgress);
                // Once hidden at 100, the bar is never made visible again, so later pages load
                // without a visible progress bar.
                if (newProgress == 100) {
                    mLoadingProgress.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists; otherwise the default handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && content.canGoBack()) {
            content.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_webview;
    }
}
