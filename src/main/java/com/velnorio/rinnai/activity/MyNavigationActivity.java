/*
 * Abstract base screen that wraps a subclass's layout in a navigation drawer shell: onCreate sets
 * the shared base layout, inflates the layout id from mainLayoutId into llMain, fills the drawer
 * header with the current user's name and email, and shows a badge on the app-info menu item when
 * a newer version exists. Drawer selections start the matching screens and then close the drawer.
 * Each onResume decides through initPortrait whether to ask MyNavigationPresenter for the portrait
 * or show the newest local jpg, and the presenter reports back through the MyNavigationView
 * callbacks. errorNotify lets subclasses show the alarm dialog for one error code and a Snackbar
 * for all others.
 */
package com.velnorio.rinnai.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pgyersdk.feedback.PgyFeedback;
import com.pgyersdk.views.PgyerDialog;
import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.AlarmNotificationFragment;
import com.velnorio.rinnai.presenter.MyNavigationPresenter;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.MyNavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MyNavigationActivity extends MyAppCompatActivity implements MyNavigationView, NavigationView.OnNavigationItemSelectedListener {
    protected DrawerLayout drawer;
    protected NavigationView navigationView;
    protected LinearLayout llMain;
    protected CircleImageView civNavPortrait;
    /**
     * Created once in onCreate and reused, so errorNotify can check whether its dialog is already
     * open instead of showing a second copy.
     */
    protected AlarmNotificationFragment alarmNotificationFragment;
    protected TextView tvNavUsername, tvNavEmail;

    private MyNavigationPresenter myNavigationPresenter;

    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Per-user folder under external storage where portrait jpg files are looked up; it is set in
     * onCreate, so the portrait methods depend on onCreate having run.
     */
    private String imagePath;

    /**
     * Opens the feedback SDK dialog with a coloured title and attaches the current user's id plus
     * one "Gateway ID - i" entry per gateway, with i counting from 0; for a user with two gateways
     * the keys are "Gateway ID - 0" and "Gateway ID - 1". It reads the context field, so it only
     * works after onCreate.
     */
    private Runnable feedbackRunnable = new Runnable() {
        @Override
        public void run() {
            PgyerDialog.setDialogTitleBackgroundColor("#72BB38");
            PgyerDialog.setDialogTitleTextColor("#FFFFFF");
            PgyFeedback.getInstance().showDialog(context);
            PgyFeedback.getInstance().setMoreParam("User ID", mainApplication.getCurrentUser().getId());
            for (int i = 0; i < mainApplication.getCurrentUser().getGateways().size(); ++i) {
                PgyFeedback.getInstance().setMoreParam("Gateway ID - " + i, mainApplication.getCurrentUser().getGateway(i).getDeviceId());
            }
        }
    };
    private Handler handler;
    private Context context;

    /**
     * Layout resource of the subclass screen; onCreate inflates it into llMain in place of
     * anything already there.
     */
    protected abstract int mainLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        myNavigationPresenter = new MyNavigationPresenter(this);

        context = this;
        handler = new Handler();

        // Built from the current user's id, so a user must be signed in before this screen is
        // created.
        imagePath = Environment.getExternalStorageDirectory().getPath() + "/Cloudwarm/" + mainApplication.getCurrentUser().getId();

        llMain = (LinearLayout) findViewById(R.id.llMain);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Header view at index 0 holds the portrait, name and email views.
        View headView = navigationView.getHeaderView(0);

        civNavPortrait = (CircleImageView) headView.findViewById(R.id.civNavPortrait);
        tvNavUsername = (TextView) headView.findViewById(R.id.tvNavUsername);
        tvNavEmail = (TextView) headView.findViewById(R.id.tvNavEmail);

        Menu menu = navigationView.getMenu();
        // The badge lives in the action view of the app-info menu item and is shown only when the
        // application reports a newer version.
        TextView tvMsg = (TextView) menu.findItem(R.id.nav_info).getActionView().findViewById(R.id.tvMsg);
        if (mainApplication.getApp().isExistNewVersion()) {
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            tvMsg.setVisibility(View.GONE);
        }

        alarmNotificationFragment = new AlarmNotificationFragment();

        LayoutInflater inflater = getLayoutInflater();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llMain.removeAllViews();

        // Inflated without a parent, so the MATCH_PARENT params given here decide its size within
        // llMain.
        llMain.addView(inflater.inflate(mainLayoutId(), null), layoutParams);

        initToolbar();

        tvNavUsername.setText(mainApplication.getCurrentUser().getUsername());
        tvNavEmail.setText(mainApplication.getCurrentUser().getEmail());

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Returning false means the tapped item is not marked as selected in the drawer. Account,
     * feedback and help are skipped when the current screen already is that class, so no duplicate
     * is stacked; Wi-Fi setup and app info start a new screen on every tap. The drawer closes for
     * every item, including ids with no case here.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_account:
                if (!(this instanceof UserInfoActivity)) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.nav_wifi:
                Intent intent = new Intent();
                intent.setClass(this, ConfigWiFiActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_send:
                if (!(this instanceof FeedbackActivity)) {
                    intent = new Intent();
                    intent.setClass(this, FeedbackActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.nav_help:
                if (!(this instanceof FAQActivity)) {
                    intent = new Intent();
                    intent.setClass(this, FAQActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.nav_info:
                intent = new Intent();
                intent.setClass(this, AppInfoActivity.class);
                startActivity(intent);
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    /**
     * Reloads from the local folder after a successful fetch, so the newest jpg there is what
     * appears.
     */
    @Override
    public void onGetPortraitSuccess() {
        loadLocalLatestPortrait();
    }

    @Override
    public void onGetPortraitFailed(int errorId, boolean errorSrc) {
        String error = ErrorEvents.getError(this, errorId, errorSrc);
        Snackbar.make(llMain, error, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * A server name equal to the string "0" means the server has no portrait. The portrait is
     * fetched from the server when there is no local name or when the local and server names
     * differ. Otherwise the local file is used.
     */
    private void initPortrait() {
        if (!mainApplication.getCurrentUser().getServerPortraitName().equals("0")) {
            if (mainApplication.getCurrentUser().getLocalPortraitName() != null) {
                if (!mainApplication.getCurrentUser().getLocalPortraitName().equals(mainApplication.getCurrentUser().getServerPortraitName())) {
                    Log.d("local portrait name", mainApplication.getCurrentUser().getLocalPortraitName());
                    Log.d("server portrait name", mainApplication.getCurrentUser().getServerPortraitName());
                    Log.d("portrait", "get server");
                    myNavigationPresenter.getPortrait();
                } else {
                    loadLocalLatestPortrait();
                    Log.d("portrait", "get local");
                }
            } else {
                myNavigationPresenter.getPortrait();
                Log.d("portrait", "get server first");
            }
        } else {
            // With no server portrait, a local one is still shown if the user has a local portrait
            // name.
            if (mainApplication.getCurrentUser().getLocalPortraitName() != null) {
                loadLocalLatestPortrait();
            }
        }
    }

    /**
     * Uses the file FileUtil.getLatestFile returns for imagePath and extension "jpg"; when nothing
     * is found or the file is gone, the current image is left as it is.
     */
    private void loadLocalLatestPortrait() {
        File imageFile = FileUtil.getLatestFile(imagePath, "jpg");
        if (imageFile != null && imageFile.exists()) {
            civNavPortrait.setImageURI(Uri.parse(imageFile.getPath()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the portrait check repeats each time the
        // screen becomes visible, not only on creation.
        initPortrait();
    }

    /**
     * Error id 4 with errorSrc false opens the alarm dialog unless its dialog exists and is
     * already showing; a fragment that was never shown has no dialog yet and is shown directly.
     * Exceptions from show are swallowed, leaving the screen unchanged. Any other id or source
     * becomes a Snackbar with the message from ErrorEvents.
     */
    public void errorNotify(int errorId, boolean errorSrc) {
        if (errorId == 4 && !errorSrc) {
            if (alarmNotificationFragment != null) {
                try {
                    if (alarmNotificationFragment.getDialog() != null) {
                        if (!alarmNotificationFragment.getDialog().isShowing()) {
                            alarmNotificationFragment.show(getFragmentManager(), "alarmNotificationFragment");
                        }
                    } else {
                        alarmNotificationFragment.show(getFragmentManager(), "alarmNotificationFragment");
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        } else {
            Snackbar.make(llMain, ErrorEvents.getError(this, errorId, errorSrc), Snackbar.LENGTH_SHORT).show();
        }
    }
}
