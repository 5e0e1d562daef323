/*
 * Binds the views of a NetfeeRoamingActivity layout to the activity's fields and sends clicks on
 * six views to its single onClick method. The constructor looks up each required view by resource
 * id inside source. Seven of these views are stored in target fields. The six clickable views are
 * kept only in this class's private fields so unbind can detach their listeners later. unbind
 * clears both kinds of reference and must run at most once, because a second call finds target
 * already null and throws.
 */
package com.gallatro.ui.branch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NetfeeRoamingActivity_ViewBinding<T extends NetfeeRoamingActivity> implements Unbinder {
  protected T target;

  private View view2131231296;

  private View view2131231606;

  private View view2131231443;

  private View view2131230783;

  private View view2131231242;

  private View view2131231054;

  public NetfeeRoamingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing from source or the view
    // has another type; the quoted string names the field in that error.
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.srje = Utils.findRequiredViewAsType(source, R.id.srje, "field 'srje'", EditText.class);
    target.branchName = Utils.findRequiredViewAsType(source, R.id.branchName, "field 'branchName'", TextView.class);
    target.outBranchName = Utils.findRequiredViewAsType(source, R.id.outBranchName, "field 'outBranchName'", TextView.class);
    target.wfyeTxt = Utils.findRequiredViewAsType(source, R.id.wfyeTxt, "field 'wfyeTxt'", TextView.class);
    target.bjyeTxt = Utils.findRequiredViewAsType(source, R.id.bjyeTxt, "field 'bjyeTxt'", TextView.class);
    target.jlyeTxt = Utils.findRequiredViewAsType(source, R.id.jlyeTxt, "field 'jlyeTxt'", TextView.class);
    // Click-only views are not stored on target; each private field exists only so unbind can
    // reach the view again to remove its listener.
    view = Utils.findRequiredView(source, R.id.zcsm, "method 'onClick'");
    view2131231606 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession. All six views
    // forward to the same target.onClick, so the view passed as p0 is the only thing that tells
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrzcBtn, "method 'onClick'");
    view2131231296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_top_right, "method 'onClick'");
    view2131231443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allMoney, "method 'onClick'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.outBranchLay, "method 'onClick'");
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inBranchLay, "method 'onClick'");
    view2131231054 = view;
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
    // A null target means unbind has already run, so a repeated call fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pfl_root = null;
    target.srje = null;
    target.branchName = null;
    target.outBranchName = null;
    target.wfyeTxt = null;
    target.bjyeTxt = null;
    target.jlyeTxt = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture target.
    view2131231606.setOnClickListener(null);
    view2131231606 = null;
    view2131231296.setOnClickListener(null);
    view2131231296 = null;
    view2131231443.setOnClickListener(null);
    view2131231443 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;

    // Clearing target last is what makes a later unbind call hit the exception above.
    this.target = null;
  }
}
