/*
 * Assigns WebViewActivity's three view fields from source by id; findRequiredViewAsType fails when
 * a view is missing or has another type. unbind nulls the fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.gallatro.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'mLoadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached when unbind runs twice, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.tv_topTitle = null;
    target.mLoadingProgress = null;

    this.target = null;
  }
}
