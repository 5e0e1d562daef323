/*
 * Links the fragment's fields to views in its inflated layout and sends clicks on the "more" row,
 * through ButterKnife's debouncing listener, to the fragment's onClick. unbind undoes all of this
 * in reverse.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.ListViewForScrollView;

public class WbDetail03Fragment_ViewBinding<T extends WbDetail03Fragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's own field has been set
   * to null.
   */
  private View moreLayViewRef;

  public WbDetail03Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.demo_listview = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'demo_listview'", ListViewForScrollView.class);
    // The lookup fails if the layout has no view with this id, so the layout and the binding have
    // to stay in step.
    View view = Utils.findRequiredView(source, R.id.moreLay, "field 'moreLay' and method 'onClick'");
    target.moreLay = Utils.castView(view, R.id.moreLay, "field 'moreLay'", LinearLayout.class);
    moreLayViewRef = view;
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
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.demo_listview = null;
    target.moreLay = null;

    moreLayViewRef.setOnClickListener(null);
    moreLayViewRef = null;

    this.target = null;
  }
}
