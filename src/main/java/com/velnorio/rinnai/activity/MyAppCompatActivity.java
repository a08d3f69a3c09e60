package com.velnorio.rinnai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.velnorio.model.App;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.LNErrorDialog;
import com.velnorio.rinnai.fragment.UpdateFragment;
import com.velnorio.rinnai.widget.LoadingDialog;

/**
 * Base of the app's screens: puts each screen's layout under a title bar (back button, title, a
 * left and a right button), shows the loading dialog, and logs out. The first screen after login
 * also checks for a newer build.
 */
public class MyAppCompatActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected MainApplication mainApplication;
    /**
     * The press effect that screens start on a tapped view.
     */
    protected Animation animation;
    private TextView titleTv;
    private LoadingDialog loadingDialog;
    /**
     * True while the screen is in front; polling screens refresh only then.
     */
    protected boolean allowRefreshUI;
    private final Map<String, LNErrorDialog> errorDialogs = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainApplication = MainApplication.getInstance();
        animation = AnimationUtils.loadAnimation(this, R.anim.an);
        // The first screen after login checks for a newer build until one is found, keeps it in
        // the app record and offers it.
        if (savedInstanceState == null && isTaskRoot() && !mainApplication.getApp().isExistNewVersion()) {
            PgyUpdateManager.register(this, new UpdateManagerListener() {
                @Override
                public void onUpdateAvailable(String result) {
                    AppBean appBean = getAppBeanFromString(result);
                    App app = mainApplication.getApp();
                    app.setExistNewVersion(true);
                    app.setNewVersionCode(Integer.parseInt(appBean.getVersionCode()));
                    app.setNewVersionName(appBean.getVersionName());
                    app.setUpdateContent(appBean.getReleaseNote());
                    app.setDownloadURL(appBean.getDownloadURL());
                    new UpdateFragment().show(getFragmentManager(), "updateFragment");
                }

                @Override
                public void onNoUpdateAvailable() {
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        View base = getLayoutInflater().inflate(R.layout.layout_title_bar, null);
        FrameLayout content = (FrameLayout) base.findViewById(R.id.BaseContent);
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(base, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleTv = (TextView) findViewById(R.id.Tv_title);
        titleTv.setText(getTitle());
        findViewById(R.id.BackImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * A screen with a navigation drawer opens it from the home button; the others only set the
     * title bar up.
     */
    protected void initToolbar() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                    (Toolbar) findViewById(R.id.toolbar), R.string.app_name, R.string.app_name);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
        }
    }

    public void setBackIconVisible(boolean visible) {
        findViewById(R.id.BackImg).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the right button as a text when text is given, and as an icon when icon is not -1.
     */
    public void setRightBtn(boolean visible, String text, int icon) {
        setTitleButton((TextView) findViewById(R.id.RightTv), (ImageView) findViewById(R.id.RightImg), visible, text, icon);
    }

    /**
     * The button left of the title, next to the back button.
     */
    public void setLeftBtn(boolean visible, String text, int icon) {
        setTitleButton(null, (ImageView) findViewById(R.id.ReftImg), visible, text, icon);
    }

    private void setTitleButton(TextView textView, ImageView imageView, boolean visible, String text, int icon) {
        if (textView != null) {
            textView.setVisibility(visible && text != null ? View.VISIBLE : View.GONE);
            textView.setText(text);
        }
        imageView.setVisibility(visible && icon != -1 ? View.VISIBLE : View.GONE);
        if (icon != -1) {
            imageView.setImageResource(icon);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows a fault code once; a later poll that reports the same code shows nothing new.
     */
    public void showErrorDialog(String errorName) {
        if (!errorDialogs.containsKey(errorName)) {
            LNErrorDialog dialog = LNErrorDialog.newInstance(errorName);
            errorDialogs.put(errorName, dialog);
            dialog.show(getFragmentManager(), errorName);
        }
    }

    /**
     * Closes the fault dialogs once the device reports no fault.
     */
    public void clearErrors() {
        for (LNErrorDialog dialog : errorDialogs.values()) {
            dialog.dismissAllowingStateLoss();
        }
        errorDialogs.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        allowRefreshUI = true;
    }

    @Override
    protected void onPause() {
        allowRefreshUI = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the permissions that the request needs; the screen handles the answer in
     * onRequestPermissionsResult.
     */
    protected void permissionNotify(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Ends the session: the next start does not log in by itself, and the login screen opens in a
     * new task.
     */
    public void logout() {
        getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("keepSignedIn", false).commit();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("IsLogout", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
