/*
 * Shows and edits the settings of one gateway, picked from the current user's gateway list by the
 * position passed in the launching intent. onCreate resolves that Gateway, builds the presenter
 * around it, wires the views and listeners, and shows a loading dialog that the info-load
 * callbacks dismiss. User actions (rename, bind, unbind, weather location, time zone, outdoor
 * temperature source, house picture) go through confirmation or input dialogs to presenter calls.
 * The presenter answers through the GatewayInfoView callbacks, which refresh the views by reading
 * back the same shared Gateway instance. A successful bind or unbind relaunches the app from its
 * launch intent.
 */
package com.velnorio.rinnai.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.model.Gateway;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.ChooseLocationFragment;
import com.velnorio.rinnai.fragment.TimeZoneFragment;
import com.velnorio.rinnai.presenter.GatewayInfoPresenter;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.GatewayInfoView;
import com.velnorio.rinnai.widget.MyProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Acts as the GatewayInfoView the presenter reports to, and overrides setPicToView to receive the
 * picture chosen through the inherited camera and album flow.
 */
public class GatewayInfoActivity extends MyCameraRequestActivity implements GatewayInfoView {


    private LinearLayout llWebWeatherLocation;
    private RadioGroup rgOutdoorTempSource;
    private RadioButton rbBoilerSensor;
    private RadioButton rbInternet;
    private RelativeLayout mainLayout;
    private LinearLayout llTimeZone;
    private TextView tvGatewayName;
    private TextView tvGatewayId;
    private TextView tvWebWeatherLocation;
    private TextView tvTimeZone;
    private TextView tvBindGateway;
    private TextView tvUnbindGateway;
    private ImageView ivEditGatewayName;
    private TextView tvMAC;
    private TextView tvHost;


    private CircleImageView civHouse;
    private MyProgressDialog progressDialog;
    private GatewayInfoPresenter gatewayInfoPresenter;
    /**
     * Shared with the presenter from construction. The success callbacks read names, location,
     * time zone and host from this instance rather than from callback arguments.
     */
    private    Gateway gateway;
    /**
     * Index into the current user's gateway list; it is 0 when the intent carries no
     * "gatewayPosition" extra. It is also handed to the presenter through getGatewayPosition and
     * to unbindGateway.
     */
    private int gatewayPosition;
    /**
     * Stays false until the first successful info load, so the radio group listener ignores the
     * programmatic check made while the loaded values are filled in.
     */
    private boolean initialized = false;
    /**
     * Root path plus device id; passed to FileUtil.getLatestFile with extension "jpg" to find this
     * gateway's newest cached house picture.
     */
    private String imageFilePath;


    @Override
    public int getGatewayPosition() {
        return gatewayPosition;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: the gateway, imageFilePath and presenter all depend on this position,
        // and initWidget already calls into the presenter.
        gatewayPosition = getIntent().getIntExtra("gatewayPosition", 0);
        gateway= mainApplication.getCurrentUser().getGateway(gatewayPosition);
        imageFilePath= FileUtil.CLOUDWARM_ROOT_PATH+gateway.getDeviceId();
        // The presenter has to exist before initWidget, because initWidget requests the gateway
        // info and may ask for the title image.
        gatewayInfoPresenter = new GatewayInfoPresenter(this, gateway);
        initWidget();
        initWidgetFunction();
        // The dialog is created in initWidget, so it can only be shown after it.
        // onGetGatewayInfoSuccess or onGetGatewayInfoFailed dismisses it.
        progressDialog.show();
    }


