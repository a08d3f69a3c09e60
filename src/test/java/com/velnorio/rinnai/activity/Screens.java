package com.velnorio.rinnai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorio.model.Gateway;
import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.widget.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the gateway-line tests share: moving between screens and answering their dialogs. */
final class Screens {
    private Screens() {
    }

    /** Builds the activity the given one started last, which must be of class cls. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Opens the gateway list after a login, waits for its rows and for the list's own read, which
     * brings the boiler online (the login gives no boiler state), and taps the row at position.
     */
    static GatewayActivity gateway(int rows, int position) throws Exception {
        GatewayListActivity gateways = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        final ListView list = (ListView) gateways.findViewById(R.id.listViewDevice);
        CloudTest.waitUntil(() -> list.getCount() == rows && ((Gateway) list.getItemAtPosition(position)).getBoiler().isOnline());
        list.performItemClick(null, position, position);
        return next(gateways, GatewayActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the dialog it opened. */
    static Dialog click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the wheel dialog of the row, turns its wheel to index and confirms. */
    static void turnWheel(Activity activity, int row, int index) {
        Dialog dialog = click(activity, row);
        ((WheelView) dialog.findViewById(R.id.passw_1)).setCurrentItem(index);
        dialog.findViewById(R.id.ivConfirm).performClick();
    }

    static void confirm(Dialog dialog) {
        dialog.findViewById(android.R.id.button1).performClick();
    }

    /** In the location dialog, drags the wheel up by rows (0: a touch choosing the item shown) and confirms. */
    static void pick(Dialog location, int wheel, int rows) {
        View view = location.findViewById(wheel);
        float y = 200 - (rows == 0 ? -0.2f : rows * Math.max(1, view.getHeight() / 5f));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
        location.findViewById(R.id.ivConfirm).performClick();
    }

    /** Waits until the Snackbar on screen shows the text. */
    static void snackbar(final Activity activity, final int text) throws Exception {
        CloudTest.waitUntil(() -> {
            View view = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
            return view != null && ((TextView) view).getText().toString().equals(activity.getString(text));
        });
    }
}
