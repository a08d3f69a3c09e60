/*
 * Account screen for the current user: shows username, email, phone, location and a portrait, and
 * lets the user change password, set location, replace the portrait or log out. One click handler
 * dispatches on the view id; the password and location dialogs are fragments that call back into
 * changePassword and setLocation, which forward to UserInfoPresenter. Results come back through
 * the on...Success and on...Failed callbacks, which show a snackbar. The portrait source dialog
 * checks runtime permissions before using the camera or album helpers of MyCameraRequestActivity,
 * and setPicToView shows the result and sends it to the presenter.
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
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.model.User;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.ChangePasswordFragment;
import com.velnorio.rinnai.fragment.ChooseLocationFragment;
import com.velnorio.rinnai.presenter.UserInfoPresenter;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.UserInfoView;
import com.velnorio.rinnai.widget.MyProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.json.JSONObject;

/**
 * This class is relevant to account information:
 * 1.user information
 * 2.change password
 * 3.edit location
 * 4.logout
 */
public class UserInfoActivity extends MyCameraRequestActivity implements UserInfoView, View.OnClickListener {
    private User user;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Starts as the external storage root; onCreate appends a per-user folder. initPortrait looks
     * for the newest jpg in that folder.
     */
    private String imageFilePath = Environment.getExternalStorageDirectory().getPath();
    private MyProgressDialog myProgressDialog;

    /*------- Widgets -------*/
    private TextView tvUsername, tvEmail, tvPhone, tvAddress, tvChangePassword, tvLogout;
    private LinearLayout llLocation;
    private CircleImageView civPortrait;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = mainApplication.getCurrentUser();
        userInfoPresenter = new UserInfoPresenter(this);
        // The folder is keyed by user id, so each account on the device gets its own portrait
        // folder.
        imageFilePath += "/Cloudwarm/" + user.getId();

        setBackIconVisible(true);
        setTitle("\u5e10\u6237\u4fe1\u606f");

        tvUsername = (TextView) findViewById(R.id.tvUsername);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvChangePassword = (TextView) findViewById(R.id.tvChangePassword);
        tvLogout = (TextView) findViewById(R.id.tvLogout);
        llLocation = (LinearLayout) findViewById(R.id.llLocation);
        civPortrait = (CircleImageView) findViewById(R.id.civPortrait);

        tvUsername.setText(user.getUsername());
        tvEmail.setText(user.getEmail());
        tvPhone.setText(user.getPhone());
        // The first address comes from the user's own formatter for the app language. After an
        // update, onSetLocationSuccess builds the address from country, province and city instead.
        tvAddress.setText(user.getLocation(getString(R.string.app_language)));

        tvChangePassword.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        civPortrait.setOnClickListener(this);
        llLocation.setOnClickListener(this);

        myProgressDialog = new MyProgressDialog(UserInfoActivity.this);
        myProgressDialog.setMessage(getString(R.string.public_uploading));

        // If no jpg is found in the user folder, the layout's default portrait stays.
        initPortrait(civPortrait);
    }

    @Override
    protected int mainLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onGetPortraitSuccess(JSONObject response) {

    }

    @Override
    public void onGetUserInfoFailed(int errorCode, boolean isOffline) {

    }

    @Override
    public void onGetUserInfoSuccess() {

    }

    @Override
    public void onSetPortraitFailed(int errorCode, boolean isOffline) {

    }

    @Override
    public void onSetPortraitSuccess() {

    }

    @Override
    public void onChangePasswordSuccess() {
        Snackbar.make(llMain, R.string.public_set_successfully, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onChangePasswordFailed(int errorCode, boolean isOffline) {
        Snackbar.make(llMain, ErrorEvents.getError(UserInfoActivity.this, errorCode, isOffline), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * This public method called from ChangePasswordFragment.java
     *
     * @param oldPassword Old password
     * @param newPassword New password
     */
    @Override
    public void changePassword(String oldPassword, String newPassword) {
        userInfoPresenter.changePassword(oldPassword, newPassword);
    }

    @Override
    public void setLocation(String country, String countryCode,
                            String province, String city, String owmId, String zip) {
        // The dialog shown here is dismissed by both onSetLocationSuccess and onSetLocationFailed.
        myProgressDialog.show();
        userInfoPresenter.setLocation(country, countryCode, province, city, owmId, zip);
    }

    @Override
    public void onSetLocationSuccess() {
        //Update locations
        Snackbar.make(llMain, getString(R.string.public_set_successfully), Snackbar.LENGTH_SHORT).show();
        // Chinese locale joins country, province and city with no separator; other locales use
        // city, province, country with spaces.
        if (getResources().getString(R.string.app_language).equals("zh")) {
            tvAddress.setText(user.getCountry() + user.getProvince() + user.getCity());
        } else {
            tvAddress.setText(user.getCity() + " " + user.getProvince() + " " + user.getCountry());
        }
        try {
            myProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetLocationFailed(int errorCode, boolean isOffline) {
        Snackbar.make(llMain, getString(R.string.public_failed_to_set), Snackbar.LENGTH_SHORT).show();
        try {
            myProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogout:
                logout();
                break;
            case R.id.tvChangePassword:
                // Password change shows no progress dialog; its only feedback is the snackbar from
                // the result callbacks.
                ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
                changePasswordFragment.show(getFragmentManager(), "changePasswordFragment");
                break;
            case R.id.llLocation:
                ChooseLocationFragment chooseLocationFragment = new ChooseLocationFragment();
                chooseLocationFragment.show(getFragmentManager(), "chooseLocationFragment");
                break;
            case R.id.civPortrait: {
                View view = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.dialog_choose_pic_source, null);
                Button btFromCamera = (Button) view.findViewById(R.id.btFromCamera);
                Button btFromAlbum = (Button) view.findViewById(R.id.btFromAlbum);

                final AlertDialog chooseSource = new AlertDialog.Builder(UserInfoActivity.this, R.style.mAlertDialog)
                        .setView(view)
                        .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();

                btFromCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Judge permissions
                        if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            permissionNotify(1,
                                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        } else {
                            openCamera();
                        }
                        // The source dialog is cancelled whether the camera opened or permission
                        // was requested.
                        chooseSource.cancel();
                    }
                });

                btFromAlbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            // The album path needs only storage write access, and requests it with
                            // code 2.
                            permissionNotify(2, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        } else {
                            openAlbum();
                        }
                        chooseSource.cancel();
                    }
                });

                break;
            }
        }

    }

    @Override
    void setPicToView(Intent picData) {
        Bundle extras = picData.getExtras();
        Uri uri = picData.getData();
        Bitmap photo = null;
        // A data Uri takes priority and is decoded through FileUtil. Only without a Uri is the
        // "data" bitmap extra used. If neither yields a bitmap, nothing changes.
        if (uri != null) {
            photo = FileUtil.decodeUriAsBitmap(UserInfoActivity.this, uri);
        } else if (extras != null) {
            photo = extras.getParcelable("data");
        }

        if (photo != null) {
            BitmapDrawable drawable = new BitmapDrawable(null, photo);
            civPortrait.setImageDrawable(drawable);
            // The image is shown locally first and then handed to the presenter for upload.
            userInfoPresenter.setPortrait(photo);
            onGetPortraitSuccess();
        }

    }

    private void initPortrait(CircleImageView circleImageView) {
        // Picks the newest file with the jpg extension in the per-user folder. A null result or a
        // missing file leaves the portrait unchanged.
        File file = FileUtil.getLatestFile(imageFilePath, "jpg");
        if (file != null && file.exists()) {
            circleImageView.setImageURI(Uri.parse(file.getPath()));
        }
    }

}
