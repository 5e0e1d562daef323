/*
 * Copies the name and card EditTexts from the inflated layout onto the activity and nulls both on
 * unbind.
 */
package com.gallatro.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;

/**
 * Binds the real-name and ID-card inputs.
 */
public class VerifiedActivity_ViewBinding<T extends VerifiedActivity> implements Unbinder {
  protected T target;

  public VerifiedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not an EditText, makes this throw and names the field in the
    // message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; after that target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.card = null;

    this.target = null;
  }
}