    /**
     * Only delegates to the parent toolbar setup.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
    }



    @Override
    protected int mainLayoutId() {
        return R.layout.activity_gateway_info;
    }


    private void initWidget() {
        mainLayout=(RelativeLayout) findViewById(R.id.mainLayout);
        llWebWeatherLocation = (LinearLayout) findViewById(R.id.llWebWeatherLocation);
        llTimeZone = (LinearLayout) findViewById(R.id.llTimeZone);
        tvBindGateway = (TextView) findViewById(R.id.tvBindGateway);
        tvUnbindGateway = (TextView) findViewById(R.id.tvUnbindGateway);
        tvGatewayName = (TextView) findViewById(R.id.tvGatewayName);
        tvGatewayId = (TextView) findViewById(R.id.tvGatewayId);
        tvWebWeatherLocation = (TextView) findViewById(R.id.tvWebWeatherLocation);
        tvTimeZone = (TextView) findViewById(R.id.tvTimeZone);
        tvMAC = (TextView) findViewById(R.id.tvMAC);
        tvHost=(TextView)findViewById(R.id.tvHost);

        rgOutdoorTempSource = (RadioGroup) findViewById(R.id.rgOutdoorTempSource);
        rbBoilerSensor = (RadioButton) findViewById(R.id.rbBoilerSensor);
        rbInternet = (RadioButton) findViewById(R.id.rbInternet);
        civHouse = (CircleImageView) findViewById(R.id.civHouse);
        ivEditGatewayName = (ImageView) findViewById(R.id.ivEditGatewayName);

        // The dialog is created before the info request is sent, because the info callbacks
        // dismiss it.
        progressDialog= new MyProgressDialog(this);
        progressDialog.setMessage(getString(R.string.public_loading));
        gatewayInfoPresenter.getGatewayInfo();

        // Runs after civHouse is found, since the cached or downloaded picture is shown in it.
        initGatewayImage(civHouse);
    }


    private void initWidgetFunction() {
        WidgetOnClickListener listener = new WidgetOnClickListener();
        llWebWeatherLocation.setOnClickListener(listener);
        llTimeZone.setOnClickListener(listener);
        tvBindGateway.setOnClickListener(listener);
        tvUnbindGateway.setOnClickListener(listener);
        civHouse.setOnClickListener(listener);

        ivEditGatewayName.setOnClickListener(listener);
        rgOutdoorTempSource.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                // Skips changes made before the first load completes. This includes the setChecked
                // call in onGetGatewayInfoSuccess, which fires this listener while the flag is
                // still false.
                if (!initialized)
                    return;

                // 0 = internet weather, 1 = boiler sensor
                if (gateway.getOutdoorTempSource() == (checkedId == rbInternet.getId() ? 0 : 1)) {
                    // Stops a second dialog when the Cancel handler below re-checks the old
                    // button. Example: the stored source is 1 and the user taps Internet, then
                    // cancels. rbBoilerSensor is checked again, this listener fires with its id,
                    // and 1 == 1 returns here.
                    return;
                }

                // Nothing changes on the gateway until the user confirms. Confirm sends the new
                // code (0 for Internet, 1 for boiler sensor) to the presenter.
                new AlertDialog.Builder(GatewayInfoActivity.this,R.style.mAlertDialog)
                        .setMessage(R.string.public_confirm_change)
                        .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {  //确认按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gatewayInfoPresenter.setOutdoorTempSource(gateway.getDeviceId(), checkedId == rbInternet.getId() ? 0 : 1);
                            }
                        }).setNegativeButton(R.string.public_cancel,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With only two buttons, checking the other one restores the previous
                        // selection.
                        if(checkedId==rbInternet.getId()){
                            rbBoilerSensor.setChecked(true);
                        }else{
                            rbInternet.setChecked(true);
                        }
                    }
                }).show();

            }
        });
    }






    /**
     * One listener shared by all clickable views, which dispatches on the clicked view's id.
     */
    private class WidgetOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvBindGateway:
                    addGateway();
                    break;
                case R.id.tvUnbindGateway:
                    // Passes the same position used to look up the gateway in onCreate.
                    removeGateway(gatewayPosition);
                    break;
                case R.id.llWebWeatherLocation:
                    new ChooseLocationFragment().show(getFragmentManager(),"chooseLocationFragment");
                    break;
                case R.id.llTimeZone:
                    new TimeZoneFragment().show(getFragmentManager(),"timeZoneFragment");
                    break;
                case R.id.ivEditGatewayName:
                    editGateway();
                    break;
                case R.id.civHouse:
                    // The tap on the house picture opens a chooser dialog. Its buttons are wired
                    // after show(), and each button cancels the dialog whatever the permission
                    // outcome.
                    final View dialogView = LayoutInflater.from( GatewayInfoActivity.this).inflate(R.layout.dialog_choose_pic_source, null);
                    final Button btFromCamera=(Button)dialogView.findViewById(R.id.btFromCamera);
                    final Button btFromAlbum=(Button)dialogView.findViewById(R.id.btFromAlbum);

