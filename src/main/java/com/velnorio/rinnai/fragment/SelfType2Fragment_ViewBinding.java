/*
 * Connects a SelfType2Fragment to its inflated layout. The constructor finds each of the 24 hour
 * cells plus programView and TypeTv under the source view and stores them in the fragment's
 * fields. It also gives every hour cell a click listener that forwards to the fragment's onClick.
 * Each cell is also kept in a private field so unbind can later detach its listener. unbind may
 * succeed only once; it clears the fragment's view fields and the listeners, which drops the
 * references between the views and the fragment in both directions.
 */
package com.velnorio.rinnai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.linnai.CheckableTextView;
import com.velnorio.rinnai.activity.linnai.ProgramView;

public class SelfType2Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null and treats that null as its marker that the
   * bindings are already cleared.
   */
  private SelfType2Fragment target;

  /**
   * Each hour cell's view is held here only so unbind can remove the listener it was given. The
   * fields map one to one onto AM0–AM11 and PM0–PM11.
   */
  private View am0ClickView;
  private View am1ClickView;
  private View am2ClickView;
  private View am3ClickView;
  private View am4ClickView;
  private View am5ClickView;
  private View am6ClickView;
  private View am7ClickView;
  private View am8ClickView;
  private View am9ClickView;
  private View am10ClickView;
  private View am11ClickView;
  private View pm0ClickView;
  private View pm1ClickView;
  private View pm2ClickView;
  private View pm3ClickView;
  private View pm4ClickView;
  private View pm5ClickView;
  private View pm6ClickView;
  private View pm7ClickView;
  private View pm8ClickView;
  private View pm9ClickView;
  private View pm10ClickView;
  private View pm11ClickView;

  /**
   * Attaches listeners to views, so it must run on the UI thread. If an id is missing under
   * source, findRequiredView throws with the quoted description naming the field and method. If a
   * view has the wrong class, castView throws. The layout and the fields therefore have to stay in
   * step.
   */
  @UiThread
  public SelfType2Fragment_ViewBinding(final SelfType2Fragment target, View source) {
    this.target = target;

    // One local variable is reused for every cell. Each block finds the view, casts it into the
    // fragment field, remembers it for unbind, then installs the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.AM0, "field 'AM0' and method 'onClick'");
    target.AM0 = Utils.castView(view, R.id.AM0, "field 'AM0'", CheckableTextView.class);
    am0ClickView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener. DebouncingOnClickListener ignores clicks that arrive before its
    // posted re-enable runs, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // clickedView is passed through unchanged, so the fragment's switch on the view's id and
        // its tag decide what happens.
        target.onClick(clickedView);
      }
    });
    // AM1 repeats the AM0 pattern; the remaining blocks differ only in id, field and stored click
    // view.
    view = Utils.findRequiredView(source, R.id.AM1, "field 'AM1' and method 'onClick'");
    target.AM1 = Utils.castView(view, R.id.AM1, "field 'AM1'", CheckableTextView.class);
    am1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM2, "field 'AM2' and method 'onClick'");
    target.AM2 = Utils.castView(view, R.id.AM2, "field 'AM2'", CheckableTextView.class);
    am2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM3, "field 'AM3' and method 'onClick'");
    target.AM3 = Utils.castView(view, R.id.AM3, "field 'AM3'", CheckableTextView.class);
    am3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM4, "field 'AM4' and method 'onClick'");
    target.AM4 = Utils.castView(view, R.id.AM4, "field 'AM4'", CheckableTextView.class);
    am4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM5, "field 'AM5' and method 'onClick'");
    target.AM5 = Utils.castView(view, R.id.AM5, "field 'AM5'", CheckableTextView.class);
    am5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM6, "field 'AM6' and method 'onClick'");
    target.AM6 = Utils.castView(view, R.id.AM6, "field 'AM6'", CheckableTextView.class);
    am6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM7, "field 'AM7' and method 'onClick'");
    target.AM7 = Utils.castView(view, R.id.AM7, "field 'AM7'", CheckableTextView.class);
    am7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM8, "field 'AM8' and method 'onClick'");
    target.AM8 = Utils.castView(view, R.id.AM8, "field 'AM8'", CheckableTextView.class);
    am8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM9, "field 'AM9' and method 'onClick'");
    target.AM9 = Utils.castView(view, R.id.AM9, "field 'AM9'", CheckableTextView.class);
    am9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM10, "field 'AM10' and method 'onClick'");
    target.AM10 = Utils.castView(view, R.id.AM10, "field 'AM10'", CheckableTextView.class);
    am10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.AM11, "field 'AM11' and method 'onClick'");
    target.AM11 = Utils.castView(view, R.id.AM11, "field 'AM11'", CheckableTextView.class);
    am11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // PM0 starts the second twelve cells, matching index 12 in the fragment's AmPms array. The
    // binding itself does not depend on that order.
    view = Utils.findRequiredView(source, R.id.PM0, "field 'PM0' and method 'onClick'");
    target.PM0 = Utils.castView(view, R.id.PM0, "field 'PM0'", CheckableTextView.class);
    pm0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM1, "field 'PM1' and method 'onClick'");
    target.PM1 = Utils.castView(view, R.id.PM1, "field 'PM1'", CheckableTextView.class);
    pm1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM2, "field 'PM2' and method 'onClick'");
    target.PM2 = Utils.castView(view, R.id.PM2, "field 'PM2'", CheckableTextView.class);
    pm2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM3, "field 'PM3' and method 'onClick'");
    target.PM3 = Utils.castView(view, R.id.PM3, "field 'PM3'", CheckableTextView.class);
    pm3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM4, "field 'PM4' and method 'onClick'");
    target.PM4 = Utils.castView(view, R.id.PM4, "field 'PM4'", CheckableTextView.class);
    pm4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM5, "field 'PM5' and method 'onClick'");
    target.PM5 = Utils.castView(view, R.id.PM5, "field 'PM5'", CheckableTextView.class);
    pm5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM6, "field 'PM6' and method 'onClick'");
    target.PM6 = Utils.castView(view, R.id.PM6, "field 'PM6'", CheckableTextView.class);
    pm6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM7, "field 'PM7' and method 'onClick'");
    target.PM7 = Utils.castView(view, R.id.PM7, "field 'PM7'", CheckableTextView.class);
    pm7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM8, "field 'PM8' and method 'onClick'");
    target.PM8 = Utils.castView(view, R.id.PM8, "field 'PM8'", CheckableTextView.class);
    pm8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM9, "field 'PM9' and method 'onClick'");
    target.PM9 = Utils.castView(view, R.id.PM9, "field 'PM9'", CheckableTextView.class);
    pm9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.PM10, "field 'PM10' and method 'onClick'");
    target.PM10 = Utils.castView(view, R.id.PM10, "field 'PM10'", CheckableTextView.class);
    pm10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // PM11 is the last of the 24 clickable cells.
    view = Utils.findRequiredView(source, R.id.PM11, "field 'PM11' and method 'onClick'");
    target.PM11 = Utils.castView(view, R.id.PM11, "field 'PM11'", CheckableTextView.class);
    pm11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // programView and TypeTv get no listener, so they have no stored click view.
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.programView = Utils.findRequiredViewAsType(source, R.id.programView, "field 'programView'", ProgramView.class);
    target.TypeTv = Utils.findRequiredViewAsType(source, R.id.TypeTv, "field 'TypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfType2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the resets means the guard still trips on a later call even if a step
    // below throws.
    this.target = null;

    // The fragment's view fields are nulled so it no longer holds the layout; any code that reads
    // them afterwards sees null.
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
    // programView and TypeTv have no listeners, so nulling their fields is all they need.
    target.programView = null;
    target.TypeTv = null;

    // Removing each listener breaks the reference from the view back to the fragment captured in
    // its anonymous class; the stored click view is then nulled as well.
    am0ClickView.setOnClickListener(null);
    am0ClickView = null;
    am1ClickView.setOnClickListener(null);
    am1ClickView = null;
    am2ClickView.setOnClickListener(null);
    am2ClickView = null;
    am3ClickView.setOnClickListener(null);
    am3ClickView = null;
    am4ClickView.setOnClickListener(null);
    am4ClickView = null;
    am5ClickView.setOnClickListener(null);
    am5ClickView = null;
    am6ClickView.setOnClickListener(null);
    am6ClickView = null;
    am7ClickView.setOnClickListener(null);
    am7ClickView = null;
    am8ClickView.setOnClickListener(null);
    am8ClickView = null;
    am9ClickView.setOnClickListener(null);
    am9ClickView = null;
    am10ClickView.setOnClickListener(null);
    am10ClickView = null;
    am11ClickView.setOnClickListener(null);
    am11ClickView = null;
    pm0ClickView.setOnClickListener(null);
    pm0ClickView = null;
    pm1ClickView.setOnClickListener(null);
    pm1ClickView = null;
    pm2ClickView.setOnClickListener(null);
    pm2ClickView = null;
    pm3ClickView.setOnClickListener(null);
    pm3ClickView = null;
    pm4ClickView.setOnClickListener(null);
    pm4ClickView = null;
    pm5ClickView.setOnClickListener(null);
    pm5ClickView = null;
    pm6ClickView.setOnClickListener(null);
    pm6ClickView = null;
    pm7ClickView.setOnClickListener(null);
    pm7ClickView = null;
    pm8ClickView.setOnClickListener(null);
    pm8ClickView = null;
    pm9ClickView.setOnClickListener(null);
    pm9ClickView = null;
    pm10ClickView.setOnClickListener(null);
    pm10ClickView = null;
    // PM11 is the last cell; after this the binding holds no views and no fragment.
    pm11ClickView.setOnClickListener(null);
    pm11ClickView = null;
  }
}
