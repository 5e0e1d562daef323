/*
 * Shows the detail screen for one store: it reads the store id and a distance from the launching
 * Intent, loads the store record with queryBranch, and fills the name, address, average price, up
 * to three tags, coordinates, phone, follow state and image banner. Four fragments sit in a tabbed
 * pager, and listAll fetches the message total for the third tab's label. The fields COORDSX,
 * COORDSY, phone and TYPE are written only by the queryBranch response and read by onClick, so
 * taps made before the first response see null values. Every token-based request treats result
 * code "1111" the same way: it clears the session and restarts at the login screen.
 */
package com.gallatro.ui.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.base.BaseActivity;
import com.gallatro.base.BaseApplication;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultMessageObjectModel;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.VerifiedActivity;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;
import com.gallatro.views.NoScrollViewPager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
* 门店详情
*/
public class WbDetailActivity extends BaseActivity implements PtrHandler {

	/**
	 * Holds the activity itself so that the anonymous listeners and dialogs below can use it as
	 * their Context.
	 */
	private Context context = this;

	/**
	 * Both coordinates are stored as strings built with "" + value, so a key that is present with
	 * a null value becomes the text "null", which is not empty.
	 */
	private String COORDSY;
	private String COORDSX;
	ConvenientBanner convenientBanner;
	TextView name;
	//门店电话
	private String phone;
	TextView address;
	TextView jl;
	private String branch_coord;
	private String zoneName;

	TextView money;
	//门店标签
	TextView ls;
	TextView ls2;
	TextView ls3;

	ImageView mdImg;

	//门店id
	private String BRANCH_ID;
	//关注的类型 1为关注
	private String TYPE;
	//定位的距离
	private String DISTANCE;
	TabLayout mTabLayout;
	NoScrollViewPager mViewPager;

	private MyFragmentPagerAdapter adapter;
	ScrollView ScrollView;
	private WbDetail01Fragment WbDetail01Fragment;
	private WbDetail02Fragment WbDetail02Fragment;
	private WbDetail03Fragment WbDetail03Fragment;
	private WbDetail04Fragment WbDetail04Fragment;
	private List<Fragment> fragments;

	PtrClassicFrameLayout pfl_root;
	ImageView btn_top_right;

	/**
	 * Order matters here: the tabs only exist after setupWithViewPager, so the tab labels are set
	 * after it, and the third tab's label is filled in later by the listAll response.
	 */
	@Override
	protected void initView() {
		BRANCH_ID = getIntent().getStringExtra("id");
		DISTANCE = getIntent().getStringExtra("DISTANCE");
		// Resets the outer ScrollView to the top.
		ScrollView.scrollTo(0,0);
		// An empty or missing distance hides the label, but its text is still set; for example
		// "120" becomes ">120m".
		if (TextUtils.isEmpty(DISTANCE)){
			jl.setVisibility(View.GONE);
		}else {
			jl.setVisibility(View.VISIBLE);

		}
		jl.setText(">"+DISTANCE+"m");
		queryBranch();
		// setPtrHandler(this) routes pull-to-refresh to checkCanDoRefresh and onRefreshBegin.
		// disableWhenHorizontalMove keeps horizontal swipes on the banner or pager from starting a
		// refresh.
		pfl_root.setEnabledNextPtrAtOnce(true);
		pfl_root.setLastUpdateTimeRelateObject(this);
		//设置下拉刷新回调
		pfl_root.setPtrHandler(this);
		pfl_root.setKeepHeaderWhenRefresh(true);
		pfl_root.disableWhenHorizontalMove(true);



		// The order of this list sets the pager positions: position 0 is WbDetail02Fragment, 1 is
		// WbDetail01Fragment, 2 is WbDetail03Fragment and 3 is WbDetail04Fragment.
		fragments = new ArrayList<>();
		fragments.add(WbDetail02Fragment = (WbDetail02Fragment) Fragment.instantiate(this,WbDetail02Fragment.class.getName()));
		fragments.add(WbDetail01Fragment = (WbDetail01Fragment) Fragment.instantiate(this,WbDetail01Fragment.class.getName()));
		fragments.add(WbDetail03Fragment = (WbDetail03Fragment) Fragment.instantiate(this,WbDetail03Fragment.class.getName()));
		fragments.add(WbDetail04Fragment = (WbDetail04Fragment) Fragment.instantiate(this,WbDetail04Fragment.class.getName()));

		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		// One tab is created per adapter page. The adapter gives no titles, so the labels are set
		// below, and getTabAt(3) relies on the list holding four fragments.
		mTabLayout.setupWithViewPager(mViewPager);
		listAll();
		mTabLayout.getTabAt(0).setText("门店活动");
		mTabLayout.getTabAt(1).setText("门店信息");
		mTabLayout.getTabAt(3).setText("特色服务");
	}

