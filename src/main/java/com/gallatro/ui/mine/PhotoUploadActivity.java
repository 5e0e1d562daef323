/*
 * A picker window for taking or choosing a photo, built on TakePhotoActivity. Clicks are passed,
 * together with the library's TakePhoto instance, to CustomHelper. A successful result is uploaded
 * through addimg along with the stored token. When the server answers "0000", the activity
 * finishes with result code 1; any other code only shows the server message and keeps the window
 * open.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.utils.CustomHelper;
import com.gallatro.utils.ToastUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PhotoUploadActivity extends TakePhotoActivity {

   private Context context = this;
   private CustomHelper customHelper;



   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // requestWindowFeature must run before any content is set, so it comes before super.onCreate
      // and setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);
      //实例化自定义布局
      View view = LayoutInflater.from(this).inflate(R.layout.common_layout, null);
      setContentView(view);
      ButterKnife.bind(this);
      customHelper = CustomHelper.of(view);
      // Full width and bottom gravity place the window along the lower edge of the screen, and
      // touching outside it finishes the activity.
      getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
      getWindow().getAttributes().gravity = Gravity.BOTTOM;
      setFinishOnTouchOutside(true);

   }

   public void onViewClicked() {
      finish();
   }

   public void onClick(View view) {
      customHelper.onClick(view, getTakePhoto());
   }

   @Override
   public void takeCancel() {
      super.takeCancel();
   }

   @Override
   public void takeFail(TResult result, String msg) {
      super.takeFail(result, msg);
   }

   @Override
   public void takeSuccess(TResult result) {
      super.takeSuccess(result);

      // The compressed file path from the result is uploaded with an image/png media type.
      RequestBody requestBody =
              RequestBody.create(
                      MediaType.parse("image/png"), new File(result.getImage().getCompressPath().toString()));
      HttpAdapter.getSerives().addimg(requestBody, BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
              .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                 @Override
                 protected void onSuccess(ResultObjectModel resultObjectModel) {
                    if (resultObjectModel.getResultCode().equals("0000")) {
                       ToastUtils.toastShort(resultObjectModel.getResultMsg());
                       // Result code 1 lets the caller tell a completed upload apart from a
                       // dismissed window.
                       setResult(1);
                       finish();
                    } else {
                       ToastUtils.toastShort(resultObjectModel.getResultMsg());
                    }
                 }
              });
   }
}
