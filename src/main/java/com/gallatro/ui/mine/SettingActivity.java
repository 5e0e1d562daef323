/*
 * Shows the installed version name and handles taps on six rows of the settings screen: four open
 * other screens, one asks the server whether a newer build exists, and one logs out after
 * confirmation. initView reads PackageInfo once into a field that both the version label and
 * isUpdate rely on, so isUpdate depends on initView having run first. Logout overwrites the stored
 * TOKEN with an empty string, sets is_auto_login to "2", unbinds the push alias using the stored
 * login_phone and CID, and restarts the task at LoginActivity. The update check sends a request
 * and then either opens UpdateDialogActivity with the server's description and download URL or
 * shows a dialog naming the current version.
 */
package com.gallatro.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpVersionAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultRefeshModel;
import com.gallatro.model.ResultVersionModel;
import com.gallatro.ui.UpdateDialogActivity;
import com.gallatro.ui.home.NewsXtxxActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.CommonUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.utils.dialog.ConfirmVersionDialog;

import butterknife.BindView;
import butterknife.OnClick;

public class SettingActivity extends BaseActivity {

    /**
     * Held as a field so the anonymous listeners and dialogs below can use the activity as their
     * Context.
     */
    private Context context = this;
    @BindView(R.id.version)
    TextView version;
    /**
     * Filled in initView and read again by isUpdate and by the text of the up-to-date dialog.
     */
    private PackageInfo packageInfo;
    @Override
    protected void initView() {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 requests no optional package details; only versionName is read from the
            // result.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setText("版本："+packageInfo.versionName+"（更新时间：2020-01-04）");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_setting;
    }

    /**
     * ButterKnife connects each listed id to this method, and the switch on the clicked view's id
     * chooses the action.
     */
    @OnClick({R.id.bbjsLay, R.id.quitLay,R.id.changepassword,R.id.zhaqLay,R.id.aboutLay,R.id.jcgxLay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bbjsLay:
                launch(NewsXtxxActivity.class);

                break;
            case R.id.changepassword:
                launch(ChangePasswordActivity.class);

                break;
            case R.id.jcgxLay:
                //检测更新
                isUpdate();

                break;
            case R.id.quitLay:
                final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定退出吗？", 1);
                //显示对话框
                confirmDialog.show();
                //不允许点击区域外关闭对话框
                confirmDialog.setCanceledOnTouchOutside(false);

                // doConfirm performs the logout; doCancel only closes the dialog and leaves the
                // stored session as it was.
                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                        // TOKEN is overwritten with an empty string, so later requests that read
                        // TOKEN from storage no longer send the old value.
                        BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
                        BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                        /*******************************
                         * 解绑别名
                         */
                        PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes this activity and everything
                        // beneath it, so Back on the login screen cannot return to settings.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });

                break;
            case R.id.zhaqLay:
                launch(InformaticaNewActivity.class);

                break;
            case R.id.aboutLay:
                launch(AboutActivity.class);

                break;
        }
    }
    /**
     * Copy of the installed versionName, taken at the start of each update check and compared with
     * the server's build version.
     */
    private String versionCode;
    /**
     * Both version strings are compared number by number between the dots; for example "1.2" installed against
     * "1.3" on the server opens the update page, while an equal value shows the up-to-date dialog.
     */
    private  void isUpdate(){
        versionCode = packageInfo.versionName;
        HttpVersionAdapter.getSerives()
                .version()
                .enqueue(new OnResponseListener<ResultRefeshModel<ResultVersionModel>>(context) {
                    @Override
                    protected void onSuccess(ResultRefeshModel<ResultVersionModel> resultRefeshModel) {
                        // Only code 0 is acted on; any other code leaves the screen unchanged and
                        // shows nothing from this method.
                        if (resultRefeshModel.getCode() == 0) {
                            // A positive result from compareVersions opens the update page; zero
                            // or a negative result falls through to the up-to-date dialog.
                            if (CommonUtils.compareVersions(resultRefeshModel.getData().getBuildVersion(), versionCode) > 0) {

                                // UpdateDialogActivity receives the server's description under the
                                // "content" key and the download address under the "url" key.
                                startActivity(new Intent(context, UpdateDialogActivity.class)
                                        .putExtra("content",resultRefeshModel.getData().getBuildUpdateDescription())
                                        .putExtra("url",resultRefeshModel.getData().getDownloadURL()));
                            } else {
                                final ConfirmVersionDialog confirmDialog = new ConfirmVersionDialog(context, "当前是最新版本 V "+packageInfo.versionName, 1);
                                //显示对话框
                                confirmDialog.show();
                                //不允许点击区域外关闭对话框
                                confirmDialog.setCanceledOnTouchOutside(false);

                                // Both buttons only dismiss the dialog, so it works purely as a
                                // notice.
                                confirmDialog.setClicklistener(new ConfirmVersionDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void doCancel() {
                                        confirmDialog.dismiss();
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // Failures get only the default handling in OnResponseListener; this
                        // override adds nothing.
                        super.onFailure(msg);
                    }
                });
    }
}
