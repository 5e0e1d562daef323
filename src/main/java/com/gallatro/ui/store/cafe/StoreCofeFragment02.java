/*
 * Shows a member's points page: avatar, available points, membership level and a grid of hot
 * goods, each filled by an asynchronous request that sends the TOKEN and HOTEL_ID stored in the
 * app's shared preferences. onInit sets up pull-to-refresh with this fragment as its handler and
 * fires the three top-level requests, and onRefreshBegin fires the same three again. getMbUserInfo
 * passes the returned ID_CARD on to userinfo, so the level text appears only after two successful
 * responses. Result code "0000" means success; for "1111", three of the handlers clear the login
 * state and restart at the login screen. The binding class fills the view fields and sends taps to
 * onClick.
 */
package com.gallatro.ui.store.cafe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.PointsMallAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnNoResponseListener;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.IntegralRulesActivity;
import com.gallatro.ui.store.MemberPointsActivity;
import com.gallatro.ui.store.MissionCenterActivity;
import com.gallatro.ui.store.PointsDetailsActivity;
import com.gallatro.ui.store.PointsMallActivity;
import com.gallatro.ui.store.PointsMallDetailsActivity;
import com.gallatro.utils.MyGridView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StoreCofeFragment02 extends BaseFragment implements PtrHandler {

  PtrClassicFrameLayout pfl_root;
  ScrollView scrollView;
  AllRoundImageView roundImg;
  TextView jfTxt;
  MyGridView myPullListView;
  TextView level;

  /**
   * The hosting activity, captured in onInit. Every request listener, Glide call and Intent below
   * uses it, so the request methods must not run before onInit.
   */
  private Context context;
  /**
   * Stays null until getHotGoodsList gets a successful response that includes "data". It is then
   * replaced by a new adapter on each such response.
   */
  private PointsMallAdapter pointsMallAdapter;

  @Override
  protected void onInit() {
    context = getActivity();
    // These settings key the "last updated" label to this fragment, make this class supply
    // checkCanDoRefresh and onRefreshBegin, keep the header showing during a refresh, and stop a
    // horizontal drag from starting a pull.
    pfl_root.setEnabledNextPtrAtOnce(true);
    pfl_root.setLastUpdateTimeRelateObject(this);
    pfl_root.setPtrHandler(this);
    pfl_root.setKeepHeaderWhenRefresh(true);
    pfl_root.disableWhenHorizontalMove(true);

    getMbUserInfo();
    getMyIntegralInfoByApp();
    getHotGoodsList();
    myPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Gson parses JSON numbers inside a LinkedTreeMap as Double. This pattern has no grouping
        // and no forced decimals, so an Id of 42.0 is sent as "42" and not "42.0".
        DecimalFormat df = new DecimalFormat("###################.###########");
        // The tapped item is cast to a map and its Id read only when the adapter's hasNoData flag
        // is false.
        if (!pointsMallAdapter.hasNoData){
          startActivity(new Intent(context, PointsMallDetailsActivity.class).putExtra("ID",df.format(((LinkedTreeMap) pointsMallAdapter.getItem(i)).get("Id"))));
        }
      }
    });
  }

  private void getHotGoodsList() {
    HttpAdapter.getSerives()
        .getHotGoodsList(BaseApplication.getInstance().getSpUtil().getString("TOKEN"),
            BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
      @Override
      protected void onSuccess(ResultObjectModel result) {
        // Responses with any code other than "0000" or "1111" are ignored and leave the grid
        // unchanged.
        if (result.getResultCode().equals("0000")) {
          DecimalFormat df = new DecimalFormat("###################.###########");
          LinkedTreeMap<String, Object> pm = (LinkedTreeMap<String, Object>) result.getData();
          // Without a "data" key the grid keeps whatever adapter it had before.
          if (pm.containsKey("data")) {
            ArrayList<LinkedTreeMap> pmp = (ArrayList<LinkedTreeMap>) pm.get("data");

            pointsMallAdapter = new PointsMallAdapter(context, pmp);
            myPullListView.setAdapter(pointsMallAdapter);
          }
        }else if(result.getResultCode().equals("1111")){
          // Tells the user the account is not logged in or is logged in elsewhere. The steps then
          // clear the saved TOKEN, set is_auto_login to "2", unbind the push alias using the
          // stored login_phone and CID, and open the login screen.
          ToastUtils.toastShort("账号没有登录或在其它地方登录");
          BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
          BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
          PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
          Intent intent = new Intent(context, LoginActivity.class);
          // NEW_TASK together with CLEAR_TASK discards the current task's back stack, so Back
          // cannot return to this page. NEW_TASK is also needed when starting from a Context that
          // may not be an activity.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          context.startActivity(intent);
        }
      }
    });
  }

  /**
   * On success this loads the avatar and then calls userinfo. The level therefore refreshes only
   * through this method.
   */
  private void getMbUserInfo() {
    HttpAdapter.getSerives()
        .getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
      @Override
      protected void onSuccess(ResultObjectModel result) {
        if (result.getResultCode().equals("0000")) {
          DecimalFormat df = new DecimalFormat("###################.###########");
          LinkedTreeMap<String, Object> mubf = (LinkedTreeMap<String, Object>) result.getData();
          // Concatenating with "" turns both a missing key and a JSON null into the string "null",
          // so one comparison covers both cases.
          if (!(mubf.get("IMG") + "").equals("null")) {
            Glide.with(context).load(HttpAdapter.HEAD_URL + mubf.get("IMG"))
                .placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo)
                .into(roundImg);
          } else {
            // Loading an empty model makes Glide fall back to its drawables. Both are mine_photo,
            // so the default avatar appears and any earlier image is replaced.
            Glide.with(context).load("")
                .placeholder(R.mipmap.mine_photo).error(R.mipmap.mine_photo)
                .into(roundImg);
          }

          // A missing ID_CARD becomes the string "null", and that string is still sent to
          // userinfo.
          userinfo(mubf.get("ID_CARD") + "");
        }else if(result.getResultCode().equals("1111")){
          ToastUtils.toastShort("账号没有登录或在其它地方登录");
          BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
          BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
          PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
          Intent intent = new Intent(context, LoginActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          context.startActivity(intent);
        }
      }
    });
  }

  private void userinfo(String idCard) {
    // This uses OnNoResponseListener instead of OnResponseListener and has no "1111" branch, so a
    // logged-out response here only leaves the level text unchanged.
    HttpAdapter.getSerives()
        .userinfo(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"), idCard,
            BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
        .enqueue(new OnNoResponseListener<ResultObjectModel>(context) {
          @Override
          protected void onSuccess(ResultObjectModel model) {
            if (model.getResultCode().equals("0000")) {
              DecimalFormat df = new DecimalFormat("###################.###########");
              LinkedTreeMap<String, Object> pm = (LinkedTreeMap<String, Object>) model.getData();
              // The outer resultCode and an inner numeric "code" must both match. A parsed 200.0
              // formats as "200" and passes the check.
              if (pm.containsKey("code") && df.format(pm.get("code")).equals("200")) {
                LinkedTreeMap<String, Object> pmp = (LinkedTreeMap<String, Object>) pm.get("data");
                // The label reads "currently at stage <level>", built from the level value in the
                // inner data map.
                level.setText("当前处于" + pmp.get("level") + "阶段");
              }
            }
          }
        });
  }

  private void getMyIntegralInfoByApp() {
    HttpAdapter.getSerives()
        .getMyIntegralInfoByApp(BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"),
            BaseApplication.getInstance().getSpUtil().getString("TOKEN")).enqueue(new OnResponseListener<ResultObjectModel>(context) {
      @Override
      protected void onSuccess(ResultObjectModel result) {
        if (result.getResultCode().equals("0000")) {
          DecimalFormat df = new DecimalFormat("###################.###########");
          LinkedTreeMap<String, Object> mip = (LinkedTreeMap<String, Object>) result.getData();
          if (mip.containsKey("data")) {
            LinkedTreeMap<String, Object> mipp = (LinkedTreeMap<String, Object>) mip.get("data");
            if (mipp.containsKey("AvailableIntegral")) {
              // A parsed value of 1500.0 is shown as "1500", and 12.5 as "12.5". If either key is
              // missing, the previous text stays.
              jfTxt.setText(df.format(mipp.get("AvailableIntegral")) + "");
            }
          }
        }else if(result.getResultCode().equals("1111")){
          ToastUtils.toastShort("账号没有登录或在其它地方登录");
          BaseApplication.getInstance().getSpUtil().putString("TOKEN","");
          BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
          PushManager.getInstance().unBindAlias(context, BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
          Intent intent = new Intent(context, LoginActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          context.startActivity(intent);
        }
      }
    });
  }

  @Override
  protected int getLayout() {
    return R.layout.ui_story_cofe_fragment_02;
  }

  @Override
  public void fetchData() {
  }

  /**
   * A pull starts a refresh only when the content cannot scroll further up, so a downward drag
   * inside the page still scrolls it.
   */
  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                   View content, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    // All three requests are only enqueued here. refreshComplete therefore runs at once and closes
    // the header before any response arrives; the views update later in the callbacks.
    getMbUserInfo();
    getMyIntegralInfoByApp();
    getHotGoodsList();
    pfl_root.refreshComplete();
  }

  /**
   * Receives clicks from the ten views wired by the binding class. Several ids open the same
   * screen: both hyjf layouts open MemberPointsActivity, jfscLay and moreSp open
   * PointsMallActivity, and morerwLay plus the three qwc layouts open MissionCenterActivity. Any
   * other id does nothing.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.jfgz://积分规则
        launch(IntegralRulesActivity.class);
        break;
      case R.id.jfmxLay://积分明细
        launch(PointsDetailsActivity.class);
        break;
      case R.id.hyjfLay://会员积分
        launch(MemberPointsActivity.class);
        break;
      case R.id.hyjf02Lay://会员积分
        launch(MemberPointsActivity.class);
        break;
      case R.id.jfscLay://积分商城
        launch(PointsMallActivity.class);
        break;
      case R.id.morerwLay:
        launch(MissionCenterActivity.class);
        break;
      case R.id.qwc01Lay:
        launch(MissionCenterActivity.class);
        break;
      case R.id.qwc02Lay:
        launch(MissionCenterActivity.class);
        break;
      case R.id.qwc03Lay:
        launch(MissionCenterActivity.class);
        break;
      case R.id.moreSp:
        launch(PointsMallActivity.class);
        break;
    }
  }
}
