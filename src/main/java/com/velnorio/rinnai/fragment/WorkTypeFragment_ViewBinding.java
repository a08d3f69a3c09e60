/*
 * Looks up WorkTypeFragment's 24 AM and PM toggles, its programView and its TypeTv in a given view
 * tree and stores them in the fragment's fields; unbind() sets those same fields back to null.
 * Unlike the activity binding, it registers no click listeners.
 */
package com.velnorio.rinnai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.linnai.CheckableTextView;
import com.velnorio.rinnai.activity.linnai.ProgramView;

/**
 * Fills and clears the view fields of WorkTypeFragment. One instance serves one bind and one
 * unbind.
 */
public class WorkTypeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is null once unbind() has run, which blocks a second unbind().
     */
    private WorkTypeFragment target;

    /**
     * There is no single-argument form: the caller passes the root of the fragment's view tree as
     * source, and every view is searched for under it, so the views must already be inflated.
     */
    @UiThread
    public WorkTypeFragment_ViewBinding(WorkTypeFragment target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class, so a layout that drops any of these ids fails at bind time rather than on first
        // use; the quoted text only labels the error.
        target.AM0 = Utils.findRequiredViewAsType(source, R.id.AM0, "field 'AM0'", CheckableTextView.class);
        target.AM1 = Utils.findRequiredViewAsType(source, R.id.AM1, "field 'AM1'", CheckableTextView.class);
        target.AM2 = Utils.findRequiredViewAsType(source, R.id.AM2, "field 'AM2'", CheckableTextView.class);
        target.AM3 = Utils.findRequiredViewAsType(source, R.id.AM3, "field 'AM3'", CheckableTextView.class);
        target.AM4 = Utils.findRequiredViewAsType(source, R.id.AM4, "field 'AM4'", CheckableTextView.class);
        target.AM5 = Utils.findRequiredViewAsType(source, R.id.AM5, "field 'AM5'", CheckableTextView.class);
        target.AM6 = Utils.findRequiredViewAsType(source, R.id.AM6, "field 'AM6'", CheckableTextView.class);
        target.AM7 = Utils.findRequiredViewAsType(source, R.id.AM7, "field 'AM7'", CheckableTextView.class);
        target.AM8 = Utils.findRequiredViewAsType(source, R.id.AM8, "field 'AM8'", CheckableTextView.class);
        target.AM9 = Utils.findRequiredViewAsType(source, R.id.AM9, "field 'AM9'", CheckableTextView.class);
        target.AM10 = Utils.findRequiredViewAsType(source, R.id.AM10, "field 'AM10'", CheckableTextView.class);
        target.AM11 = Utils.findRequiredViewAsType(source, R.id.AM11, "field 'AM11'", CheckableTextView.class);
        target.PM0 = Utils.findRequiredViewAsType(source, R.id.PM0, "field 'PM0'", CheckableTextView.class);
        target.PM1 = Utils.findRequiredViewAsType(source, R.id.PM1, "field 'PM1'", CheckableTextView.class);
        target.PM2 = Utils.findRequiredViewAsType(source, R.id.PM2, "field 'PM2'", CheckableTextView.class);
        target.PM3 = Utils.findRequiredViewAsType(source, R.id.PM3, "field 'PM3'", CheckableTextView.class);
        target.PM4 = Utils.findRequiredViewAsType(source, R.id.PM4, "field 'PM4'", CheckableTextView.class);
        target.PM5 = Utils.findRequiredViewAsType(source, R.id.PM5, "field 'PM5'", CheckableTextView.class);
        target.PM6 = Utils.findRequiredViewAsType(source, R.id.PM6, "field 'PM6'", CheckableTextView.class);
        target.PM7 = Utils.findRequiredViewAsType(source, R.id.PM7, "field 'PM7'", CheckableTextView.class);
        target.PM8 = Utils.findRequiredViewAsType(source, R.id.PM8, "field 'PM8'", CheckableTextView.class);
        target.PM9 = Utils.findRequiredViewAsType(source, R.id.PM9, "field 'PM9'", CheckableTextView.class);
        target.PM10 = Utils.findRequiredViewAsType(source, R.id.PM10, "field 'PM10'", CheckableTextView.class);
        target.PM11 = Utils.findRequiredViewAsType(source, R.id.PM11, "field 'PM11'", CheckableTextView.class);
        // ProgramView and CheckableTextView come from the activity package, the same classes the
        // program screen's binding uses.
        target.programView = Utils.findRequiredViewAsType(source, R.id.programView, "field 'programView'", ProgramView.class);
        target.TypeTv = Utils.findRequiredViewAsType(source, R.id.TypeTv, "field 'TypeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkTypeFragment target = this.target;
        // Throws on a second call, before any field is changed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every one of these fields reads as null, so the fragment no longer
        // holds any of the views.
        target.AM0 = null;
        target.AM1 = null;
        target.AM2 = null;
        target.AM3 = null;
        target.AM4 = null;
        target.AM5 = null;
        target.AM6 = null;
        target.AM7 = null;
        target.AM8 = null;
        target.AM9 = null;
        target.AM10 = null;
        target.AM11 = null;
        target.PM0 = null;
        target.PM1 = null;
        target.PM2 = null;
        target.PM3 = null;
        target.PM4 = null;
        target.PM5 = null;
        target.PM6 = null;
        target.PM7 = null;
        target.PM8 = null;
        target.PM9 = null;
        target.PM10 = null;
        target.PM11 = null;
        target.programView = null;
        target.TypeTv = null;
    }
}