                    final AlertDialog imgSourceDialog= new AlertDialog.Builder( GatewayInfoActivity.this,R.style.mAlertDialog)
                            .setView(dialogView)
                            .setNegativeButton(R.string.public_cancel,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                    btFromCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If
                            // either is missing, it asks for both under request code 1 instead of
                            // opening the camera.
                            if (ContextCompat.checkSelfPermission( GatewayInfoActivity.this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED
                                    ||ContextCompat.checkSelfPermission( GatewayInfoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
                                permissionNotify(1, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            } else {
                                openCamera();
                            }
                            imgSourceDialog.cancel();
                        }
                    });

                    btFromAlbum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The album path needs only WRITE_EXTERNAL_STORAGE and uses request
                            // code 2 when it is missing.
                            if (ContextCompat.checkSelfPermission( GatewayInfoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                permissionNotify(2,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            } else {
                                openAlbum();
                            }
                            imgSourceDialog.cancel();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip) {
        // Forwards all six location values unchanged. The label changes only in
        // onSetWeatherLocationSuccess.
        gatewayInfoPresenter.setWeatherLocation(country, countryCode, province, city, owmId, zip);
    }

    @Override
    public void onGetGatewayInfoSuccess() {
        tvGatewayName.setText(gateway.getName());
        tvGatewayId.setText(gateway.getDeviceId());
        // The location is shown only if it is non-empty after removing spaces and is not the
        // literal text "null". For example, "  " or "null" both show the choose-location prompt.
        tvWebWeatherLocation.setText(((!gateway.getWebWeatherLocation().replace(" ","").equals("")))&&(!gateway.getWebWeatherLocation().equals("null"))? gateway.getWebWeatherLocation() :getResources().getString(R.string.gateway_info_pls_choose_location));
        tvTimeZone.setText(formatTimeZone(gateway.getTimeZone()));
        tvMAC.setText(getMac(gateway.getDeviceId()));
        // A host equal to the literal "null" is shown as the default-server label.
        tvHost.setText(gateway.getHost().equals("null")?getResources().getString(R.string.gateway_info_default_server):gateway.getHost());
        // Any source value other than 1 selects Internet. initialized is still false at this
        // point, so the resulting listener call returns early.
        if (gateway.getOutdoorTempSource() == 1)
            rbBoilerSensor.setChecked(true);
        else rbInternet.setChecked(true);
        // From here on, user changes to the radio group raise the confirmation dialog.
        initialized = true;
        // Any exception thrown by dismiss is caught and ignored, so the callback still completes.
        try{
            progressDialog.dismiss();
        }catch (Exception e){

        }

    }

    @Override
    public void onGetGatewayInfoFailed(int status, boolean cloudRequest) {
       // llMain is the parent layout inherited from the base activity, used as the Snackbar
       // anchor. The message comes from ErrorEvents, based on the status and whether it was a
       // cloud request.
       Snackbar.make(llMain, ErrorEvents.getError(this,status,cloudRequest), Snackbar.LENGTH_SHORT).show();
        try{
            progressDialog.dismiss();
        }catch (Exception e){

        }
    }



    @Override
    public void onSetWeatherLocationSuccess() {
        // Shows the stored location text directly, without the blank or "null" fallback used when
        // the info is loaded.
        tvWebWeatherLocation.setText(gateway.getWebWeatherLocation());
    }

    @Override
    public void onSetWeatherLocationFailed(int status, boolean cloudRequest) {
        Snackbar.make(llMain, ErrorEvents.getError(this,status,cloudRequest), Snackbar.LENGTH_SHORT).show();
    }



    // Builds the MAC address from the fixed "ac:cf" prefix and the hex form of the device id
    private String getMac(String id) {
        // The id is the decimal form of the last four MAC bytes, padded to eight hex digits.
        // Example: "305419896" becomes hex 12345678 and then "AC:CF:12:34:56:78".
        String originHex = String.format("%08x", Long.parseLong(id));
        String mac = "ac:cf";
        // Each pass appends two hex digits: i = 0 takes characters 0–1 and i = 3 takes characters
        // 6–7, giving four octets after the two-octet prefix.
        for (int i = 0; i < 4; i++) {
            mac += (":" + originHex.substring(i * 2, i * 2 + 2));
        }
        return mac.toUpperCase();

    }

    /**
     * Collects a name and a device id for a new gateway. Confirm shows the progress dialog and
     * passes the id first, then the name. Cancel does nothing, and success relaunches the app.
     */
    private void addGateway() {
        View dialogView = LayoutInflater.from( this).inflate(R.layout.dialog_bind_gateway, null);
        final EditText etDeviceName = (EditText) dialogView.findViewById(R.id.etDeviceName);
        final EditText etDeviceId = (EditText) dialogView.findViewById(R.id.etDeviceID);

        new AlertDialog.Builder(this,R.style.mAlertDialog)
                .setView(dialogView)
                .setNegativeButton(R.string.public_cancel,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                gatewayInfoPresenter.bindGateway(etDeviceId.getText().toString(), etDeviceName.getText().toString());
            }
        }).show();
    }

