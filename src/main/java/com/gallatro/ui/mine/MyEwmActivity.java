/*
 * Shows the signed-in member's details and a QR code. initView queues the member-info request and
 * wires the back button, and the asynchronous response later fills the views bound by
 * MyEwmActivity_ViewBinding. The stored TOKEN goes with each request, and the result code picks
 * one of three paths: "0000" updates the screen, "1111" signs the user out and opens login, and
 * any other code shows the server message. queryPayCode uses the same three-way handling for a
 * second endpoint.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.WriterException;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseWhiteActivity;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.QRCodeUtil;
import com.gallatro.utils.ToastUtils;

import java.text.DecimalFormat;

public class MyEwmActivity extends BaseWhiteActivity {
   @BindView(R.id.ewmImg)
   ImageView ewmImg;
   @BindView(R.id.txmImg)
   ImageView txmImg;
   @BindView(R.id.yue)
   TextView yue;
   @BindView(R.id.NAME)
   TextView NAME;
   @BindView(R.id.PT_CARD)
   TextView PT_CARD;
   /**
    * Kept so the anonymous response handlers can pass this activity as a Context without
    * qualifying this.
    */
   private Context context=this;
   @Override
   protected int getLayoutResId() {
      return R.layout.ui_my_ewm;
   }

   @Override
   protected void initView() {
      // The request is only queued here; the views are filled later in onSuccess, so they show
      // their layout defaults until the response arrives.
      getMbUserInfo();
      findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View v){
            finish();
         }
      });
   }

   private void getMbUserInfo() {
      HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
              .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                 @Override
                 protected void onSuccess(ResultObjectModel resultObjectModel) {
                    if (resultObjectModel.getResultCode().equals("0000")) {
                       // Gson stores JSON numbers in a LinkedTreeMap as Double, so a LEVEL of 2
                       // arrives as 2.0. This pattern prints no zero fraction and no grouping, so
                       // 2.0 formats as "2" and can be compared with the string codes. format
                       // throws if the value is not a Number.
                       DecimalFormat dFormat = new DecimalFormat("###################.###########");
                       LinkedTreeMap linkedTreeMap = (LinkedTreeMap) resultObjectModel.getData();
                       // Without a LEVEL key nothing on the screen changes, because the name, the
                       // card number and the QR code are all set inside this branch.
                       if (linkedTreeMap.containsKey("LEVEL")) {
                          // Levels 1 to 6 each pick their own message; any other value, such as 0
                          // or 7, falls back to the same text as level 1.
                          if (dFormat.format(linkedTreeMap.get("LEVEL")).equals("1")) {
                             yue.setText("您是普通会员哦！");
                          } else if (dFormat.format(linkedTreeMap.get("LEVEL")).equals("2")) {
                             yue.setText("您是黄金会员哦！");
                          } else if (dFormat.format(linkedTreeMap.get("LEVEL")).equals("3")) {
                             yue.setText("您是白金会员哦！");
                          } else if (dFormat.format(linkedTreeMap.get("LEVEL")).equals("4")) {
                             yue.setText("您是钻石会员哦！");
                          } else if (dFormat.format(linkedTreeMap.get("LEVEL")).equals("5")) {
                             yue.setText("您是黑钻会员哦！");
                          } else if (dFormat.format(linkedTreeMap.get("LEVEL")).equals("6")) {
                             yue.setText("您是股东会员哦！");
                          } else {
                             yue.setText("您是普通会员哦！");
                          }
                          // Concatenating with an empty string turns a missing NAME into the text
                          // "null" rather than throwing.
                          NAME.setText("" + linkedTreeMap.get("NAME"));
                          PT_CARD.setText("会员卡号："+linkedTreeMap.get("PT_CARD"));
                          try {
                             // The QR code encodes the ID_CARD value as text; if encoding fails,
                             // the stack trace is printed and the image is left as it was.
                             Bitmap bitmap = QRCodeUtil.createQRCode("" + linkedTreeMap.get("ID_CARD"), 510);
                             ewmImg.setImageBitmap(bitmap);
                          } catch (WriterException e) {
                             e.printStackTrace();
                          }
                       }

                    } else if (resultObjectModel.getResultCode().equals("1111")) {
                       ToastUtils.toastShort("账号没有登录或在其它地方登录");
                       // Clears the stored token and sets is_auto_login to "2", then unbinds the
                       // push alias stored under login_phone and CID before login opens.
                       BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                       BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                       PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                       Intent intent = new Intent(context, LoginActivity.class);
                       // NEW_TASK together with CLEAR_TASK removes the existing back stack, so
                       // pressing back on the login screen does not return here.
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                       startActivity(intent);
                    } else {
                       ToastUtils.toastShort(resultObjectModel.getResultMsg());
                    }
                 }
              });
   }

   /**
    * Uses the same token and result-code handling as getMbUserInfo against the pay-code endpoint;
    * on success it only casts the returned data to a map.
    */
   private void queryPayCode() {
      HttpAdapter.getSerives().appmbpaycodequery(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
              .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                 @Override
                 protected void onSuccess(ResultObjectModel resultObjectModel) {
                    if (resultObjectModel.getResultCode().equals("0000")) {
                       LinkedTreeMap linkedTreeMap = (LinkedTreeMap) resultObjectModel.getData();
                    } else if (resultObjectModel.getResultCode().equals("1111")) {
                       ToastUtils.toastShort("账号没有登录或在其它地方登录");
                       BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                       BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                       PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
                       Intent intent = new Intent(context, LoginActivity.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                       startActivity(intent);
                    } else {
                       ToastUtils.toastShort(resultObjectModel.getResultMsg());
                    }
                 }
              });
   }
}
