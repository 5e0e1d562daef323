/*
 * Shows the update text from the content extra. The update button opens the url extra with
 * ACTION_VIEW and closes; cancel only closes.
 */
package com.gallatro.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;

/**
 * 发现新版本：显示更新说明（extra content），立即更新时用浏览器打开下载地址（extra url）。
 */
public class UpdateDialogActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_update_dialog;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url extra is read at click time from the launching intent; whichever app
                // handles ACTION_VIEW for it opens.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url"))));
                // Finishing after the start means the dialog does not stay behind the opened link.
                finish();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
