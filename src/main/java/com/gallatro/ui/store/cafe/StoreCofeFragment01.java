/*
 * Shows one store's detail screen, keyed by the HOTEL_ID read from shared preferences. On init it
 * fires three independent async requests (queryBranch, appbranchactivity, isopenRoam), and their
 * callbacks fill the text views, image banner, activity list and the isRoam flag. Pull-to-refresh
 * reruns the same three. Taps handled in onClick read fields those callbacks set (phoneTxt,
 * COORDSX/COORDSY, TYPE, zoneName, isRoam), so a tap behaves differently depending on which
 * responses have arrived. On success, follow/unfollow re-run queryBranch to refresh TYPE and the
 * icon. A "1111" result code logs the user out and restarts at the login screen.
 */
package com.gallatro.ui.store.cafe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.gallatro.adapter.CompaignAdapter;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.branch.NetfeeRoamingActivity;
import com.gallatro.ui.home.MapDialogAtivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.PointsMallActivity;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.ListViewForScrollView;
import com.gallatro.utils.ToastUtils;
import com.gallatro.utils.dialog.ConfirmDialog;

import butterknife.BindView;
import butterknife.OnClick;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Implements PtrHandler so that pfl_root calls checkCanDoRefresh to decide whether a pull may
 * start and onRefreshBegin when it does.
 */
public class StoreCofeFragment01 extends BaseFragment implements PtrHandler {
	@BindView(R.id.pfl_root)
	PtrClassicFrameLayout pfl_root;
	@BindView(R.id.convenientBanner)
	ConvenientBanner convenientBanner;
	@BindView(R.id.phone)
	TextView phone;
	@BindView(R.id.BRANCH_AVG)
	TextView BRANCH_AVG;
	@BindView(R.id.lswk)
	TextView lswk;
	@BindView(R.id.branchName)
	TextView branchName;
	@BindView(R.id.compaignList)
	ListViewForScrollView compaignList;
	@BindView(R.id.address)
	TextView address;
	@BindView(R.id.collection)
	ImageView collection;
	@BindView(R.id.scrollView)
	ScrollView scrollView;
	@BindView(R.id.myImg)
	ImageView myImg;
	@BindView(R.id.ycxjImg)
	ImageView ycxjImg;
	
	
	/**
	 * Replaced by a new four-entry list of image URLs on every successful queryBranch and handed
	 * to the banner.
	 */
	private ArrayList<String> localImages = new ArrayList<String>();
	/**
	 * Filled from the queryBranch response and null until it first succeeds; TYPE is "" when the
	 * branch is not followed, "1" when it is, and null while nothing has loaded.
	 */
	private String phoneTxt, COORDSY, COORDSX, BRANCH_ID, TYPE, zoneName;
	/**
	 * Null until appbranchactivity succeeds; a new adapter replaces it on every successful
	 * response.
	 */
	private CompaignAdapter compaignAdapter;
	private Context context;
	/**
	 * Starts true, so myLay opens the roaming screen even before isopenRoam answers; a "0000"
	 * result sets it true, a "1111" result leaves it unchanged, and any other result code sets it
	 * false.
	 */
	private boolean isRoam = true;

