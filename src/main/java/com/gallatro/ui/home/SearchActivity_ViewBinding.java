/*
 * Connects a SearchActivity to its layout: it finds the edit box, the clear icon and the grid by
 * id and assigns them to the activity's fields. It also routes clicks on gbLay to the activity's
 * onClick. unbind reverses all of this and may run only once.
 */
package com.gallatro.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallatro.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View view2131230972;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change shows up here at bind time.
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.qingkong = Utils.findRequiredViewAsType(source, R.id.qingkong, "field 'qingkong'", ImageView.class);
    target.search_list = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'search_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.gbLay, "method 'onClick'");
    // Kept so that unbind can detach the click listener.
    view2131230972 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap on gbLay calls onClick once.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_edit = null;
    target.qingkong = null;
    target.search_list = null;

    view2131230972.setOnClickListener(null);
    view2131230972 = null;

    this.target = null;
  }
}
