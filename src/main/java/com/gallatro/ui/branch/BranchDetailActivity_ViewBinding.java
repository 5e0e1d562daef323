/*
 * Binds a BranchDetailActivity's view fields to views found under a source view, and sends clicks
 * from twelve views to the activity's single onClick method. unbind undoes both. The constructor
 * finds each view by resource id and fails when a required id is absent or the view has the wrong
 * type. It keeps every clickable view in a private field, because several of them have no field on
 * the activity. Construct once, then unbind once: unbind nulls target, so a second call throws
 * IllegalStateException.
 */
package com.gallatro.ui.branch;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gallatro.R;
import com.gallatro.utils.HorizontalListView;
import com.gallatro.utils.ListViewForScrollView;
import com.gallatro.views.RichTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * T may be BranchDetailActivity or a subclass, and each field assigned below must be reachable on
 * it.
 */
public class BranchDetailActivity_ViewBinding<T extends BranchDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Holds the view bound to R.id.collection so unbind can remove its click listener. Each field
   * below does the same for one more clickable view, assigned in the constructor.
   */
  private View view2131558718;

  private View view2131558939;

  private View view2131558947;

  private View view2131558948;

  private View view2131558952;

  private View view2131558945;

  private View view2131558934;

  private View view2131558932;

  private View view2131558928;

  private View view2131558725;

  private View view2131231163;

  private View view2131231137;

  /**
   * target is final because each anonymous listener captures it and calls its onClick.
   */
  public BranchDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // collection is both a field and a click source, so it is found once as a plain View and then
    // cast for the field, and that same instance gets the listener. The description string names
    // both uses and appears in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'onClick'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", ImageView.class);
    view2131558718 = view;
    // Butterknife's debouncing listener drops a click that arrives before the previous one has
    // finished being handled, across all of its instances, so a fast double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards to the same method with the clicked view, which is the only
        // thing that tells the twelve sources apart.
        target.onClick(p0);
      }
    });
    target.ls = Utils.findRequiredViewAsType(source, R.id.ls, "field 'ls'", TextView.class);
    target.ls2 = Utils.findRequiredViewAsType(source, R.id.ls2, "field 'ls2'", TextView.class);
    target.ls3 = Utils.findRequiredViewAsType(source, R.id.ls3, "field 'ls3'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.BRANCH_AVG = Utils.findRequiredViewAsType(source, R.id.BRANCH_AVG, "field 'BRANCH_AVG'", TextView.class);
    target.BRANCH_AVG_TXT = Utils.findRequiredViewAsType(source, R.id.BRANCH_AVG_TXT, "field 'BRANCH_AVG_TXT'", TextView.class);
    target.numLy = Utils.findRequiredViewAsType(source, R.id.numLy, "field 'numLy'", TextView.class);
    target.yhly = Utils.findRequiredViewAsType(source, R.id.yhly, "field 'yhly'", TextView.class);
    target.mdss = Utils.findRequiredViewAsType(source, R.id.mdss, "field 'mdss'", RichTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // The field name differs from its id: R.id.phone fills phoneTxt.
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneTxt'", TextView.class);
    target.nameId = Utils.findRequiredViewAsType(source, R.id.nameId, "field 'nameId'", TextView.class);
    target.statusId = Utils.findRequiredViewAsType(source, R.id.statusId, "field 'statusId'", TextView.class);
    target.yeId = Utils.findRequiredViewAsType(source, R.id.yeId, "field 'yeId'", TextView.class);
    target.jqhTxt = Utils.findRequiredViewAsType(source, R.id.jqhTxt, "field 'jqhTxt'", TextView.class);
    target.zdList = Utils.findRequiredViewAsType(source, R.id.zdList, "field 'zdList'", HorizontalListView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.mdImg = Utils.findRequiredViewAsType(source, R.id.mdImg, "field 'mdImg'", ImageView.class);
    target.demo_listview = Utils.findRequiredViewAsType(source, R.id.demo_listview, "field 'demo_listview'", ListViewForScrollView.class);
    // From here on, views are bound only for clicks and none is stored on the activity, so the
    // private field is the only reference this binding keeps for clearing the listener.
    view = Utils.findRequiredView(source, R.id.mdjs, "method 'onClick'");
    view2131558939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wfmy, "method 'onClick'");
    view2131558947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ycxj, "method 'onClick'");
    view2131558948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreLy, "method 'onClick'");
    view2131558952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreHD, "method 'onClick'");
    view2131558945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyMore, "method 'onClick'");
    view2131558934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dh, "method 'onClick'");
    view2131558932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wylyLay, "method 'onClick'");
    view2131558928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'onClick'");
    view2131558725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mdIcon, "method 'onClick'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor. View fields on the target are nulled so the activity stops
   * referencing its views, and each listener is removed so no view keeps holding a listener that
   * captures the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of calling setOnClickListener on the already nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pfl_root = null;
    target.scrollView = null;
    target.collection = null;
    target.ls = null;
    target.ls2 = null;
    target.ls3 = null;
    target.name = null;
    target.BRANCH_AVG = null;
    target.BRANCH_AVG_TXT = null;
    target.numLy = null;
    target.yhly = null;
    target.mdss = null;
    target.address = null;
    target.phoneTxt = null;
    target.nameId = null;
    target.statusId = null;
    target.yeId = null;
    target.jqhTxt = null;
    target.zdList = null;
    target.convenientBanner = null;
    target.mdImg = null;
    target.demo_listview = null;

    // target.collection was nulled above, but its listener still sits on the view, so it is
    // removed through the private field.
    view2131558718.setOnClickListener(null);
    view2131558718 = null;
    view2131558939.setOnClickListener(null);
    view2131558939 = null;
    view2131558947.setOnClickListener(null);
    view2131558947 = null;
    view2131558948.setOnClickListener(null);
    view2131558948 = null;
    view2131558952.setOnClickListener(null);
    view2131558952 = null;
    view2131558945.setOnClickListener(null);
    view2131558945 = null;
    view2131558934.setOnClickListener(null);
    view2131558934 = null;
    view2131558932.setOnClickListener(null);
    view2131558932 = null;
    view2131558928.setOnClickListener(null);
    view2131558928 = null;
    view2131558725.setOnClickListener(null);
    view2131558725 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;

    // Cleared last, after all view work, so the check at the top rejects any later call.
    this.target = null;
  }
}
