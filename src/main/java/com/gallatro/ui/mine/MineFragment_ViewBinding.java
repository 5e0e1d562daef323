/*
 * Wires a MineFragment to its inflated layout. The constructor looks up each required view in the
 * source view and stores eleven of them in the fragment's fields. It routes clicks from nine row
 * layouts to the single target.onClick, which must tell them apart by view id. The clickable views
 * are also kept in this binder's own fields so unbind can detach their listeners later. unbind may
 * run only once after construction, and it nulls both the fragment's fields and this binder's
 * references.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in here; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  private View view2131231596;

  private View view2131231595;

  private View view2131231013;

  private View view2131231579;

  private View view2131231582;

  private View view2131231074;

  private View view2131230945;

  private View view2131231591;

  private View view2131231433;

  /**
   * Every lookup is required: if an id is missing from source or a view has the wrong type, the
   * helper throws at once, and the quoted description names the field or method involved. target
   * is final because each anonymous listener below captures it.
   */
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    target.roundImg = Utils.findRequiredViewAsType(source, R.id.roundImg, "field 'roundImg'", AllRoundImageView.class);
    target.wsmrz = Utils.findRequiredViewAsType(source, R.id.wsmrz, "field 'wsmrz'", ImageView.class);
    target.ye = Utils.findRequiredViewAsType(source, R.id.ye, "field 'ye'", TextView.class);
    target.yhj = Utils.findRequiredViewAsType(source, R.id.yhj, "field 'yhj'", TextView.class);
    target.jf = Utils.findRequiredViewAsType(source, R.id.jf, "field 'jf'", TextView.class);
    target.levelLay = Utils.findRequiredViewAsType(source, R.id.levelLay, "field 'levelLay'", LinearLayout.class);
    target.levelImg = Utils.findRequiredViewAsType(source, R.id.levelImg, "field 'levelImg'", ImageView.class);
    // yqhykLay is both a fragment field and a click source, so the view is found once as a plain
    // View and then cast into the field, and the same reference is kept here for listener removal.
    view2131231596 = Utils.findRequiredView(source, R.id.yqhykLay, "field 'yqhykLay' and method 'onClick'");
    target.yqhykLay = Utils.castView(view2131231596, R.id.yqhykLay, "field 'yqhykLay'", LinearLayout.class);
    // DebouncingOnClickListener guards against repeated clicks arriving in quick succession, so a
    // fast double tap does not run onClick twice; all nine listeners forward to the same target
    // method.
    view2131231596.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining eight views are only click sources with no fragment field, so this binder
    // holds their only reference.
    view2131231595 = Utils.findRequiredView(source, R.id.yqhyLay, "method 'onClick'");
    view2131231595.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view2131231013 = Utils.findRequiredView(source, R.id.grxxLay, "method 'onClick'");
    view2131231013.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view2131231579 = Utils.findRequiredView(source, R.id.yeLay, "method 'onClick'");
    view2131231579.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view2131231582 = Utils.findRequiredView(source, R.id.yhjLay, "method 'onClick'");
    view2131231582.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view2131231074 = Utils.findRequiredView(source, R.id.jfLay, "method 'onClick'");
    view2131231074.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view2131230945 = Utils.findRequiredView(source, R.id.ewmLay, "method 'onClick'");
    view2131230945.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view2131231591 = Utils.findRequiredView(source, R.id.yjfkLay, "method 'onClick'");
    view2131231591.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view2131231433 = Utils.findRequiredView(source, R.id.szLay, "method 'onClick'");
    view2131231433.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Order matters here: the fragment's fields are cleared first, then each stored clickable view
   * has its listener removed before its reference is dropped, and target is nulled last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching references that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pfl_root = null;
    target.name = null;
    target.card = null;
    target.roundImg = null;
    target.wsmrz = null;
    target.ye = null;
    target.yhj = null;
    target.jf = null;
    target.levelLay = null;
    target.levelImg = null;
    target.yqhykLay = null;

    // Removing the listener drops the anonymous listener, which holds the fragment through the
    // captured target.
    view2131231596.setOnClickListener(null);
    view2131231596 = null;
    view2131231595.setOnClickListener(null);
    view2131231595 = null;
    view2131231013.setOnClickListener(null);
    view2131231013 = null;
    view2131231579.setOnClickListener(null);
    view2131231579 = null;
    view2131231582.setOnClickListener(null);
    view2131231582 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131231591.setOnClickListener(null);
    view2131231591 = null;
    view2131231433.setOnClickListener(null);
    view2131231433 = null;

    this.target = null;
  }
}
