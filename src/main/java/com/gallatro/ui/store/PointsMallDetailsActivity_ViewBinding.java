/*
 * Butter Knife binding for PointsMallDetailsActivity: the constructor finds each view in source
 * and writes it into the activity's fields, and unbind sets them back to null.
 * findRequiredViewAsType throws if the id is missing or the view has another type, and the string
 * argument names the field in that error.
 */
package com.gallatro.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.MyGridView;
import com.gallatro.views.RichTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PointsMallDetailsActivity_ViewBinding<T extends PointsMallDetailsActivity> implements Unbinder {
  /**
   * Null after unbind, so a second unbind call throws IllegalStateException.
   */
  protected T target;

  public PointsMallDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ProdName = Utils.findRequiredViewAsType(source, R.id.ProdName, "field 'ProdName'", TextView.class);
    target.ProdIntegral = Utils.findRequiredViewAsType(source, R.id.ProdIntegral, "field 'ProdIntegral'", TextView.class);
    target.kyTxt = Utils.findRequiredViewAsType(source, R.id.kyTxt, "field 'kyTxt'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.xyjf = Utils.findRequiredViewAsType(source, R.id.xyjf, "field 'xyjf'", TextView.class);
    target.ProdImage = Utils.findRequiredViewAsType(source, R.id.ProdImage, "field 'ProdImage'", ImageView.class);
    // The grid field is bound to the demo_listview id.
    target.myPullListView = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'myPullListView'", MyGridView.class);
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", RichTextView.class);
    target.yxqTxt = Utils.findRequiredViewAsType(source, R.id.yxqTxt, "field 'yxqTxt'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ProdName = null;
    target.ProdIntegral = null;
    target.kyTxt = null;
    target.title = null;
    target.xyjf = null;
    target.ProdImage = null;
    target.myPullListView = null;
    target.pfl_root = null;
    target.detail = null;
    target.yxqTxt = null;

    // Drops the reference to the activity and marks the binding as cleared.
    this.target = null;
  }
}