	/**
	 * Page holder for the banner: createView builds one stretched ImageView per page and UpdateUI
	 * loads that page's URL into it.
	 */
	private class LocalImageHolderView implements Holder<String> {
		private ImageView imageView;

		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, final int position, String data) {
			// Uses the ImageView built in createView, so the banner must call createView before
			// UpdateUI; the placeholder shows while loading and the error image if loading fails.
			Glide.with(context).load(data).placeholder(R.mipmap.detail_wait).error(R.mipmap.detail_error).into(imageView);
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.ui_story_cofe_fragment_01;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onInit() {
		// Cached because every request callback and dialog below uses it as its Context.
		context = getActivity();
		// Configures the pull-to-refresh container: this fragment is both the refresh handler and
		// the key for the last-update time, and horizontal drags (such as banner swipes) do not
		// start a pull.
		pfl_root.setEnabledNextPtrAtOnce(true);
		pfl_root.setLastUpdateTimeRelateObject(this);
		pfl_root.setPtrHandler(this);
		pfl_root.setKeepHeaderWhenRefresh(true);
		pfl_root.disableWhenHorizontalMove(true);
		// Must be read before the requests below, since each of them sends BRANCH_ID.
		BRANCH_ID = BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID");
		// The three calls run concurrently, so their responses can arrive in any order.
		queryBranch();
		appbranchactivity();
		isopenRoam();
		// The list only gets items once appbranchactivity has set an adapter, so compaignAdapter
		// is non-null whenever this listener can fire.
		compaignList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DecimalFormat df = new DecimalFormat("###################.###########");
				// When the adapter reports hasNoData the tap is ignored.
				if (!compaignAdapter.hasNoData) {
					// Appending "" turns the cloud_id value into a string; Gson parses untyped
					// JSON numbers as Double, so a cloud_id of 12 is sent as "12.0", and a missing
					// key is sent as "null".
					startActivity(new Intent(context, WordCompaignActivity.class).putExtra("id", ((LinkedTreeMap<String, Object>) compaignAdapter.getItem(position)).get("cloud_id") + ""));
				}
			}
		});
	}

	/**
	 * Single handler for eight views; each case below works only from fields that earlier
	 * responses may or may not have set.
	 */
	@OnClick({R.id.call, R.id.collection, R.id.jfscLay, R.id.dh, R.id.ycxjLay, R.id.dzLay, R.id.cwfLay, R.id.myLay})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myLay:
			if (isRoam) {
				// Passes BRANCH_ID and zoneName with request code 1; zoneName is null if
				// queryBranch has not yet succeeded.
				startActivityForResult(new Intent(context, NetfeeRoamingActivity.class).putExtra("id", BRANCH_ID).putExtra("name", zoneName), 1);
			} else {
				// Both dialog buttons only dismiss it; nothing else happens when the store lacks
				// the roaming feature.
				ConfirmDialog confirmDialog = new ConfirmDialog(context, "当前门店没有开通此功能！", 8);
				confirmDialog.show();
				confirmDialog.setCanceledOnTouchOutside(false);
				confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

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
			break;
		// cwfLay and dzLay only show a short toast.
		case R.id.cwfLay:
			ToastUtils.toastShort("暂未开放");
			break;
		case R.id.dzLay:
			ToastUtils.toastShort("暂未开放");
			break;
		case R.id.ycxjLay:
			 // balance() runs only after the user confirms; cancel just closes the dialog.
			 ConfirmDialog confirmDialogbalance = new ConfirmDialog(context, "确定下机吗？", 1);
            confirmDialogbalance.show();
            confirmDialogbalance.setCanceledOnTouchOutside(false);
            confirmDialogbalance.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                public void doConfirm() {
                    confirmDialogbalance.dismiss();
                    balance();
                }

                public void doCancel() {
                    confirmDialogbalance.dismiss();
                }
            });
			break;
		
		
		
		case R.id.dh:
			// Only COORDSX is checked: when it is null or empty, an external map route-planning
			// URI is opened with blank coordinates and the URI-encoded branch name as destination;
			// otherwise MapDialogAtivity receives both coordinate strings.
			if (TextUtils.isEmpty(COORDSX)) {
				Uri uri = Uri.parse("amapuri://route/plan/?dlat=&dlon=&dname=" + Uri.encode(branchName.getText().toString())
						+ "&dev=0&t=0");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} else {
				startActivity(new Intent(context, MapDialogAtivity.class).putExtra("COORDSX", COORDSX).putExtra("COORDSY", COORDSY));
			}

			break;
		case R.id.jfscLay:
			launch(PointsMallActivity.class);
			break;
		case R.id.collection:
			// TYPE is null until queryBranch succeeds, so taps before then do nothing.
			if (TYPE == null) {
				break;
			}
			// An empty TYPE means not followed, so the dialog offers to follow; any other value
			// offers to unfollow.
			if (TYPE.equals("")) {
				final ConfirmDialog confirmDialog1 = new ConfirmDialog(context, "确定关注吗？", 1);
                confirmDialog1.show();
                confirmDialog1.setCanceledOnTouchOutside(false);
                confirmDialog1.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    public void doConfirm() {
                        confirmDialog1.dismiss();
                        addAttention();
                    }

                    public void doCancel() {
                        confirmDialog1.dismiss();
                    }
                });
			} else {
				final ConfirmDialog confirmDialog1 = new ConfirmDialog(context, "确定取消关注吗？", 1);
                confirmDialog1.show();
                confirmDialog1.setCanceledOnTouchOutside(false);
                confirmDialog1.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    public void doConfirm() {
                        confirmDialog1.dismiss();
                        delAttention();
                    }

                    public void doCancel() {
                        confirmDialog1.dismiss();
                    }
                });
			}
			break;
		case R.id.call:
			// phoneTxt is set only when the response contained BRANCH_PHONE.
			if (TextUtils.isEmpty(phoneTxt)) {
				ToastUtils.toastShort("暂无电话");
				break;
			}
			// From API 23 CALL_PHONE is a runtime permission; if it is missing, this branch only
			// requests it (request code 10) and returns without placing the call.
			if (Build.VERSION.SDK_INT >= 23) {
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
							10);
				} else {
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTxt)));
				}
			} else {
				// Below API 23 the permission is granted at install time, so the call starts
				// directly.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTxt)));
			}

			break;

		default:
			break;
		}
	}
	/**
	 * Sends the token and BRANCH_ID; for "0000" and "0404" the dialog shows the server's own
	 * message, and for any other code a fixed failure message, with every dialog button only
	 * dismissing.
	 */
	private void balance() {
        HttpAdapter.getSerives().balance(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID).enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(final ResultObjectModel data) {
                if (data.getResultCode().equals("0000")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, data.getResultMsg(), 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        public void doConfirm() {
                            confirmDialog.dismiss();
                        }

                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                } else if (data.getResultCode().equals("0404")) {
                	 ConfirmDialog confirmDialog = new ConfirmDialog(context, data.getResultMsg(), 8);
                     confirmDialog.show();
                     confirmDialog.setCanceledOnTouchOutside(false);
                     confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                         public void doConfirm() {
                             confirmDialog.dismiss();
                         }

                         public void doCancel() {
                             confirmDialog.dismiss();
                         }
                     });
                } else{
                	ConfirmDialog confirmDialog = new ConfirmDialog(context, "自助下机失败！", 8);
                    confirmDialog.show();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        public void doConfirm() {
                            confirmDialog.dismiss();
                        }

                        public void doCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }
            }
        });
    }
	private void appbranchactivity() {
        // Requests this branch's activity list; the literal "2" is sent as the second argument as
        // it stands.
        HttpAdapter.getSerives().appnbnactivity(BRANCH_ID, "2").enqueue(new OnResponseListener<ResultObjectModel>(context) {
            @Override
            protected void onSuccess(final ResultObjectModel data) {
                if (data.getResultCode().equals("0000")) {
                    DecimalFormat df = new DecimalFormat("###################.###########");
                // Expects getData() to be a map whose "data" entry is a list of maps; any other
                // shape throws ClassCastException, and an absent entry gives a null list to the
                // adapter.
                ArrayList<LinkedTreeMap> list=(ArrayList<LinkedTreeMap>) ((LinkedTreeMap<String, Object>)data.getData()).get("data");
                compaignAdapter=new CompaignAdapter(context, list);
                compaignList.setAdapter(compaignAdapter);
                } else {
                    ToastUtils.toastShort(data.getResultMsg());
                }
            }
        });
    }
	/**
	 * Loads the branch details; on success it sets every field that onClick reads apart from
	 * isRoam.
	 */
	private void queryBranch() {
		HttpAdapter.getSerives()
				.queryBranch(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID).enqueue(new OnResponseListener<ResultObjectModel>(context) {

					@Override
					protected void onSuccess(ResultObjectModel data) {
						if (data.getResultCode().equals("0000")) {
							DecimalFormat df = new DecimalFormat("###################.###########");
							LinkedTreeMap<String, Object> tree = (LinkedTreeMap<String, Object>) data.getData();
							// When TAB is absent, a fixed fallback label is shown instead.
							if (tree.containsKey("TAB")) {
								lswk.setText(tree.get("TAB") + "");
							} else {
								lswk.setText("单体门店");
							}

							// The coordinates are overwritten only when their keys are present, so
							// values from an earlier response survive a later one that omits them.
							if (tree.containsKey("COORDSY")) {
								COORDSY = tree.get("COORDSY")+"";
							}
							if (tree.containsKey("COORDSX")) {
								COORDSX = tree.get("COORDSX")+"";
							}
							// phoneTxt stores the raw value for dialing, while the view shows it
							// after a label prefix.
							if (tree.containsKey("BRANCH_PHONE")) {
								phoneTxt = tree.get("BRANCH_PHONE")+"";
								phone.setText("电话：" + tree.get("BRANCH_PHONE"));
							} else {
								phone.setText("电话：");
							}

							if (tree.containsKey("ADDRESS")) {
								address.setText("地址：" + tree.get("ADDRESS") );
							} else {
								address.setText("地址：");
							}
							// tree.get returns null both for a missing key and for a JSON null,
							// and null + "" is "null", so any other value marks the branch as
							// followed and selects the filled icon.
							if ((tree.get("TYPE") + "").equals("null")) {
								TYPE = "";
								collection.setImageResource(R.mipmap.branch_detail_collection);
							} else {
								TYPE = "1";
								collection.setImageResource(R.mipmap.branch_detail_collection_f);
							}

							// BRANCH_AVG arrives as a Double; the '#' pattern drops trailing
							// zeros, so 25.0 shows as "25" and 25.5 as "25.5", with up to eleven
							// fraction digits.
							if (!(tree.get("BRANCH_AVG") + "").equals("null")) {
								BRANCH_AVG.setText("人均" + df.format(tree.get("BRANCH_AVG")) + "元/小时");
							} else {
								BRANCH_AVG.setText("人均元/小时");
							}
							branchName.setText(tree.get("NAME") + "");
							// Stored for the roaming screen opened from myLay.
							zoneName = tree.get("NAME") + "";
							if ((tree.get("TYPE") + "").equals("null")) {
								TYPE = "";
								collection.setImageResource(R.mipmap.branch_detail_collection);
							} else {
								TYPE = "1";
								collection.setImageResource(R.mipmap.branch_detail_collection_f);
							}
							// A missing image key still adds an entry, because HEAD_URL + null
							// gives HEAD_URL followed by "null".
							localImages = new ArrayList<>();
							localImages.add(HttpAdapter.HEAD_URL + (tree.get("IMG_URL_ONE")));
							localImages.add(HttpAdapter.HEAD_URL + (tree.get("IMG_URL_TWO")));
							localImages.add(HttpAdapter.HEAD_URL + (tree.get("IMG_URL_THREE")));
							localImages.add(HttpAdapter.HEAD_URL + (tree.get("IMG_URL_FOUR")));

							// Every successful response calls setPages and startTurning again,
							// with pages auto-advancing every 3000 ms, the indicator aligned right
							// and manual swiping enabled.
							convenientBanner
									.setPages(new CBViewHolderCreator() {
										@Override
										public Object createHolder() {
											return new LocalImageHolderView();
										}
									}, localImages)
									.setPointViewVisible(true).startTurning(3000)
									.setPageIndicator(
											new int[]{R.mipmap.ic_page_indicator,
													R.mipmap.ic_page_indicator_focused})              //设置两个点图片作为翻页指示器
									.setPageIndicatorAlign(
											ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setManualPageable(true);
						} else if(data.getResultCode().equals("1111")){	
							// Session-loss handling: the token is cleared, is_auto_login is set to
							// "2", and the push alias is unbound using the stored login_phone and
							// CID. LoginActivity then starts with NEW_TASK and CLEAR_TASK, which
							// removes the existing activities so Back cannot return here.
							ToastUtils.toastShort("账号没有登录或在其它地方登录");
							BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
							BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
							PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
							Intent intent = new Intent(context, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(intent);
						} else {
							ToastUtils.toastShort(data.getResultMsg());
						}
					}
				});
	}

	/**
	 * Delegates to the library default, which allows a pull only when the content is scrolled to
	 * its top.
	 */
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		queryBranch();
		appbranchactivity();
		isopenRoam();
		pfl_root.refreshComplete();
	}

	/**
	 * Left empty; loading happens in onInit and onRefreshBegin.
	 */
	@Override
	public void fetchData() {
		
	}

	/**
	 * On "0000" it re-runs queryBranch, so TYPE and the follow icon come from the server's new
	 * state rather than being flipped locally.
	 */
	private void addAttention() {
		HttpAdapter.getSerives()
				.addAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID).enqueue(new OnResponseListener<ResultObjectModel>(context) {

					@Override
					protected void onSuccess(ResultObjectModel data) {
						if (data.getResultCode().equals("0000")) {
							ToastUtils.toastShort("关注成功！");
							queryBranch();
						} else if(data.getResultCode().equals("1111")){	
							ToastUtils.toastShort("账号没有登录或在其它地方登录");
							BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
							BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
							PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
							Intent intent = new Intent(context, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(intent);
						} else {
							ToastUtils.toastShort(data.getResultMsg());
						}
					}
				});
	}

	/**
	 * Mirrors addAttention: success re-queries the branch so TYPE becomes "" once the server no
	 * longer reports a follow.
	 */
	private void delAttention() {
		HttpAdapter.getSerives()
				.delAttention(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID).enqueue(new OnResponseListener<ResultObjectModel>(context) {

					@Override
					protected void onSuccess(ResultObjectModel data) {
						if (data.getResultCode().equals("0000")) {
							ToastUtils.toastShort("取消关注成功！");
							queryBranch();
						} else if(data.getResultCode().equals("1111")){	
							ToastUtils.toastShort("账号没有登录或在其它地方登录");
							BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
							BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
							PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
							Intent intent = new Intent(context, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(intent);
						} else {
							ToastUtils.toastShort(data.getResultMsg());
						}
					}
				});
	}
	
	/**
	 * Sets the "my" icon and isRoam from the result code: "0000" enables roaming, "1111" logs out
	 * and leaves isRoam unchanged, and any other code switches to the alternate icon and disables
	 * it.
	 */
	private void isopenRoam() {
		HttpAdapter.getSerives()
				.isopenRoam(BaseApplication.getInstance().getSpUtil().getString("TOKEN"), BRANCH_ID).enqueue(new OnResponseListener<ResultObjectModel>(context) {

					@Override
					protected void onSuccess(ResultObjectModel data) {
						if (data.getResultCode().equals("0000")) {
							myImg.setImageResource(R.mipmap.store_my_icon);
							isRoam  =true;
						} else if(data.getResultCode().equals("1111")){	
							ToastUtils.toastShort("账号没有登录或在其它地方登录");
							BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
							BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
							PushManager.getInstance().unBindAlias(context,BaseApplication.getInstance().getSpUtil().getString("login_phone"), false, BaseApplication.getInstance().getSpUtil().getString("CID"));
							Intent intent = new Intent(context, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(intent);
						} else {
							myImg.setImageResource(R.mipmap.store_my_icon2);
							isRoam=false;
						}
					}
				});
	}
	
}
