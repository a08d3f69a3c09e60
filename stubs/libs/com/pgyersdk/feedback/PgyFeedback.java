// Stand-in for the Pgyer SDK (com.pgyersdk): a plain stand-in, not the SDK's code. It talks to no
// server; see PgyUpdateManager for the settings it reads.
package com.pgyersdk.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.pgyersdk.views.PgyerDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Feedback dialog. Sending does not reach any server: the text and the extra parameters are
 * written to the log under the tag "PgyFeedback".
 */
public class PgyFeedback {
    private static final PgyFeedback INSTANCE = new PgyFeedback();

    private final Map<String, String> moreParams = new LinkedHashMap<>();

    public static PgyFeedback getInstance() {
        return INSTANCE;
    }

    /** Parameters sent along with the next feedback; a dialog opened earlier still picks them up. */
    public void setMoreParam(String key, String value) {
        moreParams.put(key, value);
    }

    public void showDialog(Context context) {
        TextView title = new TextView(context);
        title.setText("Feedback");
        title.setPadding(32, 24, 32, 24);
        title.setBackgroundColor(PgyerDialog.getTitleBackgroundColor());
        title.setTextColor(PgyerDialog.getTitleTextColor());
        final EditText text = new EditText(context);
        new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(text)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("PgyFeedback", text.getText().toString() + " " + moreParams);
                        moreParams.clear();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
