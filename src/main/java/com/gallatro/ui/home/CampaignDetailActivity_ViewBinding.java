/*
 * Butterknife view binding for CampaignDetailActivity: the constructor looks up each bound id in
 * source and assigns the typed view to the matching field of the activity, and unbind clears those
 * fields again. Utils.findRequiredViewAsType throws, naming the field, if a view is missing or of
 * the wrong type, so the layout must contain every id listed. The generic T lets a subclass of the
 * activity reuse this binding.
 */
package com.gallatro.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.ListViewForScrollView;
import com.gallatro.views.MyGridView;
import com.gallatro.views.RichTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CampaignDetailActivity_ViewBinding<T extends CampaignDetailActivity> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  public CampaignDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.contentRichTextView = Utils.findRequiredViewAsType(source, R.id.contentRichTextView, "field 'contentRichTextView'", RichTextView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.beg_time = Utils.findRequiredViewAsType(source, R.id.beg_time, "field 'beg_time'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.yhqList = Utils.findRequiredViewAsType(source, R.id.yhqList, "field 'yhqList'", ListViewForScrollView.class);
    target.srcollView = Utils.findRequiredViewAsType(source, R.id.srcollView, "field 'srcollView'", ScrollView.class);
    target.branchGridView = Utils.findRequiredViewAsType(source, R.id.branchGridView, "field 'branchGridView'", MyGridView.class);
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of nulling fields on a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.contentRichTextView = null;
    target.tv_topTitle = null;
    target.status = null;
    target.beg_time = null;
    target.end_time = null;
    target.yhqList = null;
    target.srcollView = null;
    target.branchGridView = null;
    target.pfl_root = null;

    // Releases the activity reference and makes any later unbind throw.
    this.target = null;
  }
}
