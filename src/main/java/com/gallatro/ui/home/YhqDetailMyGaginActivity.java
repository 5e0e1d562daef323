/*
 * Shows a coupon's validity, usable branch and usage note from intent extras passed by
 * YhqDetailMyActivity. formatDate1 reformats the dates, and the note is rendered as rich text,
 * hidden when empty.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.views.RichTextView;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YhqDetailMyGaginActivity extends BaseActivity {
    private Context context = this;
    @BindView(R.id.yxq)
    TextView yxq;
    @BindView(R.id.symd)
    TextView symd;
    @BindView(R.id.sysm)
    RichTextView sysm;
    private String ABLE_BRANCH_NAME;
    private String BRANCH_NAME;
    private String USE_BEG;
    private String USE_END;
    private String DESCRIBES;
    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wb_yhq_my_detail_again;
    }

    @Override
    protected void initView() {
        ABLE_BRANCH_NAME = getIntent().getStringExtra("ABLE_BRANCH_NAME");
        BRANCH_NAME = getIntent().getStringExtra("BRANCH_NAME");
        USE_BEG = getIntent().getStringExtra("USE_BEG");
        USE_END = getIntent().getStringExtra("USE_END");
        DESCRIBES = getIntent().getStringExtra("DESCRIBES");
        // The note is hidden when it is the empty string, but it is still set as rich text.
        if (DESCRIBES.equals("")) {
            sysm.setVisibility(View.GONE);
        } else {
            sysm.setVisibility(View.VISIBLE);
        }
        sysm.setRichText(DESCRIBES);
        // The literal text "null" in ABLE_BRANCH_NAME falls back to BRANCH_NAME for the branch
        // line.
        if (ABLE_BRANCH_NAME.equals("null")) {
            symd.setText(BRANCH_NAME);

        } else {
            symd.setText(ABLE_BRANCH_NAME);
        }
        // Validity reads as start 至 end, with each side formatted separately.
        yxq.setText(formatDate1(USE_BEG) + " 至 " + formatDate1(USE_END));
    }

    /**
     * Parses an English month abbreviation, day, comma and year. It then writes the same date as
     * four-digit year/month/day with a two-digit month. Text that does not parse comes back
     * unchanged.
     */
    public static String formatDate1(String str1) {
        Date date = null;
        DateFormat format = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
        try {
            date = format.parse(str1);
        } catch (ParseException e) {
            e.printStackTrace();
            return str1;
        }
        Format format1 = new SimpleDateFormat("yyyy/MM/dd");
        String s = format1.format(date);
        return s + "";
    }
}
