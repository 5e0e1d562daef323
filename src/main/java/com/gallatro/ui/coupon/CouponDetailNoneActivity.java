/*
 * Shows one coupon's details. initView reads the coupon id and a status label from the launching
 * Intent, draws a QR code and a barcode of that id, then calls v2info. The v2info response fills
 * the bound text views and stores the branch id that the store button later passes to
 * BranchDetailActivity. The pull-to-refresh frame uses this activity as its handler but ends each
 * refresh at once without reloading. formatDate1 turns server date strings into year.month.day
 * form, or returns them unchanged when they cannot be parsed.
 */
package com.gallatro.ui.coupon;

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

import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.WriterException;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.branch.BranchDetailActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.uitool.ShareBoard;
import com.gallatro.utils.QRCodeUtil;
import com.gallatro.utils.ToastUtils;
import com.gallatro.views.RichTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *  优惠券详情
 */
public class CouponDetailNoneActivity extends BaseActivity implements PtrHandler {

    /**
     * Kept as a field so the inner listeners and the response callback can pass the activity as a
     * Context.
     */
    private Context context = this;

    private int mAction =9;
    /**
     * id is the Intent extra "id": it is encoded in both images, sent with v2info and shown in
     * M_KEY. zt is the extra "zt" and is appended in parentheses to the title.
     */
    private String id,zt;
    private DecimalFormat decimalFormat;
    /**
     * Set only when a v2info response succeeds; until then the store button passes null as its
     * "id" extra.
     */
    private String BRANCH_ID;
    private final static int REQUEST_PERMISSION = 0;
    private String urlStr;
    /**
     * Shows the String carried in msg.obj as a short toast; anything posted here must put a String
     * in obj or the cast fails.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Toast.makeText(context,result,Toast.LENGTH_SHORT).show();
        }
    };
    private ShareBoard mShareBoard;



    /**
     * These views are assigned by CouponDetailNoneActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;
    @BindView(R.id.text_top_left)
    TextView text_top_left;

    @BindView(R.id.NAME)
    TextView NAME;
    @BindView(R.id.AMOUNT)
    TextView AMOUNT;
    @BindView(R.id.MIN_AMOUNT)
    TextView MIN_AMOUNT;

    @BindView(R.id.M_KEY)
    TextView M_KEY;
    @BindView(R.id.USE_BEG)
    TextView USE_BEG;
    @BindView(R.id.BRANCH_NAME)
    TextView BRANCH_NAME;
    @BindView(R.id.DESCRIBES)
    RichTextView DESCRIBES;

    @BindView(R.id.ewmImg)
    ImageView ewmImg;
    @BindView(R.id.txmImg)
    ImageView txmImg;


    @Override
    protected int getLayoutResId() {
        return R.layout.ui_coupon_detail_able;
    }

    @Override
    protected void initView() {
        findViewById(R.id.text_top_right).setVisibility(View.GONE);
        findViewById(R.id.ljhcLay).setVisibility(View.GONE);
        // Formats numbers with no grouping and no trailing zeros, so 20.0 becomes "20" and 12.50
        // becomes "12.5"; the zero-amount check and BRANCH_ID both rely on this output.
        decimalFormat = new DecimalFormat("###################.###########");
        id= getIntent().getStringExtra("id");
        zt= getIntent().getStringExtra("zt");

        // The frame calls back into checkCanDoRefresh and onRefreshBegin below and keeps its
        // header shown while a refresh runs.
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);

        // The request is enqueued and answered later, so the code images below are drawn before
        // the details arrive.
        v2info();
        try {
            // Concatenating with an empty string means a missing id is encoded as the text "null";
            // a WriterException is only printed and leaves the image unset.
            Bitmap img = QRCodeUtil.createQRCode(""+id,510);
            ewmImg.setImageBitmap(img);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        Bitmap creatbarcode = QRCodeUtil.creatBarcode(getApplicationContext(), ""+id, 100, 30, false);
        txmImg.setImageBitmap(creatbarcode);

        //查看分店详情
        findViewById(R.id.qwmdBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,BranchDetailActivity.class).putExtra("id",BRANCH_ID).putExtra("DISTANCE",""));
            }
        });


    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default test, which allows a pull only when the content cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Ends the refresh right away; nothing is fetched again.
        pfl_root.refreshComplete();
    }


    //详情
    private void v2info(){
        // Sends the coupon id with the TOKEN saved in shared preferences; the callback then
        // branches on the result code.
        HttpAdapter.getSerives().v2info(id,BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if(data.getResultCode().equals("0000")){
                            LinkedTreeMap<String,Object> map = (LinkedTreeMap<String,Object>) data.getData();

                            text_top_left.setText(map.get("TYPE_NAME") + "("+zt+")");

                            NAME.setText(map.get("NAME") + "");
                            M_KEY.setText(id);
                            // The amount views change only when AMOUNT is present. For example,
                            // 0.0 formats to "0" and hides the minimum-spend text and swqLay,
                            // while 50.0 shows "50" and the minimum-spend line.
                            if(map.containsKey("AMOUNT")){
                                AMOUNT.setText(decimalFormat.format(map.get("AMOUNT")) + "");
                                if(decimalFormat.format(map.get("AMOUNT")).equals("0")){
                                    MIN_AMOUNT.setVisibility(View.GONE);
                                    findViewById(R.id.swqLay).setVisibility(View.GONE);
                                }else{
                                    MIN_AMOUNT.setVisibility(View.VISIBLE);
                                    findViewById(R.id.swqLay).setVisibility(View.VISIBLE);
                                    MIN_AMOUNT.setText("消费满" + decimalFormat.format(map.get("MIN_AMOUNT")) + "元使用");
                                }
                            }
                            if(map.containsKey("DESCRIBES")){
                                DESCRIBES.setRichText(map.get("DESCRIBES") + "");
                            }
                            // The branch label prefers ABLE_BRANCH_NAME and falls back to
                            // BRANCH_NAME; a missing value shows as the text "null".
                            if(map.containsKey("ABLE_BRANCH_NAME")){
                                BRANCH_NAME.setText(map.get("ABLE_BRANCH_NAME") + "");

                                BRANCH_NAME.setText(map.get("ABLE_BRANCH_NAME") + "");
                            }else{
                                BRANCH_NAME.setText(map.get("BRANCH_NAME") + "");
                            }

                            //格式化日期
                            USE_BEG.setText( formatDate1(map.get("USE_BEG") + "") +" 至 "+ formatDate1(map.get("USE_END") + ""));
                            // A numeric 15.0 becomes "15" here for the branch screen's id extra;
                            // DecimalFormat.format throws if the value is not a Number.
                            BRANCH_ID= decimalFormat.format(map.get("BRANCH_ID"));

                        }else if(data.getResultCode().equals("1111")){
                            // For 1111 the saved token is cleared, auto-login is set to "2", the
                            // push alias is unbound, and login opens in a new cleared task so no
                            // earlier screen stays on the back stack.
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                            PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));

                            Intent intent =new Intent(context,LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else{
                            ToastUtils.toastShort(data.getResultMsg());
                        }

                    }
                });
    }

    /*
* 格式化日期字符串的方法，将默认格式转换为yyyy.MM.dd
*/
    public static String formatDate1(String dateString) {
        // Parses text shaped like MMM dd,yyyy with English month names. If parsing fails, for
        // example on the text "null" built from a missing key, the input string is returned as
        // given.
        DateFormat formate = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = formate.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
        // Rewrites the parsed date with dots, giving year.month.day with a two-digit month and
        // day.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        //输出格式为yyyy.MM.dd
        return mSimpleDateFormat.format(date) + "";
    }


}
