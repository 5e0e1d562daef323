/*
 * Connects MemberPointsActivity's eight view fields to the inflated layout and later releases
 * them. The constructor resolves each id in the given root with Butterknife's
 * findRequiredViewAsType, which throws an exception naming the field if the view is missing.
 * unbind sets every field back to null.
 */
package com.gallatro.ui.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallatro.R;
import com.gallatro.utils.MyGridView;
import com.gallatro.views.AllRoundImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * MemberPointsActivity
 */

public class MemberPointsActivity_ViewBinding<T extends MemberPointsActivity> implements Unbinder {
    protected T target;

    public MemberPointsActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.member01_roundImg = Utils.findRequiredViewAsType(view, R.id.member01_roundImg, "field 'member01_roundImg'", AllRoundImageView.class);
        target.member01_name = Utils.findRequiredViewAsType(view, R.id.member01_name, "field 'member01_name'", TextView.class);
        target.member01_total = Utils.findRequiredViewAsType(view, R.id.member01_total, "field 'member01_total'", TextView.class);
        target.member01_ky = Utils.findRequiredViewAsType(view, R.id.member01_ky, "field 'member01_ky'", TextView.class);
        target.member01_money = Utils.findRequiredViewAsType(view, R.id.member01_money, "field 'member01_money'", TextView.class);
        target.level = Utils.findRequiredViewAsType(view, R.id.level, "field 'level'", TextView.class);
        target.pfl_root = Utils.findRequiredViewAsType(view, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
        // The grid field is bound to the demo_listview id, and the view there must be a
        // MyGridView.
        target.myPullListView = Utils.findRequiredViewAsType(view, R.id.demo_listview, "field 'myPullListView'", MyGridView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.member01_roundImg = null;
        target.member01_name = null;
        target.member01_total = null;
        target.member01_ky = null;
        target.member01_money = null;
        target.level = null;
        target.pfl_root = null;
        target.myPullListView = null;
    }
}
