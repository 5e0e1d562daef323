/*
 * Binds the WebView, title TextView and progress bar of LotteryWebViewActivity, and clears them in
 * unbind(). The progress bar field mLoadingProgress is looked up under the id progressBarLoading,
 * so the layout must keep that id. Every lookup is required and fails at construction if the view
 * is absent.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

public class LotteryWebViewActivity_ViewBinding<T extends LotteryWebViewActivity> implements Unbinder {

  protected T target;

  public LotteryWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'mLoadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() is one-shot; after target is cleared a further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.tv_topTitle = null;
    target.mLoadingProgress = null;

    this.target = null;
  }
}
