/*
 * Shows a three-column grid of common phrases for a message type and lets the user build and
 * submit a message from them. The host activity calls showMessageFromActivity with a type id,
 * which stores it in TYPE_ID and loads the phrase list; tapping a phrase appends its NAME to the
 * text box. Commit then sends the text together with the stored TYPE_ID. Both requests handle
 * result codes alike: success, code 1111 that clears the session and opens login, or a toast of
 * the server message.
 */
package com.gallatro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.PushManager;
import com.gallatro.R;
import com.gallatro.adapter.LGRecycleViewAdapter;
import com.gallatro.adapter.LGViewHolder;
import com.gallatro.base.BaseApplication;
import com.gallatro.base.BaseFragment;
import com.gallatro.http.HttpAdapter;
import com.gallatro.http.OnResponseListener;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.SpacesItemDecoration;
import com.gallatro.utils.ToastUtils;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {
    private Context context;
    RecyclerView search_list;//gridview
    private MyAdapter myAdapter;
    private ArrayList<LinkedTreeMap> msgCommonList;
    EditText editTxt;
    /**
     * Set only by showMessageFromActivity; addMsg reads it, so calling Commit before the first
     * showMessageFromActivity sends null in its place.
     */
    private String TYPE_ID;

    @Override
    protected void onInit() {
        // The context is the host activity and is set only here, so it is null until onInit runs;
        // the response listeners and the login intent use it.
        context = getActivity();
        setGridLayout(search_list, context, 3);/*布局管理器*/
        // SpacesItemDecoration(20) adds spacing between grid items.
        search_list.addItemDecoration(new SpacesItemDecoration(20));//item距离间距
    }

    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void showMessageFromActivity(String typeId) {//对应公共方法在 activity里边调用 注意这里参数
        TYPE_ID = typeId;
        queryByTypeID(typeId);
    }

    /**
     * The argument is passed on as addMsg's content parameter and becomes the first request value,
     * followed by the typed text and TYPE_ID.
     */
    public void Commit(String typeId) {
        addMsg(typeId);
    }

    //常用用语
    private void queryByTypeID(String typeId) {
        HttpAdapter.getSerives().
                queryByTypeID(typeId)
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {

                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            // On success data must be a map holding a list under msgCommonList;
                            // the casts throw if the response has another shape.
                            LinkedTreeMap map = (LinkedTreeMap) model.getData();
                            msgCommonList = new ArrayList<>();
                            msgCommonList = (ArrayList<LinkedTreeMap>) map.get("msgCommonList");
                            // A new adapter replaces the previous one on each call, so loading a
                            // second type shows only that type's phrases.
                            myAdapter = new MyAdapter(msgCommonList);
                            search_list.setAdapter(myAdapter);
                        } else if (model.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            //清除登陆后信息
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            Intent intent = new Intent(context, LoginActivity.class);
                            // NEW_TASK is set because the activity is started from a plain
                            // Context, and CLEAR_TASK drops the existing back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            PushManager.getInstance().unBindAlias(context,
                                    BaseApplication.getInstance().getSpUtil().getString("login_phone"),
                                    false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            context.startActivity(intent);
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });

    }

    //提交内容
    private void addMsg(String content) {
        // Sends content, the typed text, TYPE_ID, an empty string and the TOKEN, in that order.
        HttpAdapter.getSerives()
                .addMsg(content,
                        editTxt.getText().toString(),
                        TYPE_ID,
                        "",
                        BaseApplication.getInstance().getSpUtil().getString("TOKEN"))
                .enqueue(new OnResponseListener<ResultObjectModel>(context) {
                    @Override
                    protected void onSuccess(ResultObjectModel model) {
                        if (model.getResultCode().equals("0000")) {
                            ToastUtils.toastShort("提交成功");
                            // The box is cleared only on success, so a failed submission keeps the
                            // text for another try.
                            editTxt.setText("");
                        } else if (model.getResultCode().equals("1111")) {
                            ToastUtils.toastShort("账号没有登录或在其它地方登录");
                            BaseApplication.getInstance().getSpUtil().putString("TOKEN", "");
                            BaseApplication.getInstance().getSpUtil().putString("is_auto_login", "2");
                            PushManager.getInstance().unBindAlias(context,
                                    BaseApplication.getInstance().getSpUtil().getString("login_phone"),
                                    false,
                                    BaseApplication.getInstance().getSpUtil().getString("CID"));
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.toastShort(model.getResultMsg());
                        }
                    }
                });
    }

    /**
     * Binds each phrase map to an item_search_list row; row clicks write to the fragment's editTxt
     * directly.
     */
    public class MyAdapter extends LGRecycleViewAdapter<LinkedTreeMap> {
        public MyAdapter(ArrayList<LinkedTreeMap> mDatas) {
            super(mDatas);
        }

        @Override
        public void convert(LGViewHolder holder, final LinkedTreeMap item, final int position) {
            TextView textView = (TextView) holder.getView(R.id.text_view);
            // Concatenating with an empty string shows a missing NAME as the text null instead of
            // throwing.
            textView.setText("" + item.get("NAME"));
            holder.getView(R.id.type_linear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends without a separator: text "ab" and NAME "cd" give "abcd".
                    editTxt.setText(editTxt.getText().toString() + item.get("NAME"));
                }
            });
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.item_search_list;
        }
    }

    /*gridview布局管理器*/
    public void setGridLayout(RecyclerView recyclerView, Context context, int space) {
        // space is used as the span count, so the 3 passed from onInit yields three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(context, space);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.ui_message_fragment;
    }
}
