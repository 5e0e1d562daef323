/*
 * Wires the example01 and example02 views of ZhuFragment's layout to the fragment's onClick
 * through debouncing listeners. No fields are set on the fragment. The two views are kept so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.gallatro.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class ZhuFragment_ViewBinding<T extends ZhuFragment> implements Unbinder {
  protected T target;

  private View view2131231126;

  private View view2131231127;

  /**
   * Both lookups throw if their id is absent from the fragment's view.
   */
  public ZhuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.example01, "method 'onClick'");
    view2131231126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.example02, "method 'onClick'");
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only listeners need detaching here since no target fields were bound; a second call hits the
   * null guard and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131231126.setOnClickListener(null);
    view2131231126 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;

    this.target = null;
  }
}