    /**
     * Pre-fills the current name and shows the device id as read-only text, so only the name can
     * be changed. onSetGatewayNameSuccess then reads the new name back from the gateway.
     */
    private void editGateway() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_gateway, null);
        final EditText etDeviceName = (EditText) dialogView.findViewById(R.id.etDeviceName);
        final TextView tvDeviceId = (TextView) dialogView.findViewById(R.id.tvDeviceID);
        etDeviceName.setText(gateway.getName());
        tvDeviceId.setText(gateway.getDeviceId());
        new AlertDialog.Builder(this,R.style.mAlertDialog)
                .setView(dialogView)
                .setNegativeButton(R.string.public_cancel,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                gatewayInfoPresenter.setGatewayName(etDeviceName.getText().toString());
            }
        }).show();
    }

    /**
     * Asks for confirmation, then unbinds the gateway at the given position. On success the app
     * restarts. On failure a Snackbar is shown and the progress dialog is dismissed.
     */
    private void removeGateway(final int position) {
        new AlertDialog.Builder(this,R.style.mAlertDialog).setMessage(R.string.dialog_confirm_remove_device)
                .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {  //确认按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        gatewayInfoPresenter.unbindGateway(position);
                    }
                }).setNegativeButton(R.string.public_cancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
    /**
     * Decides whether to show the cached picture or fetch one, in three cases. A newest jpg is
     * found and exists: it is shown, and a download happens only if the server name is set, is not
     * "null", and differs from the local name. A file is found but no longer exists: the image is
     * always fetched. No file is found: the image is fetched unless the server name is "null".
     */
    private void initGatewayImage(ImageView pic){
        File file = FileUtil.getLatestFile(imageFilePath, "jpg");
        if(file!=null) {
            if (file.exists()) {
                // The local name is the file name up to its first dot. For example, "1234.jpg"
                // gives "1234", which is then compared with the server image name.
                gateway.setLocalImageName(file.getName().split("\\.")[0]);
                pic.setImageURI(Uri.parse(file.getPath()));
                // Example: a local file "abc.jpg" and a server name "abd" trigger a download,
                // while a server name "abc" does not.
                if ((gateway.getServerImageName()!= null)&&(!gateway.getServerImageName().equals("null"))&&!gateway.getLocalImageName().equals(gateway.getServerImageName())) {
                    Log.d("download","serverImage");
                    gatewayInfoPresenter.getTitleImage(gateway.getDeviceId());
                }
            } else {
                gatewayInfoPresenter.getTitleImage(gateway.getDeviceId());

            }
        }else {
            if (!gateway.getServerImageName().equals("null")) {
                Log.d("download","serverImage");
                gatewayInfoPresenter.getTitleImage(gateway.getDeviceId());
            }
        }

    }
    @Override
    public void onSetTitleImageSuccess(){

    }
    @Override
    public void onSetTitleImageFailed(int status, boolean cloudRequest) {
        Snackbar.make(llMain, ErrorEvents.getError(this,status,cloudRequest), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The callback carries no image. It re-reads the newest jpg from disk, so the presenter must
     * have stored the download under imageFilePath by now.
     */
    @Override
    public void onGetTitleImageSuccess() {
       File file = FileUtil.getLatestFile(imageFilePath, "jpg");

        if ((file!=null)&&file.exists()){
            civHouse.setImageURI(Uri.parse(file.getPath()));
        }
    }

    @Override
    public void onGetTitleImageFailed(int status, boolean cloudRequest) {
        Snackbar.make(llMain, ErrorEvents.getError(this,status,cloudRequest), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSetGatewayNameSuccess() {
        // The new name is read from the gateway, not from the dialog text.
        tvGatewayName.setText(gateway.getName());
        Snackbar.make(llMain, getString(R.string.public_set_successfully), Snackbar.LENGTH_SHORT).show();
        try{
            progressDialog.dismiss();
        }catch (Exception ignored){

        }
    }

    @Override
    public void onSetGatewayNameFailed(int status, boolean cloudRequest) {
        Snackbar.make(llMain, getString(R.string.public_failed_to_set), Snackbar.LENGTH_SHORT).show();
        try{
            progressDialog.dismiss();
        }catch (Exception ignored){

        }
    }



    /**
     * When resetAll is true, a dialog shows restartMsg and relaunches only on confirm. When it is
     * false, the app relaunches immediately and restartMsg is not used. Both callers in this class
     * pass false.
     */
    private void restartApp(String restartMsg ,boolean resetAll) {
        if (resetAll) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_notification, null);
            TextView tvNotification = (TextView) dialogView.findViewById(R.id.tvNotification);
            new AlertDialog.Builder(this,R.style.mAlertDialog)
                    .setView(dialogView)
                    .setNegativeButton(R.string.public_cancel,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    // CLEAR_TOP together with CLEAR_TASK clears the current task, so the app
                    // starts over from its launcher activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }).show();
            // The message is set after show(). This works because the dialog holds the inflated
            // view already referenced here.
            tvNotification.setText(restartMsg);

        } else {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
    }

    @Override
    public void setTimeZone(int timeZone, boolean enableDayLightSaving) {
        // Logs the offset and the daylight-saving flag as 1 or 0.
        Log.d("TimeZone","timezone"+timeZone+", daylight"+(enableDayLightSaving?"1":"0"));
        gatewayInfoPresenter.setTimeZone(timeZone,enableDayLightSaving);
        // The dialog message is replaced, and it stays "uploading" for later shows of this same
        // progress dialog.
        progressDialog.setMessage(getString(R.string.public_uploading));
        progressDialog.show();
    }

    @Override
    public void onSetTimeZoneSuccess() {
        Snackbar.make(llMain, getString(R.string.public_set_successfully), Snackbar.LENGTH_SHORT).show();
        try{
            progressDialog.dismiss();
        }catch (Exception ignored){

        }
        // Refreshes the label from the gateway after success, using formatTimeZone.
        tvTimeZone.setText(formatTimeZone(gateway.getTimeZone()));
    }

    @Override
    public void onSetTimeZoneFailed(int status, boolean cloudRequest) {
        Snackbar.make(llMain, ErrorEvents.getError(this,status,cloudRequest), Snackbar.LENGTH_SHORT).show();
        try{
            progressDialog.dismiss();
        }catch (Exception ignored){

        }
    }



    @Override
    public void onSetOutdoorTempSourceSuccess() {
        // Only a Snackbar is shown. The radio buttons already show the confirmed choice.
        Snackbar.make(llMain, getResources().getString(R.string.public_set_successfully), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSetOutdoorTempSourceFailed(int errorCode, boolean cloudRequest) {
        Snackbar.make(llMain, ErrorEvents.getError(this,errorCode,cloudRequest), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The progress dialog shown when unbinding is not dismissed here; the relaunch replaces this
     * screen instead.
     */
    @Override
    public void onRemoveGatewaySuccess(int position){
        restartApp(getString(R.string.gateway_info_restart_automaticlly),false);
    }

    @Override
    public void onRemoveGatewayFailed(int errorCode, boolean cloudRequest){
        Snackbar.make(llMain, ErrorEvents.getError(this,errorCode,cloudRequest), Snackbar.LENGTH_SHORT).show();
        try{
            progressDialog.dismiss();
        }catch (Exception e){

        }
    }

    @Override
    public void onBindGatewaySuccess(){
        // Same relaunch as after an unbind, so the new gateway list is loaded from app start.
        restartApp(getString(R.string.gateway_info_restart_automaticlly),false);
    }
    @Override
    public void onBindGatewayFailed(int errorCode,boolean cloudRequest){
        Snackbar.make(llMain, ErrorEvents.getError(this,errorCode,cloudRequest), Snackbar.LENGTH_SHORT).show();
        try{
            progressDialog.dismiss();
        }catch (Exception e){

        }
    }
    /**
     * Receives the picked or captured picture. A data URI is preferred and decoded through
     * FileUtil. Otherwise the "data" bitmap in the extras is used, and if neither yields a bitmap
     * nothing happens.
     */
    @Override
    void setPicToView(Intent picdata){
        Bundle extras = picdata.getExtras();
        Uri uri = picdata.getData();
        Bitmap photo = null;
        if (uri != null) {
            photo=FileUtil.decodeUriAsBitmap(this,uri);

        } else if (extras != null) {
            photo = extras.getParcelable("data");


        }
        if (photo != null) {
            BitmapDrawable drawable = new BitmapDrawable(null, photo);
            // The picture is shown immediately, before the upload completes, and
            // onSetTitleImageSuccess leaves it as is.
            civHouse.setImageDrawable(drawable);
            gatewayInfoPresenter.setTitleImage(gateway.getDeviceId(), photo);
        }
    }
    /**
     * timezone is in seconds and is reduced modulo one day before formatting. Example: 28800 gives
     * "+08:00", 19800 gives "+05:30" and -18000 gives "-05:00".
     */
    private String formatTimeZone(int timezone){
        // Values of a full day or more wrap around. For example, 90000 % 86400 = 3600 gives
        // "+01:00", 0 gives "+00:00", and -12600 gives t = 12600, which is "-03:30".
        int t=Math.abs(timezone%(24*3600));
        // Each field is zero-padded to two digits by prefixing "0" when it is below 10. Hours are
        // t / 3600, and minutes are the leftover seconds divided by 60.
        return ((timezone%(24*3600))>=0?"+":"-")+(t/3600>=10?"":"0")+(t/3600)+":"+(t%3600/60>=10?"":"0")+(t%3600/60);
    }
}
