/*
 * Performs ButterKnife's lookups for ViewHolder: the constructor finds each view in the row and
 * stores it in the holder's fields, and unbind clears those fields again.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class ViewHolder_ViewBinding implements Unbinder {
    private ViewHolder target;

    @UiThread
    public ViewHolder_ViewBinding(ViewHolder target, View source) {
        this.target = target;

        // checkBox may be absent and then stays null; the three required views throw when missing;
        // itemLayout is looked up directly and may be null.
        target.checkBox = Utils.findOptionalViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.TimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'TimeTv'", TextView.class);
        target.Icon = Utils.findRequiredViewAsType(source, R.id.MsgImg, "field 'Icon'", ImageView.class);
        target.ContentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'ContentTv'", TextView.class);
        target.itemLayout = source.findViewById(R.id.itemLayout);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolder target = this.target;
        // target is cleared by the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
        target.TimeTv = null;
        target.Icon = null;
        target.ContentTv = null;
        target.itemLayout = null;
    }
}
