/*
 * Gathers a feedback type, text, phone and email, plus the app version, device model and Android
 * release, and hands them to FeedbackPresenter. The presenter answers through the FeedbackView
 * callbacks. The send menu item shows the progress dialog, and both the success and failure
 * callbacks dismiss it. Phone and email start filled from the current user.
 */
package com.velnorio.rinnai.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.presenter.FeedbackPresenter;
import com.velnorio.rinnai.viewInterface.FeedbackView;
import com.velnorio.rinnai.widget.MyProgressDialog;
import com.velnorio.rinnai.widget.Spinner.NiceSpinner;

import java.util.Arrays;
import java.util.LinkedList;

public class FeedbackActivity extends MyNavigationActivity implements FeedbackView {

	private FeedbackPresenter feedbackPresenter;

	private NiceSpinner nsFeedbackType;
	private EditText etFeedback, etPhone, etEmail;
	private String appVersion, deviceMode, system,
			systemVersion;

	private MyProgressDialog progressDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("售后服务");
		setBackIconVisible(true);

		feedbackPresenter = new FeedbackPresenter(this);

		nsFeedbackType = (NiceSpinner) findViewById(R.id.nsFeedbackType);

		// The presenter gets the selected position, not the text, so the order of this list
		// decides which index each type sends.
		LinkedList<String> feedbackTypeSource = new LinkedList<>(Arrays.asList(
				getResources().getString(R.string.feedback_function_suggestion),
				getResources().getString(R.string.feedback_ui_suggestion),
				getResources().getString(R.string.feedback_new_requirement),
				getResources().getString(R.string.feedback_bug_feedback),
				getResources().getString(R.string.feedback_other)
		));
		nsFeedbackType.attachDataSource(feedbackTypeSource);

		etFeedback = (EditText) findViewById(R.id.etFeedback);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etEmail = (EditText) findViewById(R.id.etEmail);

		etPhone.setText(mainApplication.getCurrentUser().getPhone());
		etEmail.setText(mainApplication.getCurrentUser().getEmail());

		// These device and app details are read once here and sent with every feedback from this
		// screen.
		appVersion = getVersion();
		deviceMode = android.os.Build.MODEL;
		system = "Android";
		systemVersion = android.os.Build.VERSION.RELEASE;
		// getVersion is called a second time just for this log line.
		Log.e("info", "appVersion = " + getVersion() + "\ndeviceMode = " + android.os.Build.MODEL + "\nversionRelease = " + Build.VERSION.RELEASE);

		progressDialog = new MyProgressDialog(this);
		progressDialog.setMessage(getString(R.string.public_uploading));
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();
	}

	@Override
	protected int mainLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	public void onSendFeedbackSuccess() {
		progressDialog.dismiss();
		// The activity finishes straight after showing the snackbar.
		Snackbar.make(llMain, R.string.public_successfully, Snackbar.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onSendFeedbackFailed(int id, boolean isNetworkError) {
		progressDialog.dismiss();
		// ErrorEvents turns the failure id and network flag into the message text.
		String errorEvent = ErrorEvents.getError(this, id, isNetworkError);
		Snackbar.make(llMain, errorEvent, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_feedback, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_send_feedback) {
			// Dismissed by onSendFeedbackSuccess or onSendFeedbackFailed.
			progressDialog.show();
			// The user-entered fields are read at send time, so edits made after onCreate are
			// included.
			feedbackPresenter.sendFeedback(nsFeedbackType.getSelectedIndex(), etFeedback.getText().toString(),
					etEmail.getText().toString(), etPhone.getText().toString(), deviceMode, system, systemVersion, appVersion);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads the versionName of this app's own package with no flags; any exception yields "" so
	 * feedback can still be sent.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
