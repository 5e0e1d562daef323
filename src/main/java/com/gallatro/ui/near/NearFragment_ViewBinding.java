/*
 * Binds NearFragment's views and click handlers from its root view. Nine fields are filled by id,
 * and each lookup fails if the view is missing or of another type. Six views, including
 * tv_leftTitle, which is also a field, get a DebouncingOnClickListener that forwards to
 * target.onClick, so that one method must tell the clicks apart by view id. The clicked views are
 * kept in the view2131231489-style fields so that unbind can remove their listeners. unbind runs
 * once and throws if called again.
 */
package com.gallatro.ui.near;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.refresh.PullListView;
import com.gallatro.utils.refresh.PullToRefreshLayout;
import com.gallatro.views.DropDownMenuView;

public class NearFragment_ViewBinding<T extends NearFragment> implements Unbinder {
  protected T target;

  private View view2131231489;

  private View view2131231494;

  private View view2131231496;

  private View view2131231309;

  private View view2131231083;

  private View view2131231617;

  /**
   * target is final because each anonymous listener captures it in order to call onClick.
   */
  public NearFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", PullListView.class);
    target.myPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'myPullToRefreshLayout'", PullToRefreshLayout.class);
    // tv_leftTitle is looked up once and used twice: it is cast into the field and given a click
    // listener. The message names both uses, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_leftTitle, "field 'tv_leftTitle' and method 'onClick'");
    target.tv_leftTitle = Utils.castView(view, R.id.tv_leftTitle, "field 'tv_leftTitle'", TextView.class);
    view2131231489 = view;
    // DebouncingOnClickListener passes a click to doClick and then ignores clicks until a posted
    // reset runs, which blunts double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    target.sxList = Utils.findRequiredViewAsType(source, R.id.sxList, "field 'sxList'", ListView.class);
    // The text views are bound from qyTxt, jlTxt and znTxt. Their containers qyLay, jlLay and
    // znLay are looked up further down only to receive clicks.
    target.qyTxtLay = Utils.findRequiredViewAsType(source, R.id.qyTxt, "field 'qyTxtLay'", TextView.class);
    target.jlTxtLay = Utils.findRequiredViewAsType(source, R.id.jlTxt, "field 'jlTxtLay'", TextView.class);
    target.znTxtLay = Utils.findRequiredViewAsType(source, R.id.znTxt, "field 'znTxtLay'", TextView.class);
    target.pointXx = Utils.findRequiredViewAsType(source, R.id.pointXx, "field 'pointXx'", ImageView.class);
    // tv_rightImg and the views after it have no field in the fragment; only their clicks reach
    // it.
    view = Utils.findRequiredView(source, R.id.tv_rightImg, "method 'onClick'");
    view2131231494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_searchLay, "method 'onClick'");
    view2131231496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qyLay, "method 'onClick'");
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jlLay, "method 'onClick'");
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.znLay, "method 'onClick'");
    view2131231617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myPullListView = null;
    target.myPullToRefreshLayout = null;
    target.tv_leftTitle = null;
    target.dropDownMenu = null;
    target.sxList = null;
    target.qyTxtLay = null;
    target.jlTxtLay = null;
    target.znTxtLay = null;
    target.pointXx = null;

    // Each stored view has its listener removed so it stops calling into the fragment, and then
    // the reference is dropped.
    view2131231489.setOnClickListener(null);
    view2131231489 = null;
    view2131231494.setOnClickListener(null);
    view2131231494 = null;
    view2131231496.setOnClickListener(null);
    view2131231496 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231617.setOnClickListener(null);
    view2131231617 = null;

    this.target = null;
  }
}
