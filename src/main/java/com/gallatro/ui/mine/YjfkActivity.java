/*
 * Collects a feedback entry and uploads it: a type picked from a server list, some text and one
 * photo. appfbtc loads the type list at start, and the lxLay sheet writes lxId and the label. The
 * photo screen returns a file path through onActivityResult into picImg. The top-right action
 * checks all three inputs before posting. A "1111" reply to the type request signs the user out
 * and opens LoginActivity.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.coupon.YjfkPhotoUploadActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class YjfkActivity extends BaseActivity {

    private Context context = this;
    EditText yjfkContent;
    TextView lxTxt;
    /**
     * Starts empty and is replaced when the type list arrives, so opening the sheet before then
     * shows no items.
     */
    private List<TieBean> stringPhone = new ArrayList<>();
    /**
     * lxId holds the chosen type's ID as text, and picImg holds the local path of the returned
     * photo.
     */
    private String lxId,picImg;
    ImageView addphoto;

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_wyly;
    }

    @Override
    protected void initView() {
        findViewById(R.id.text_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: type, text, then photo. picImg stays null until a photo
                // is returned, and the picture is the request's only multipart part.
                if (TextUtils.isEmpty(lxId)){
                    ToastUtils.toastShort("请选择意见反馈类型！");
                }else if (TextUtils.isEmpty(yjfkContent.getText().toString())){
                    ToastUtils.toastShort("反馈内容不能为空!");
                }else if (TextUtils.isEmpty(picImg)){
                    ToastUtils.toastShort("请添加图片！");
                }else{
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), new File(picImg));
                    // The token is read from shared preferences at submit time. On success the
                    // screen closes; on failure the inputs stay for another try.
                    HttpAdapter.getSerives().addFeedBack(requestBody, BaseApplication.getInstance().getSpUtil().getString("TOKEN"),lxId,yjfkContent.getText().toString())
                            .enqueue(new OnResponseListener<ResultObjectModel>(context){
                                @Override
                                protected void onSuccess(ResultObjectModel resultObjectModel) {
                                    if (resultObjectModel.getResultCode().equals("0000")){
                                        ToastUtils.toastShort(resultObjectModel.getResultMsg());
                                        finish();
                                    }else{
                                        ToastUtils.toastShort(resultObjectModel.getResultMsg());
                                    }
                                }
                            });
                }
            }
        });

        findViewById(R.id.lxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.showSheet(context, stringPhone, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // The label and the ID come from the same entry. Prefixing "" turns the
                        // int ID into the text the request sends.
                        lxTxt.setText(stringPhone.get(position).getTitle());
                        lxId = ""+stringPhone.get(position).getId();
                    }
                    @Override
                    public void onBottomBtnClick() {

                    }
                }).show();
            }
        });

        findViewById(R.id.addphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses request code 1, but onActivityResult looks only at the result code.
                startActivityForResult(new Intent(context, YjfkPhotoUploadActivity.class),1);
            }
        });

        // Runs once for each time the activity is created.
        appfbtc();
    }

    private void appfbtc(){
        HttpAdapter.getSerives().appfbtc(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel data) {
                        if (data.getResultCode().equals("0000")) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap)data.getData();
                            // Gson's map holds numbers as Double. For example, 7.0 formats as "7"
                            // and parses to 7, so only whole IDs get through Integer.parseInt.
                            DecimalFormat decimalFormat = new DecimalFormat("###################.###########");//数值ID转成不带多余小数位的字符串
                            List<Object> list = (List<Object>) linkedTreeMap.get("typeList");
                            stringPhone = new ArrayList<>();
                            // Each entry must be a map with NAME and ID. NAME is turned into text
                            // with ""+.
                            for(int i=0;i<list.size();i++) {
                                stringPhone.add(new TieBean(""+((LinkedTreeMap)list.get(i)).get("NAME"), Integer.parseInt(decimalFormat.format(((LinkedTreeMap)list.get(i)).get("ID")))));
                            }
                        }else if (data.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries the photo path in imgFile. Glide shows it and picImg keeps it,
        // while any other result leaves the earlier photo in place.
        if (resultCode==2){
            Glide.with(this).load(new File(data.getStringExtra("imgFile"))).into(addphoto);
            picImg = data.getStringExtra("imgFile");
        }
    }
}
