/*
 * Connects a WordTatterActivity to its layout. The constructor stores eight required views in the
 * target's fields and forwards clicks on ljheBtn to the target's onClick, and unbind() clears
 * those fields and the click listener. The button view is kept in its own field so that its
 * listener can still be removed after the target's fields are nulled.
 */
package com.gallatro.ui.word_compaign;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.MyGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class WordTatterActivity_ViewBinding<T extends WordTatterActivity> implements Unbinder {
  protected T target;

  private View ljheBtnView;

  public WordTatterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.spGridView = Utils.findRequiredViewAsType(source, R.id.spGridView, "field 'spGridView'", MyGridView.class);
    target.wordGridView = Utils.findRequiredViewAsType(source, R.id.wordGridView, "field 'wordGridView'", MyGridView.class);
    // The button is first looked up untyped, so one view serves both the cast field and the click
    // listener; castView fails if that view is not a Button.
    View view = Utils.findRequiredView(source, R.id.ljheBtn, "field 'ljheBtn' and method 'onClick'");
    target.ljheBtn = Utils.castView(view, R.id.ljheBtn, "field 'ljheBtn'", Button.class);
    ljheBtnView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rule_intro = Utils.findRequiredViewAsType(source, R.id.rule_intro, "field 'rule_intro'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rule_content = Utils.findRequiredViewAsType(source, R.id.rule_content, "field 'rule_content'", TextView.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bgImg, "field 'bgImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pfl_root = null;
    target.spGridView = null;
    target.wordGridView = null;
    target.ljheBtn = null;
    target.rule_intro = null;
    target.title = null;
    target.rule_content = null;
    target.bgImg = null;

    // Removing the listener drops the target reference that the listener captured and the view
    // still holds.
    ljheBtnView.setOnClickListener(null);
    ljheBtnView = null;

    this.target = null;
  }
}
