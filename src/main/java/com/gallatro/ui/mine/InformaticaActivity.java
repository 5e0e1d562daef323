/*
 * Profile page: initView enqueues a profile request and wires three rows, for the nickname editor,
 * the QR code page and the avatar upload. getMbUserInfo fills the views from the reply's data map,
 * or on "1111" clears the session and opens LoginActivity. The nickname and upload screens both
 * use request code 1, and a result code of 1 from either reloads the profile. The upload screen
 * opens only after a permission check that also batches missing runtime permissions into one
 * request.
 */
package com.gallatro.ui.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.views.AllRoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InformaticaActivity extends BaseActivity{
    private Context context=this;
    TextView name;
    TextView sex;
    TextView card;
    AllRoundImageView roundImg;
    TextView idcard;
    TextView phone;
    TextView nickname;
    TextView levlel;

    @Override
    protected void initView() {
        // The request is enqueued, so its reply lands after the listeners below are set.
        getMbUserInfo();
        findViewById(R.id.nicknameLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(context,ChangeNickNameActivity.class),1);
            }
        });
        findViewById(R.id.ewmLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launch(MyEwmActivity.class);
            }
        });
        findViewById(R.id.sctxLay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPersimmions();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by ChangeNickNameActivity and PhotoUploadActivity, so either
        // one returning result 1 refreshes every field.
        if (requestCode == 1){
            if (resultCode==1){
                getMbUserInfo();
            }
        }
    }

    private void getMbUserInfo() {
        HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            // Gson parses untyped JSON numbers as Double, so SEX and LEVEL arrive
                            // as values like 1.0; this pattern drops the empty fraction, turning
                            // 1.0 into "1" for the comparisons below.
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            // The data is an untyped JSON object, which Gson delivers as a
                            // LinkedTreeMap.
                            LinkedTreeMap<String,Object> treeMap = (LinkedTreeMap<String, Object>) model.getData();
                            // Appending "" turns a missing or null value into the text "null",
                            // which is what these checks test; without a NAME the old text stays.
                            if (!(treeMap.get("NAME")+"").equals("null")) {
                                name.setText(treeMap.get("NAME")+"");
                            }
                            if ((treeMap.get("PT_CARD")+"").equals("null")) {
                                card.setText("");
                            } else {
                                card.setText(treeMap.get("PT_CARD")+"");
                            }
                            // A SEX of 1 shows 男 and any other number 女; an absent key leaves the
                            // field as it was.
                            if (treeMap.containsKey("SEX")){
                                if (df.format(treeMap.get("SEX")).equals("1")){
                                    sex.setText("男");
                                }else {
                                    sex.setText("女");
                                }
                            }
                            // Without a NICKNAME value the field prompts the user to set one.
                            if (treeMap.get("NICKNAME") != null){
                                nickname.setText(treeMap.get("NICKNAME")+"");
                            }else {
                                nickname.setText("请设置");
                            }
                            idcard.setText(treeMap.get("ID_CARD")+"");
                            phone.setText(treeMap.get("PHONE")+"");
                            // Example: 4.0 formats to "4" and shows 钻石会员; a number outside 1 to 6
                            // shows 普通会员, and an absent key leaves the label unchanged.
                            if (treeMap.containsKey("LEVEL")){//等级 默认普通会员 1 普通 2 黄金 3 白金 4 钻石 5 黑钻 6 股东
                                if (df.format(treeMap.get("LEVEL")).equals("1")){
                                    levlel.setText("普通会员");
                                }else if (df.format(treeMap.get("LEVEL")).equals("2")){
                                    levlel.setText("黄金会员");
                                }else if (df.format(treeMap.get("LEVEL")).equals("3")){
                                    levlel.setText("白金会员");
                                }else if (df.format(treeMap.get("LEVEL")).equals("4")){
                                    levlel.setText("钻石会员");
                                }else if (df.format(treeMap.get("LEVEL")).equals("5")){
                                    levlel.setText("黑钻会员");
                                }else if (df.format(treeMap.get("LEVEL")).equals("6")){
                                    levlel.setText("股东");
                                }else {
                                    levlel.setText("普通会员");
                                }
                            }
                            // The page may have closed before this answer, and Glide refuses a destroyed activity.
                            if (isDestroyed()) {
                                return;
                            }
                            // IMG is a path joined to HttpAdapter.HEAD_URL; without it an empty
                            // load is made, so the mine_photo error image shows.
                            if (!(treeMap.get("IMG")+"").equals("null")) {
                                Glide.with(context).load(HttpAdapter.HEAD_URL + treeMap.get("IMG")).placeholder(R.mipmap.mine_photo)
                                        .error(R.mipmap.mine_photo).into(roundImg);
                            } else {
                                Glide.with(context).load("").placeholder(R.mipmap.mine_photo)
                                        .error(R.mipmap.mine_photo).into(roundImg);
                            }
                        }else if (model.getResultCode().equals("1111")){
                            // A "1111" reply means the session is invalid: the token is cleared,
                            // auto-login set to "2", the push alias released and LoginActivity
                            // replaces the task.
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");

                            PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"),false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent=new Intent(context,LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else{
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Request code for the permission batch; onRequestPermissionsResult only passes it on to
     * super.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    @TargetApi(23)
    private void getPersimmions() {
        // Below API 23 permissions are granted at install, so the upload screen opens directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            boolean launch = false;
            // launch turns true when either permission is granted or due a rationale. Example:
            // camera granted and storage never asked gives launch true and a list holding storage,
            // so the upload screen opens while storage is requested.
            if (addPermission(permissions, Manifest.permission.CAMERA)) {//添加权限到临时数组中

                launch = true;
            }
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//添加权限到临时数组中

                launch = true;
            }
            // If neither permission qualifies, both are requested and the screen does not open in
            // this call; the user taps again after answering.
            if (launch) {
                startActivityForResult(new Intent(context,PhotoUploadActivity.class),1);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        } else {
            // Same request code 1 as the nickname screen, so the shared reload in onActivityResult
            // applies.
            startActivityForResult(new Intent(context,PhotoUploadActivity.class),1);
        }
    }

    /**
     * Returns true when the permission is granted or a rationale is due, so the caller launches
     * PhotoUploadActivity. Returns false after adding the permission to permissionsList for the batch
     * request.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){
                return true;
            }
            else{
                permissionsList.add(permission);
                return false;
            }
        }else{
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant results are not read here, so granting a permission does not itself open the
        // upload screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_information;
    }

}
