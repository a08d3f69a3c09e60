/*
 * Looks up the LNProgrameActivity's views by id, stores them in its fields and routes clicks on 27
 * of them to target.onClick through debouncing listeners. The constructor does every lookup at
 * once and fails if any required view is absent. unbind() later nulls the same fields and detaches
 * the listeners, so the activity no longer holds its views and the views no longer hold the
 * activity.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

/**
 * Binds the views and clicks of LNProgrameActivity; unbind() reverses every step.
 */
public class LNProgrameActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null marks that the bindings are gone.
   */
  private LNProgrameActivity target;
  /**
   * Holds each view given a click listener, in the order of ids below, so unbind() can detach
   * them; its length of 27 must equal the number of click ids, or the loop overruns the array.
   */
  private View[] clickViews = new View[27];

  @UiThread
  public LNProgrameActivity_ViewBinding(LNProgrameActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNProgrameActivity_ViewBinding(final LNProgrameActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view is not of the given
    // class; the quoted text names the field in that error message.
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
    target.AM10 = Utils.findRequiredViewAsType(source, R.id.AM10, "field 'AM10'", CheckableTextView.class);
    target.AM11 = Utils.findRequiredViewAsType(source, R.id.AM11, "field 'AM11'", CheckableTextView.class);
    target.PM10 = Utils.findRequiredViewAsType(source, R.id.PM10, "field 'PM10'", CheckableTextView.class);
    target.PM11 = Utils.findRequiredViewAsType(source, R.id.PM11, "field 'PM11'", CheckableTextView.class);
    target.TypeTv = Utils.findRequiredViewAsType(source, R.id.TypeTv, "field 'TypeTv'", TextView.class);
    // The field indecator is filled from the view whose id is indicator.
    target.indecator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indecator'", ImageView.class);
    target.programView = Utils.findRequiredViewAsType(source, R.id.programView, "field 'programView'", ProgramView.class);
    target.applyBtn = Utils.findRequiredViewAsType(source, R.id.Apply, "field 'applyBtn'", Button.class);
    // The 27 ids are all 24 AM and PM toggles plus NextIcon, PreIcon and Apply; Apply is also kept
    // in applyBtn above.
    int[] ids = {R.id.AM0, R.id.AM1, R.id.AM10, R.id.AM11, R.id.PM0, R.id.PM1, R.id.AM2, R.id.AM3, R.id.AM4, R.id.AM5, R.id.AM6, R.id.AM7, R.id.AM8, R.id.AM9, R.id.PM2, R.id.PM3, R.id.PM10, R.id.PM11, R.id.PM4, R.id.PM5, R.id.PM6, R.id.PM7, R.id.PM8, R.id.PM9, R.id.NextIcon, R.id.PreIcon, R.id.Apply};
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // Every click reaches the same target.onClick, which tells the views apart by the View
      // passed in; the debouncing base class drops repeat clicks that arrive in quick succession.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LNProgrameActivity target = this.target;
    // A second unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.AM10 = null;
    target.AM11 = null;
    target.PM10 = null;
    target.PM11 = null;
    target.TypeTv = null;
    target.indecator = null;
    target.programView = null;
    target.applyBtn = null;

    // Removing the listeners drops the reference to the activity that each view holds through its
    // anonymous listener.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
