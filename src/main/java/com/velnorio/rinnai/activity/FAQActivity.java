/*
 * Shows a help page in a WebView, with the app_language string as the language query, and covers
 * it with a progress dialog until loading finishes.
 */
package com.velnorio.rinnai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnorio.api.ConstParameter;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.widget.MyProgressDialog;

/**
 * 帮助
 */
public class FAQActivity extends MyNavigationActivity {

	private WebView wvFAQ;
	private MyProgressDialog progressDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wvFAQ = (WebView) findViewById(R.id.wvFAQ);
		wvFAQ.getSettings().setJavaScriptEnabled(true);
		wvFAQ.loadUrl(ConstParameter.BASE_HOST + "/FAQ_Cloudwarm/index.php?language=" + getString(R.string.app_language));
		setTitle("帮助菜单");
		setBackIconVisible(true);

		progressDialog = new MyProgressDialog(this);
		progressDialog.setMessage(getString(R.string.public_loading));

		wvFAQ.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress below 100 shows the dialog and 100 dismisses it. The isShowing checks
				// keep repeated progress events from showing or dismissing it again.
				if (newProgress == 100) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else {
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
				}
			}
		});

		wvFAQ.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected int mainLayoutId() {
		return R.layout.activity_faq;
	}
}
