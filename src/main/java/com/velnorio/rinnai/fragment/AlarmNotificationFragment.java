/*
 * Shows a confirm/cancel dialog built from a custom layout. Confirming relaunches the app's
 * launcher activity with the existing task cleared, and cancelling only closes the dialog. The
 * built dialog is kept in a field and handed back through getDialog.
 */
package com.velnorio.rinnai.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnorio.rinnai.R;

public class AlarmNotificationFragment extends DialogFragment {
	private Activity activity;
	private AlertDialog dialog;
	private View view;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_alarm_notification, null);

		// show() on the builder both creates and displays the dialog, so it is already visible
		// when it is returned to the fragment.
		dialog = new AlertDialog.Builder(getActivity(),R.style.mAlertDialog)
				.setView(view)
				.setPositiveButton(R.string.public_confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Relaunch the app's launcher activity on a fresh task
								Intent intent = getActivity()
										.getPackageManager()
										.getLaunchIntentForPackage(
												getActivity().getPackageName());
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// Clearing the task means the relaunched launcher activity starts
								// a fresh back stack instead of returning to screens that were
								// already open.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
							}
						})
				.setNegativeButton(R.string.public_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						}).show();
		return dialog;
	}

	public AlertDialog getDialog() {
		return dialog;
	}

}
