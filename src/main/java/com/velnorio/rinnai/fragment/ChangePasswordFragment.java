/*
 * Collects the current, new and confirmed passwords in a dialog and forwards them to the host
 * activity's changePassword once checkPassword accepts them. The confirm button's handler is
 * attached in onShow rather than through the builder, so a failed check leaves the dialog open and
 * only a passing check closes it. The host activity must implement UserInfoView. It is cast when
 * the dialog is created, before any click can reach the handler.
 */
package com.velnorio.rinnai.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.viewInterface.UserInfoView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordFragment extends DialogFragment {
	private EditText etCurrentPassword;
	private EditText etNewPassword;
	private EditText etConfirmNewPassword;
	private AlertDialog dialog;
	private View view;
	private UserInfoView userInfoView;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_change_password, null);

		etCurrentPassword = (EditText) view
				.findViewById(R.id.etCurrentPassword);
		etNewPassword = (EditText) view.findViewById(R.id.etNewPassword);
		etConfirmNewPassword = (EditText) view
				.findViewById(R.id.etConfirmNewPassword);

		// Passing null as the positive listener still creates the button, and its real handler is
		// installed in onShow below.
		dialog = new AlertDialog.Builder(getActivity(), R.style.mAlertDialog)
				.setView(view).setPositiveButton(R.string.public_confirm, null)
				.setNegativeButton(R.string.public_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog
							}
						}).create();

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialogInterface) {

				// The button is looked up once the dialog is shown, not right after create(),
				// because it is only available from the shown dialog.
				Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (checkPassword()) {

							userInfoView.changePassword(etCurrentPassword
									.getText().toString(), etNewPassword
									.getText().toString());
							dialog.cancel();
						}
					}
				});
			}
		});

		userInfoView = (UserInfoView) getActivity();
		return dialog;
	}

	/**
	 * The checks run in a fixed order and stop at the first failure, showing one toast. The order
	 * is: any empty field, then new and confirm differing, then the new password failing the
	 * format, then the new password equal to the current one.
	 */
	private boolean checkPassword() {
		if (TextUtils.isEmpty(etCurrentPassword.getText())
				|| TextUtils.isEmpty(etNewPassword.getText())
				|| TextUtils.isEmpty(etConfirmNewPassword.getText())) {
			Toast.makeText(getActivity(),
					ErrorEvents.getError(getActivity(), 4, true),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!etNewPassword.getText().toString()
				.equals(etConfirmNewPassword.getText().toString())) {
			Toast.makeText(getActivity(),
					ErrorEvents.getError(getActivity(), 6, true),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!isPassword(etNewPassword.getText().toString())) {
			Toast.makeText(getActivity(),
					ErrorEvents.getError(getActivity(), 15, true),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (etNewPassword.getText().toString()
				.equals(etCurrentPassword.getText().toString())) {
			Toast.makeText(getActivity(),
					ErrorEvents.getError(getActivity(), 34, true),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	private boolean isPassword(String s) {
		// The anchored pattern requires 6 to 40 ASCII letters or digits. For example, "abc123"
		// passes, while "abc12" fails for being too short and "abc_123" fails because of the
		// underscore.
		Pattern p = Pattern.compile("^[a-zA-Z0-9]{6,40}$");
		Matcher m = p.matcher(s);
		return m.find();
	}

}
