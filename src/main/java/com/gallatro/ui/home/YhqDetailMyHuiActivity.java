/*
 * Shows one coupon from string extras on the launching Intent: it fills the text views, draws the
 * id as a QR code and a barcode, and sets up two clicks that open other screens with some of those
 * extras. initView reads all extras into fields first, so the click listeners use the values
 * captured at startup. It uses the view fields filled by the companion binding class, so those
 * views must be bound before initView runs.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.ui.uitool.ShareBoard;
import com.gallatro.utils.QRCodeUtil;

/**
 * 说明：优惠券二维码详情
 */
public class YhqDetailMyHuiActivity extends BaseActivity {
    private Context context = this;
    private String urlStr;
    private String id;
    private String zt;
    private String AMOUNTTxt;
    private String MIN_AMOUNT;
    private String ABLE_BRANCH_NAME;//门店
    private String NAME;
    private String BRANCH_NAME;
    private String DESCRIBES;
    private String USE_BEG;
    private String USE_END;
    private String BRANCH_ID;

    /**
     * Two-dimensional code image drawn from the id.
     */
    @BindView(R.id.ewmImg)
    ImageView ewmImg;
    /**
     * Barcode image drawn from the same id.
     */
    @BindView(R.id.txmImg)
    ImageView txmImg;
    @BindView(R.id.qid)
    TextView qid;
    @BindView(R.id.AMOUNT)
    TextView AMOUNT;
    @BindView(R.id.STATUSS)
    TextView STATUSS;

    private ShareBoard mShareBoard;

    private int mAction = 9;

    /**
     * Shows the String carried in msg.obj as a short toast; any other object type fails the cast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String redcardid = (String) msg.obj;
            Toast.makeText(context, redcardid, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wb_yhq_my_detail_hui;
    }

    @Override
    protected void initView() {
        // Each extra is read once here, and the fields are then shared by the display code below
        // and both click listeners.
        id = getIntent().getStringExtra("id");
        zt = getIntent().getStringExtra("zt");
        AMOUNTTxt = getIntent().getStringExtra("AMOUNT");
        MIN_AMOUNT= getIntent().getStringExtra("MIN_AMOUNT");
        ABLE_BRANCH_NAME= getIntent().getStringExtra("ABLE_BRANCH_NAME");
        NAME= getIntent().getStringExtra("NAME");
        BRANCH_NAME= getIntent().getStringExtra("BRANCH_NAME");
        DESCRIBES= getIntent().getStringExtra("DESCRIBES");
        USE_BEG= getIntent().getStringExtra("USE_BEG");
        USE_END= getIntent().getStringExtra("USE_END");
        BRANCH_ID = getIntent().getStringExtra("BRANCH_ID");
        qid.setText(id);

        // An AMOUNT of "0" shows NAME instead; otherwise, for example, AMOUNT "20" with MIN_AMOUNT
        // "100" reads "优惠金额:20元(消费满100元可用)".
        if (AMOUNTTxt.equals("0")){
            AMOUNT.setText(NAME);
        }else {
            AMOUNT.setText("优惠金额:"+AMOUNTTxt+"元(消费满"+MIN_AMOUNT+"元可用)");
        }
        STATUSS.setText(zt);
        Bitmap bitmap = null;
        // If encoding fails, the exception is printed, ewmImg is left unchanged, and the barcode
        // is still drawn.
        try {
            bitmap = QRCodeUtil.createQRCode(""+id, 510);
            ewmImg.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Drawn at 100 by 30; no exception is caught here.
        txmImg.setImageBitmap(QRCodeUtil.creatBarcode(getApplicationContext(),""+id, 100, 30, false));

        findViewById(R.id.qwmdImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes BRANCH_ID under the key "id" and an empty DISTANCE.
                startActivity(new Intent(context, WbDetailActivity.class).
                        putExtra("id", BRANCH_ID).putExtra("DISTANCE", ""));
            }
        });
        findViewById(R.id.ABLE_BRANCH_NAME).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the branch names, the USE_BEG and USE_END range and DESCRIBES
                // unchanged.
                startActivity(new Intent(context, YhqDetailMyGaginActivity.class)
                        .putExtra("ABLE_BRANCH_NAME", ABLE_BRANCH_NAME).putExtra("BRANCH_NAME", BRANCH_NAME)
                        .putExtra("USE_BEG", USE_BEG).putExtra("USE_END", USE_END)
                        .putExtra("DESCRIBES", DESCRIBES));
            }
        });
    }
}
