/*
 * Connects a WordCompaignActivity instance to its layout. The constructor looks up twelve views by
 * resource ID and stores each one in a field of the target, and unbind() later sets those same
 * fields to null. The constructor must run after the target's layout has been inflated into
 * source, and unbind() may run only once per binding.
 */
package com.gallatro.ui.word_compaign;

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

public class WordCompaignActivity_ViewBinding<T extends WordCompaignActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType throws an exception naming the
   * field when the ID is absent from source or the view is not of the given class. A layout change
   * therefore fails here, at bind time, instead of leaving a null field to fail later.
   */
  public WordCompaignActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.richTextView = Utils.findRequiredViewAsType(source, R.id.contentRichTextView, "field 'richTextView'", RichTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.mdName = Utils.findRequiredViewAsType(source, R.id.mdName, "field 'mdName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.branchGridView = Utils.findRequiredViewAsType(source, R.id.branchGridView, "field 'branchGridView'", MyGridView.class);
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.srcollView = Utils.findRequiredViewAsType(source, R.id.srcollView, "field 'srcollView'", ScrollView.class);
    target.yhqList = Utils.findRequiredViewAsType(source, R.id.yhqList, "field 'yhqList'", ListViewForScrollView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target field also records whether the binding is live, so a second unbind() finds it
    // null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.richTextView = null;
    target.image = null;
    target.tv_topTitle = null;
    target.time = null;
    target.address = null;
    target.mdName = null;
    target.title = null;
    target.branchGridView = null;
    target.pfl_root = null;
    target.srcollView = null;
    target.yhqList = null;
    target.down = null;

    // Dropping the reference lets the activity be garbage-collected even if this binder object is
    // still held somewhere.
    this.target = null;
  }
}