	/**
	 * Dispatches taps by view id: navigation, the follow toggle, calling the store, and opening
	 * the message screen.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			// When COORDSX is empty (no response yet, or no key), opens an external route-plan URI
			// that carries only the encoded store name. A missing handler is caught and ignored,
			// so nothing happens. Otherwise MapDialogAtivity gets both coordinate strings.
			case R.id.dh:
				if (TextUtils.isEmpty(COORDSX)){
					Uri uri =Uri.parse ("amapuri://route/plan/?dlat=&dlon=&dname="+Uri.encode(name.getText().toString())+"&dev=0&t=0");
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// no installed app handles the amapuri scheme
					}
				}else {
					startActivity(new Intent(context,MapDialogAtivity.class).putExtra("COORDSX",COORDSX).putExtra("COORDSY",COORDSY));
				}
				break;
			// Does the same as the dh case, for the surrounding layout.
			case R.id.dhLay:
				if (TextUtils.isEmpty(COORDSX)){
					Uri uri =Uri.parse ("amapuri://route/plan/?dlat=&dlon=&dname="+Uri.encode(name.getText().toString())+"&dev=0&t=0");
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// no installed app handles the amapuri scheme
					}
				}else {
					startActivity(new Intent(context,MapDialogAtivity.class).putExtra("COORDSX",COORDSX).putExtra("COORDSY",COORDSY));
				}
				break;
			case R.id.btn_top_right:
				// TYPE is null until queryBranch succeeds, so taps before that do nothing. An
				// empty TYPE means not followed, so the dialog asks to follow; any other value
				// asks to unfollow.
				if (TYPE == null) break;
				if (TYPE.equals("")){
					final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定关注吗？", 1);
					confirmDialog.show();
					confirmDialog.setCanceledOnTouchOutside(false);
					confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
						@Override
						public void doConfirm() {
							confirmDialog.dismiss();
							// The dialog is dismissed before the request. A successful follow runs
							// queryBranch again, which updates TYPE and the icon.
							addAttention();
						}
						@Override
						public void doCancel() {
							confirmDialog.dismiss();
						}
					});
				}else {
					final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定取消关注吗？", 1);
					confirmDialog.show();
					confirmDialog.setCanceledOnTouchOutside(false);
					confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
						@Override
						public void doConfirm() {
							confirmDialog.dismiss();
							delAttention();
						}
						@Override
						public void doCancel() {
							confirmDialog.dismiss();
						}
					});
				}
				break;
			case R.id.phone:
				// phone stays null when the response has no BRANCH_PHONE key, so the "no phone"
				// toast is shown.
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.toastShort("暂无电话");
					break;
				}
				// From Android M on, a tap without CALL_PHONE permission only requests it (request
				// code 10) and places no call. Once it is granted, a later tap places the call
				// directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},10 );
					}else {
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
					}
				}else {
					startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone)));
				}
				break;
			// Whether the message screen opens depends on the user-info check in getMbUserInfo.
			case R.id.wylyLay:
				getMbUserInfo();
				break;
		}
	}
	/**
	 * 检查是否可以执行刷新
	 * 如果有内容在滑动，那么也不能执行刷新
	 * PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
	 * 一个默认的检查内容view能否执行刷新事件可以在这里重写进行改写条件
	 * @param frame 框架
	 * @param content 内容控件
	 * @param header 头部控件
	 * @return true能执行下拉刷新false不能执行下拉刷新
	 */
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	/**
	 * 执行下拉刷新数据
	 * @param frame 框架
	 */
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// The refresh header is dismissed at once, and the data then reloads asynchronously
		// without the header showing.
		pfl_root.refreshComplete();
		queryBranch();
	}


	/**
	 * Sends the stored TOKEN and BRANCH_ID. Result code "0000" fills the views, "1111" ends the
	 * session, and any other code toasts the server message.
	 */
	private void queryBranch() {
		HttpAdapter.getSerives().queryBranch(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
				.enqueue(new OnResponseListener<ResultObjectModel>(context){
					@Override
					protected void onSuccess(ResultObjectModel model) {
						if (model.getResultCode().equals("0000")){
							// Gson map values for JSON numbers are Doubles, so this pattern prints
							// plain digits; for example 35.0 prints as "35" and 1.5E7 as
							// "15000000".
							DecimalFormat df = new DecimalFormat("###################.###########");//避免科学计数法
							LinkedTreeMap entity = (LinkedTreeMap) model.getData();
							name.setText(""+entity.get("NAME"));
							address.setText(""+entity.get("ADDRESS"));
							// A null BRANCH_AVG leaves the price text as it was.
							if (!(""+entity.get("BRANCH_AVG")).equals("null")){
								money.setText("人均"+df.format(entity.get("BRANCH_AVG"))+"元/小时");

							}

							if (entity.containsKey("TAB")){
								// The tags are split on commas and one to three of them are shown;
								// for example "A,B" shows ls and ls2 and hides ls3. A list of four
								// or more changes no label.
								String[] listArr = (""+entity.get("TAB")).split(",");
								if (listArr.length==1){
									ls.setVisibility(View.VISIBLE);
									ls2.setVisibility(View.GONE);
									ls3.setVisibility(View.GONE);
									ls.setText(listArr[0]);
								}
								if (listArr.length==2){
									ls.setVisibility(View.VISIBLE);
									ls2.setVisibility(View.VISIBLE);
									ls3.setVisibility(View.GONE);
									ls.setText(listArr[0]);
									ls2.setText(listArr[1]);
								}
								if (listArr.length==3){
									ls.setVisibility(View.VISIBLE);
									ls2.setVisibility(View.VISIBLE);
									ls3.setVisibility(View.VISIBLE);
									ls.setText(listArr[0]);
									ls2.setText(listArr[1]);
									ls3.setText(listArr[2]);
								}

							}else {
								// With no TAB key, a single default tag is shown.
								ls.setVisibility(View.VISIBLE);
								ls.setText("单体门店");
								ls2.setVisibility(View.GONE);
								ls3.setVisibility(View.GONE);
							}

							if (entity.containsKey("COORDSY")){
								COORDSY =""+entity.get("COORDSY");
							}
							if (entity.containsKey("COORDSX")){
								COORDSX =""+entity.get("COORDSX");
							}
							zoneName =""+entity.get("NAME");
							if (entity.containsKey("BRANCH_PHONE")){
								phone = ""+entity.get("BRANCH_PHONE");
							}
							// A null or absent TYPE means not followed and is stored as "". Any
							// other value is stored as "1".
							if ((""+entity.get("TYPE")).equals("null")){//1是关注
								TYPE = "";
								btn_top_right.setImageResource(R.mipmap.gz_no);
							}else {
								TYPE = "1";
								btn_top_right.setImageResource(R.mipmap.gz_yes);
							}

							// mdImg shows only the first image, and is used when the banner has no
							// pages.
							if (!(""+entity.get("IMG_URL_ONE")).equals("null")){
								Glide.with(context).load(HttpAdapter.HEAD_URL+entity.get("IMG_URL_ONE")).placeholder(R.mipmap.detail_wait).error(R.mipmap.detail_error).into(mdImg);
							}

							// The banner list is rebuilt on each query. Each image key that is
							// present adds HEAD_URL plus its value, in order one to four.
							localImages = new ArrayList<String>();
							if (entity.containsKey("IMG_URL_ONE")) {
								localImages.add(HttpAdapter.HEAD_URL+entity.get("IMG_URL_ONE"));
							}
							if (entity.containsKey("IMG_URL_TWO")) {
								localImages.add(HttpAdapter.HEAD_URL+entity.get("IMG_URL_TWO"));
							}
							if (entity.containsKey("IMG_URL_THREE")) {
								localImages.add(HttpAdapter.HEAD_URL+entity.get("IMG_URL_THREE"));
							}
							if (entity.containsKey("IMG_URL_FOUR")) {
								localImages.add(HttpAdapter.HEAD_URL+entity.get("IMG_URL_FOUR"));
							}
							// Each page gets a LocalImageHolderView. The banner auto-advances
							// every 3000 ms with centred indicators and still allows manual
							// swiping.
							convenientBanner.setPages(
									new CBViewHolderCreator() {
										@Override
										public Object createHolder() {
											return new LocalImageHolderView();
										}
									}, localImages)
									//设置指示器是否可见
									.setPointViewVisible(true)
									//设置自动切换
									.startTurning(3000)
									//设置指示器图标
									.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
									// 设置指示器居中
									.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
							.setManualPageable(true);
							// With no image keys at all, the single image view replaces the
							// banner.
							if (localImages.size()==0){
								mdImg.setVisibility(View.VISIBLE);
								convenientBanner.setVisibility(View.GONE);
							}else {
								mdImg.setVisibility(View.GONE);
								convenientBanner.setVisibility(View.VISIBLE);
							}


						}else if (model.getResultCode().equals("1111")){
							ToastUtils.toastShort("账号没有登录或在其它地方登录");
							BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
							BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
							PushManager.getInstance().unBindAlias(context,  BaseApplication.getInstance().getSpUtil().getString("login_phone"),  false,BaseApplication.getInstance().getSpUtil().getString("CID"));
							Intent intent = new Intent(context, LoginActivity.class);
							// NEW_TASK together with CLEAR_TASK removes this screen and the rest
							// of the back stack, so login becomes the only activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						}else {
							ToastUtils.toastShort(model.getResultMsg());
						}
					}

				});
	}

	//点击关注
	private void addAttention() {
		// Follows the store; on success it re-queries so the icon and TYPE reflect the new state.
		HttpAdapter.getSerives().addAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
				.enqueue(new OnResponseListener<ResultObjectModel>(context){
					@Override
					protected void onSuccess(ResultObjectModel model) {
						if (model.getResultCode().equals("0000")){
							ToastUtils.toastShort("关注成功！");
							queryBranch();
						}else if (model.getResultCode().equals("1111")){
							ToastUtils.toastShort("账号没有登录或在其它地方登录");
							BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
							BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
							PushManager.getInstance().unBindAlias(context,  BaseApplication.getInstance().getSpUtil().getString("login_phone"),  false,BaseApplication.getInstance().getSpUtil().getString("CID"));
							Intent intent = new Intent(context, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						}else {
							ToastUtils.toastShort(model.getResultMsg());
						}
					}

				});
	}
	//取消关注
	private void delAttention() {
		// Unfollows the store, with the same result handling as addAttention.
		HttpAdapter.getSerives().delAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID)
				.enqueue(new OnResponseListener<ResultObjectModel>(context){
					@Override
					protected void onSuccess(ResultObjectModel model) {
						if (model.getResultCode().equals("0000")){
							ToastUtils.toastShort("取消关注成功！");
							queryBranch();
						}else if (model.getResultCode().equals("1111")){
							ToastUtils.toastShort("账号没有登录或在其它地方登录");
							BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
							BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
							PushManager.getInstance().unBindAlias(context,  BaseApplication.getInstance().getSpUtil().getString("login_phone"),  false,BaseApplication.getInstance().getSpUtil().getString("CID"));
							Intent intent = new Intent(context, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						}else {
							ToastUtils.toastShort(model.getResultMsg());
						}
					}

				});
	}
	/**
	 * Starts empty and is replaced with a new list on each successful queryBranch.
	 */
	private ArrayList<String> localImages = new ArrayList<>();

	/**
	 * fragment 数据适配器
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same fragment instance each time. FragmentPagerAdapter calls this only
			// when no fragment is already attached for that position.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Builds one banner page: createView makes a FIT_XY ImageView, and UpdateUI loads that page's
	 * URL with the same placeholder and error images as mdImg.
	 */
	private class LocalImageHolderView implements Holder<String> {
		private ImageView imageView;
		@Override
		public View createView(Context context) {
			//你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}
		@Override
		public void UpdateUI(Context context, final int position, String data) {
			Glide.with(context).load(data).placeholder(R.mipmap.detail_wait).error(R.mipmap.detail_error).into(imageView);
		}
	}

	/**
	 * 查询门店留言，显示留言总数
	 */
	private void listAll() {
		// Only the total count from this response is used. Success here is numeric code 200,
		// unlike the "0000" string the other requests check.
		HttpAdapter.getSerives().msgList("", "5", "1", BRANCH_ID, "",
				"", "3").enqueue(new OnResponseListener<ResultMessageObjectModel>(context) {
			@Override
			protected void onSuccess(ResultMessageObjectModel model) {
				if (model.getCode() ==200) {
					// For example, a total of 12 labels the third tab "留言区(12)".
					mTabLayout.getTabAt(2).setText("留言区("+model.getTotal()+")");
				} else {
					ToastUtils.toastShort(model.getMsg());
				}
			}
		});
	}
	/**
	 * 查询用户信息
	 */
	private void getMbUserInfo() {
		// Gates the message screen on the user's NAME. A null or empty NAME opens
		// VerifiedActivity; any other value opens MessageActivity with this store's id.
		HttpAdapter.getSerives().getMbUserInfo(BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
				.enqueue(new OnResponseListener<ResultObjectModel>(context){
					@Override
					protected void onSuccess(ResultObjectModel model) {
						if (model.getResultCode().equals("0000")){
							DecimalFormat df = new DecimalFormat("###################.###########");//避免科学计数法
							LinkedTreeMap entity = (LinkedTreeMap) model.getData();
							if (!(""+entity.get("NAME")).equals("null")){
								if ((""+entity.get("NAME")).equals("")){
									launch(VerifiedActivity.class);
								}else {
									startActivity(new Intent(context, MessageActivity.class).putExtra("id", BRANCH_ID));
								}
							}else {
								launch(VerifiedActivity.class);
							}

						}else if (model.getResultCode().equals("1111")){
							ToastUtils.toastShort("账号没有登录或在其它地方登录");
							BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
							BaseApplication.getInstance().getSpUtil().putString("is_auto_login","2");
							PushManager.getInstance().unBindAlias(context,  BaseApplication.getInstance().getSpUtil().getString("login_phone"),  false,BaseApplication.getInstance().getSpUtil().getString("CID"));
							Intent intent = new Intent(context, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						}else {
							ToastUtils.toastShort(model.getResultMsg());
						}
					}

				});
	}
	@Override
	protected int getLayoutResId() {
		// Layout inflated by BaseActivity for this screen, containing the views used above.
		return R.layout.ui_wb_detail;
	}
}
