/*
 * Update-check screen. A button asks PgyUpdateManager whether a newer build exists, and when one
 * does, a confirmation dialog hands its download URL to AutoInstaller. The installer's state
 * listener, set once in initWidget, drives a determinate progress HUD through download start,
 * progress and completion. At startup the button is highlighted when the application object
 * already reports a new version. A snackbar tells the user when the current version is already the
 * latest.
 */
package com.velnorio.rinnai.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.util.AutoInstaller;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.util.LogUtil;

public class AppInfoActivity extends MyAppCompatActivity implements View.OnClickListener {
    private Button btCheckUpdate;
    private AutoInstaller installer;
    private KProgressHUD progress;
    private ViewGroup rlBottom;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        ButterKnife.bind(this);

        setTitle("检查更新");
        setBackIconVisible(true);
        initToolbar();

        initWidget();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    /**
     * HUD max is 100 so the scaled download percent maps onto it directly. The installer listener
     * is attached here, before any click can start a download, so progress is never missed.
     */
    private void initWidget() {
        progress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        btCheckUpdate = (Button) findViewById(R.id.btCheckUpdate);
        rlBottom = (ViewGroup) findViewById(R.id.rlBottom);
        // This only changes text and colour; a click still runs the same update query either way.
        if(mainApplication.getApp().isExistNewVersion()){
            btCheckUpdate.setText(R.string.update_download_newversion);
            btCheckUpdate.setBackgroundColor(ContextCompat.getColor(this,R.color.cloudwarm_orange));
        }
        installer = AutoInstaller.getDefault(this);
        installer.setOnStateChangedListener(new AutoInstaller.OnStateChangedListener() {
            @Override
            public void onStart() {
                // Guarded so a repeated start callback does not show the HUD twice.
                if (!progress.isShowing()) {
                    progress.show();
                }
            }

            @Override
            public void onComplete() {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onNeed2OpenService() {
                // Raised by the installer when it needs the accessibility service; the user is
                // only told, and no settings screen is opened.
                Toast.makeText(AppInfoActivity.this, "Please open Accessibility Service", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownLoad(float percent) {
                LogUtil.d(TAG, "Percent: " + percent);
                // Percent is treated as a fraction and the cast truncates, so 0.429 shows as 42 of
                // 100.
                progress.setProgress((int) (percent * 100));
            }
        });

        btCheckUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view within the helper's interval are dropped before the
        // animation or any request.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        v.startAnimation(animation);
        switch (v.getId()) {
            case R.id.btCheckUpdate:
                // The result arrives asynchronously through exactly one of the two callbacks
                // below.
                PgyUpdateManager.register(AppInfoActivity.this,
                        new UpdateManagerListener() {

                            @Override
                            public void onUpdateAvailable(final String result) {
                                // Parses the raw result string into an AppBean whose download URL
                                // the positive button uses.
                                AppBean appBean = getAppBeanFromString(result);
                                new AlertDialog.Builder(AppInfoActivity.this)
                                        .setTitle("更新")
                                        .setMessage("发现新版本，是否更新？")
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        LogUtil.d(TAG, "DownLoad URL: " + appBean.getDownloadURL());
                                                        // Download and install run through the installer,
                                                        // whose listener updates the HUD set up in
                                                        // initWidget.
                                                        installer.installFromUrl(appBean.getDownloadURL());
                                                    }
                                                })
                                        .setNegativeButton(
                                                "取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                            }

                            @Override
                            public void onNoUpdateAvailable() {
                                // Anchored on the bottom container found in initWidget.
                                Snackbar.make(rlBottom,R.string.dialog_this_version_is_already_latest,Snackbar.LENGTH_SHORT).show();
                            }
                        });
                break;
            default:
                break;
        }
    }

}
