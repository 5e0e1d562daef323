/*
 * Shows a page in a WebView, with the title from the TITLE extra and a progress bar that hides at
 * 100. It loads the url extra, or the PATH extra when url is empty or the text null. Links inside
 * the page stay in this WebView, and Back steps through the WebView's history before leaving the
 * activity.
 */
package com.gallatro.ui;

import android.text.TextUtils;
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

import butterknife.BindView;

/**
 * 广告/轮播图链接页：extra "url" 在 WebView 中打开，"TITLE" 为标题；
 * 没有链接时显示广告图片 "PATH"。
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.progressBarLoading)
    ProgressBar mLoadingProgress;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_webview;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        String PATH = getIntent().getStringExtra("PATH");
        tv_topTitle.setText(getIntent().getStringExtra("TITLE"));
        mLoadingProgress.setMax(100);

        // JavaScript is enabled for every page this WebView loads, including links followed inside
        // it.
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setSupportZoom(true);
        content.getSettings().setBuiltInZoomControls(false);
        // 自适应屏幕
        content.getSettings().setUseWideViewPort(true);
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        content.getSettings().setLoadWithOverviewMode(true);
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接在本页打开
                view.loadUrl(url);
                // Returning true after loadUrl keeps navigation in this WebView instead of handing
                // the link to another app.
                return true;
            }
        });
        content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Guards a progress callback that arrives after unbind has cleared the bound
                // field.
                if (mLoadingProgress != null) {
                    mLoadingProgress.setProgress(newProgress);
                    // Example: 40 shows the bar at 40 of 100; 100 hides it.
                    mLoadingProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // 调用方用 ""+URL 传值，缺少的链接会成为 "null"
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            // PATH is passed to loadUrl too, so it must be an address the WebView can load, such
            // as an image link.
            content.loadUrl(PATH);
        } else {
            content.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while history exists; otherwise the activity closes normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && content.canGoBack()) {
            content.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
