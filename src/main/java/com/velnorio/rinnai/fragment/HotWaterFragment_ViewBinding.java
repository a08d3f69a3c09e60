/*
 * Looks up the TemperView by id in source and stores it in the fragment's temperView field,
 * throwing if the view is missing or of another type. Unbind clears that field once; a second call
 * finds no target and throws IllegalStateException.
 */
package com.velnorio.rinnai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.linnai.TemperView;

public class HotWaterFragment_ViewBinding implements Unbinder {
    private HotWaterFragment target;

    @UiThread
    public HotWaterFragment_ViewBinding(HotWaterFragment target, View source) {
        this.target = target;

        target.temperView = Utils.findRequiredViewAsType(source, R.id.TemperView, "field 'temperView'", TemperView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotWaterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.temperView = null;
    }
}
