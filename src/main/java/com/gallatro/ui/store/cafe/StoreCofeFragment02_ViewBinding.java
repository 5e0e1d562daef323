/*
 * Binds the points fragment's views: the constructor looks up six required views under the given
 * root and stores them in the fragment's fields, then sends taps on ten layout views to the
 * fragment's onClick. Each tapped view is also kept in a private field, so unbind can remove its
 * listener. unbind nulls the fragment fields, detaches every listener and clears target, so a
 * second call throws IllegalStateException.
 */
package com.gallatro.ui.store.cafe;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.MyGridView;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class StoreCofeFragment02_ViewBinding<T extends StoreCofeFragment02> implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null last, and that null is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * These fields hold the ten click-target views. None of them is a fragment field, so these are
   * the only references unbind can use to remove the listeners.
   */
  private View view2131558993;

  private View view2131558994;

  private View view2131558998;

  private View view2131558995;

  private View view2131558996;

  private View view2131558385;

  private View view2131559003;

  private View view2131559004;

  private View view2131559005;

  private View view2131558999;

  /**
   * source must contain every id below. A missing view makes ButterKnife's Utils throw with the
   * quoted description, and any views looked up before it keep their assigned values.
   */
  public StoreCofeFragment02_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.roundImg = Utils.findRequiredViewAsType(source, R.id.roundImg, "field 'roundImg'", AllRoundImageView.class);
    target.jfTxt = Utils.findRequiredViewAsType(source, R.id.jfTxt, "field 'jfTxt'", TextView.class);
    // The grid is looked up by the layout id demo_listview, which does not match the field name
    // myPullListView. Renaming either one requires changing this line.
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", MyGridView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    // This and the nine lookups after it must stay in step with the ids handled in the fragment's
    // onClick switch. An id wired here but missing from the switch is ignored when tapped.
    view = Utils.findRequiredView(source, R.id.morerwLay, "method 'onClick'");
    view2131558993 = view;
    // The debouncing listener drops a tap that comes before the previous one has been handled, so
    // a double tap opens only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jfmxLay, "method 'onClick'");
    view2131558994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jfscLay, "method 'onClick'");
    view2131558998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hyjfLay, "method 'onClick'");
    view2131558995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hyjf02Lay, "method 'onClick'");
    view2131558996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jfgz, "method 'onClick'");
    view2131558385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qwc01Lay, "method 'onClick'");
    view2131559003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qwc02Lay, "method 'onClick'");
    view2131559004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qwc03Lay, "method 'onClick'");
    view2131559005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreSp, "method 'onClick'");
    view2131558999 = view;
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
    // This guard stops a second unbind, since by then the fragment fields and listeners have
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pfl_root = null;
    target.scrollView = null;
    target.roundImg = null;
    target.jfTxt = null;
    target.myPullListView = null;
    target.level = null;

    // Removing each listener breaks the reference from the view to the anonymous class that
    // captures target, so the views no longer keep the fragment reachable.
    view2131558993.setOnClickListener(null);
    view2131558993 = null;
    view2131558994.setOnClickListener(null);
    view2131558994 = null;
    view2131558998.setOnClickListener(null);
    view2131558998 = null;
    view2131558995.setOnClickListener(null);
    view2131558995 = null;
    view2131558996.setOnClickListener(null);
    view2131558996 = null;
    view2131558385.setOnClickListener(null);
    view2131558385 = null;
    view2131559003.setOnClickListener(null);
    view2131559003 = null;
    view2131559004.setOnClickListener(null);
    view2131559004 = null;
    view2131559005.setOnClickListener(null);
    view2131559005 = null;
    view2131558999.setOnClickListener(null);
    view2131558999 = null;

    // Clearing target last keeps the guard meaningful, and the binding then holds no references to
    // the fragment or its views.
    this.target = null;
  }
}
