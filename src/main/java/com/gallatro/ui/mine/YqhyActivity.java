/*
 * Shows the signed-in user's invite totals and lets the user share an invite link or open the
 * QR-code and invitee-list screens. initView sets up the pull-to-refresh layout, sends the first
 * appmbinviteinfo request and attaches the button listeners. Each pull calls appmbinviteinfo
 * again, and its response either fills COUNTNUM and SUMPOINT or, on code 1111, signs the user out.
 * Two buttons check storage permission, store the invite URL in urlStr, set mAction and open a
 * ShareBoard that is built on first use. A board click sends the share through JShareInterface,
 * and mShareListener turns the outcome into a toast by posting a message to handler.
 */
package com.gallatro.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.facebook.Facebook;
import cn.jiguang.share.facebook.messenger.FbMessenger;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.twitter.Twitter;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.uitool.ShareBoard;
import com.gallatro.ui.uitool.ShareBoardlistener;
import com.gallatro.ui.uitool.SnsPlatform;
import com.gallatro.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class YqhyActivity extends BaseActivity implements PtrHandler{
	/**
	 * These two views and pfl_root are assigned by the YqhyActivity_ViewBinding constructor, so
	 * they are null until that runs and again after unbind.
	 */
	TextView COUNTNUM;
	TextView SUMPOINT;
	PtrClassicFrameLayout pfl_root;
	private Context context = this;
	/**
	 * The share board listener only shares when this is 9. Both share buttons set it to 9 just
	 * before opening the board.
	 */
	private int mAction = 9;

	/**
	 * Share outcomes are turned into messages on this handler, so each Toast is shown from the
	 * looper thread that constructed the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();

		}
	};
	/**
	 * Set by the button handlers before the board opens, and read by mShareBoardlistener when a
	 * platform is tapped.
	 */
	private String urlStr;

	@Override
	protected int getLayoutResId() {
		return R.layout.ui_yqhy;
	}

	@Override
	protected void initView() {
		// The PtrHandler callbacks at the end of the class decide when a pull may start and what
		// it does.
		pfl_root.setEnabledNextPtrAtOnce(true);
		pfl_root.setLastUpdateTimeRelateObject(this);
		pfl_root.setPtrHandler(this);
		pfl_root.setKeepHeaderWhenRefresh(true);
		// Loads the totals once on open; later loads come only from onRefreshBegin.
		appmbinviteinfo();
		findViewById(R.id.btn_top_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without the permission, this tap only requests it and shows a toast. The board
				// does not open, so the user must tap again after granting.
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(YqhyActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},10);
					ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");
				} else {
					// The invite link carries the stored login_phone as its recommend parameter,
					// the same link YqhyEwmActivity encodes as a QR code.
					urlStr = HttpAdapter.HEAD_URL+"recommend/recommendPeople.do"+
							"?recommend="+ BaseApplication.getInstance().getSpUtil().getString("login_phone");
					mAction=9;
					showBroadView();

				}
			}
		});
        // Does the same as the btn_top_right listener above.
        findViewById(R.id.yqhyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(YqhyActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},10);
                    ToastUtils.toastShort("请打开您设备上的照片,媒体内容和文件访问权限!");
                } else {
                    urlStr = HttpAdapter.HEAD_URL+"recommend/recommendPeople.do"+
                            "?recommend="+ BaseApplication.getInstance().getSpUtil().getString("login_phone");
                    mAction=9;
                    showBroadView();

                }
            }
        });
		findViewById(R.id.ewmBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launch(YqhyEwmActivity.class);
			}
		});
		findViewById(R.id.ckxqLay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launch(YqhyListActivity.class);
			}
		});
	}
	private void appmbinviteinfo(){
		// Sends the stored TOKEN. The callback runs onSuccess only with a parsed response and then
		// branches on the result code.
		HttpAdapter.getSerives().appmbinviteinfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
				.enqueue(new OnResponseListener<ResultObjectModel>(context) {
					@Override
					protected void onSuccess(ResultObjectModel response) {
						if (response.getResultCode().equals("0000")) {
							LinkedTreeMap result = (LinkedTreeMap) response.getData();
							// Prints a number without grouping or trailing zeros: a Gson JSON
							// number arrives as a Double, so 12.0 shows as 12 and 3.5 as 3.5.
							DecimalFormat df = new DecimalFormat("###################.###########");
							// a missing value is shown as 0
							if (result.containsKey("COUNTNUM")){
								COUNTNUM.setText(df.format(result.get("COUNTNUM")));
							}else {
								COUNTNUM.setText("0");
							}
							if (result.containsKey("SUMPOINT")){
								SUMPOINT.setText(df.format(result.get("SUMPOINT")));
							}else {
								SUMPOINT.setText("0");
							}

						}else if(response.getResultCode().equals("1111")){//1111=账号没有登录或在其它地方登录
							ToastUtils.toastShort("账号没有登录或在其它地方登录");
							//清理用户Token,修改自动登录状态
							BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
							BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
							// Removes the push alias bound to the stored login_phone and CID, so
							// this device stops getting that account's pushes.
							PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"), false,BaseApplication.getInstance().getSpUtil().getString("CID"));
							//跳转到登录Activity
							Intent intent = new Intent(context, LoginActivity.class);
							// Together these flags clear the current task before LoginActivity
							// starts, so Back cannot return to this screen.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						} else {
							// Any code other than 0000 and 1111 just shows the server's message,
							// and the totals keep their previous text.
							ToastUtils.toastShort(response.getResultMsg());
						}
					}
				});
	}
	/**
	 *  分享弹窗
	 */
	private void showBroadView() {
		// The board is built once and reused, so the platform list is read only on the first open.
		if (mShareBoard == null) {
			mShareBoard = new ShareBoard(this);
			List<String> list = JShareInterface.getPlatformList();
			// With a null list the board is still created and shown, but it has no platforms.
			if (null != list) {
				for (String platform : list) {
					SnsPlatform mPlatform = YqhyActivity.createSnsPlatform(platform);
					mShareBoard.addPlatform(mPlatform);
				}
			}
			mShareBoard.setShareboardclickCallback(mShareBoardlistener);
		}
		mShareBoard.show();
	}

	/**
	 * Maps a share platform name to the icon key and label key that ShareBoard needs. A name that
	 * matches no branch keeps an empty icon key and uses the raw name as its label. SinaWeibo and
	 * SinaWeiboMessage share one icon key.
	 */
	public static SnsPlatform createSnsPlatform(String platform) {
		String showWord = platform;
		String keyWord = "";
		if (Wechat.Name.equals(platform)) {
			keyWord = "jiguang_socialize_wechat";
			showWord = "jiguang_socialize_text_weixin_key";
		} else if (WechatMoments.Name.equals(platform)) {
			keyWord = "jiguang_socialize_wxcircle";
			showWord = "jiguang_socialize_text_weixin_circle_key";
		} else if (WechatFavorite.Name.equals(platform)) {
			keyWord = "jiguang_socialize_wxfavorite";
			showWord = "jiguang_socialize_text_weixin_favorite_key";
		} else if (SinaWeibo.Name.equals(platform)) {
			keyWord = "jiguang_socialize_sina";
			showWord = "jiguang_socialize_text_sina_key";
		} else if (SinaWeiboMessage.Name.equals(platform)) {
			keyWord = "jiguang_socialize_sina";
			showWord = "jiguang_socialize_text_sina_msg_key";
		} else if (QQ.Name.equals(platform)) {
			keyWord = "jiguang_socialize_qq";
			showWord = "jiguang_socialize_text_qq_key";
		} else if (QZone.Name.equals(platform)) {
			keyWord = "jiguang_socialize_qzone";
			showWord = "jiguang_socialize_text_qq_zone_key";
		}else if (Facebook.Name.equals(platform)) {
			keyWord = "jiguang_socialize_facebook";
			showWord = "jiguang_socialize_text_facebook_key";
		}else if (FbMessenger.Name.equals(platform)) {
			keyWord = "jiguang_socialize_messenger";
			showWord = "jiguang_socialize_text_messenger_key";
		}else if (Twitter.Name.equals(platform)) {
			keyWord = "jiguang_socialize_twitter";
			showWord = "jiguang_socialize_text_twitter_key";
		}
		SnsPlatform mPlatform = ShareBoard.createSnsPlatform(showWord, platform, keyWord,
				keyWord, 0);
		return mPlatform;
	}
	/**
	 * Stays null until the first showBroadView call.
	 */
	private ShareBoard mShareBoard;
	private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, String platform) {
			// When mAction is anything but 9, a tap on the board does nothing.
			if(mAction==9){
				ShareParams sp = new ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);//网页分享
				sp.setTitle("诚邀您成为全城VIP会员,发现更多精彩内容！");
				sp.setText("点击注册");
				sp.setShareType(Platform.SHARE_WEBPAGE);
				// Uses whatever link the last button tap stored.
				sp.setUrl(urlStr);
				sp.setImagePath(BaseApplication.ImagePath3);
				JShareInterface.share(platform, sp, mShareListener);
			}
		}
	};
	/**
	 * Each of the three outcomes posts one message whose text becomes a toast. The null check
	 * guards the handler field.
	 */
	private PlatActionListener mShareListener = new PlatActionListener() {

		@Override
		public void onComplete(Platform platForm, int action, HashMap<String, Object> data) {

			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.obj = "分享成功";
				handler.sendMessage(msg);
			}

		}

		@Override
		public void onError(Platform platForm, int action, int errorCode,
							Throwable error) {
			Log.e("zp","error:"+errorCode+",msg:"+error);
			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.obj = "分享失败:" + error.getMessage()+"---"+errorCode;
				handler.sendMessage(msg);
			}

		}

		@Override
		public void onCancel(Platform platForm, int action) {
			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.obj = "分享取消";
				handler.sendMessage(msg);
			}

		}
	};

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Lets a pull start only when the content cannot scroll up any further.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// The header is released before the request is sent, so the totals change later, whenever
		// the response arrives.
		pfl_root.refreshComplete();
		appmbinviteinfo();
	}
}
