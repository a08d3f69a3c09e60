/*
 * Shows the update notes held by the application's app record and, on confirm, sends the user to
 * get the new build. Builds whose app record marks them as mainland open the record's download URL
 * in a viewer. Other builds open the app's listing in the Play Store and fall back to the web
 * listing when the store can't be launched. Cancel finishes the host activity, not just the
 * dialog.
 */
package com.velnorio.rinnai.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;

public class UpdateFragment extends DialogFragment {
    private View view;
    private AlertDialog dialog;

    private MainApplication mainApplication;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mainApplication = MainApplication.getInstance();
        //获取上下文context
        view = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_update_notification, null);
        TextView tvNotification = (TextView) view.findViewById(R.id.tvNotification);
        // The notes come from the application singleton, so they must be loaded before this dialog
        // is created.
        tvNotification.setText(mainApplication.getApp().getUpdateContent());
        dialog = new AlertDialog.Builder(getActivity(), R.style.mAlertDialog)
                .setView(view)
                .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Uri uri = null;
                        // The app record decides the channel: its download URL for mainland
                        // builds, the store listing for all others.
                        if (mainApplication.getApp().isMainlandVersion()) {
                            uri = Uri.parse(mainApplication.getApp().getDownloadURL());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            uri = Uri.parse("market://details?id=com.velnorio.rinnai");
                            try {
                                // A null launch intent means the store package is not installed;
                                // throwing here reuses the catch below as the single fallback
                                // path.
                                Intent intent = mainApplication.getPackageManager().getLaunchIntentForPackage("com.android.vending");
                                // no Play Store installed: use the web fallback below
                                if (intent == null) {
                                    throw new ActivityNotFoundException();
                                }
                                // Pointing the intent at the store's URL handler opens the market
                                // URI inside the store; if that component is absent, startActivity
                                // throws and the web listing is opened instead.
                                intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
                                intent.setData(uri);
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.velnorio.rinnai"));
                                startActivity(intent);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Declining the update closes the host activity as well as the dialog.
                        getActivity().finish();
                    }
                })
                .show();
        return dialog;
    }
}
