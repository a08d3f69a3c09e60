/*
 * Shows the signed-in user's profile screen. It loads the avatar, shows the app version name,
 * sends taps on the settings rows to other screens, signs out, and replaces the avatar. A new
 * avatar comes from the camera or the gallery: after permission checks, openCamera or openAlbum
 * starts a system activity, onActivityResult hands the picture to cropPhoto, the crop result
 * returns to onActivityResult, and setPicToView shows the bitmap and passes it to
 * LNUserInfoPresenter. Portrait results reach the screen through onGetPortraitSuccess,
 * onSetPortraitSuccess and onError, which show a Snackbar in llMain unless the activity is
 * finishing. The name temp.jpg, the folder in CameraImageFilePath and the provider authority
 * string are used by both openCamera and onActivityResult and must stay the same in both.
 */
package com.velnorio.rinnai.activity.linnai;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.AppInfoActivity;
import com.velnorio.rinnai.activity.LoginActivity;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.presenter.LNUserInfoPresenter;
import com.velnorio.rinnai.util.ActivityUtil;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.util.LogUtil;
import com.velnorio.rinnai.viewInterface.CameraRequestView;
import com.velnorio.rinnai.viewInterface.LNUserView;
import com.velnorio.rinnai.widget.MyProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.json.JSONObject;

public class LNUserInfoAcitivity extends MyAppCompatActivity implements LNUserView, CameraRequestView, OnItemClickListener{

    @BindView(R.id.ReftImg)
    ImageView ReftImg;
    @BindView(R.id.BackImg)
    ImageView BackImg;
    @BindView(R.id.Tv_title)
    TextView TvTitle;
    @BindView(R.id.RightImg)
    ImageView RightImg;

    @BindView(R.id.RL_username)
    RelativeLayout RLUsername;

    @BindView(R.id.RLHlpe)
    RelativeLayout RLHlpe;

    @BindView(R.id.RLmodifyPwd)
    RelativeLayout RLmodifyPwd;

    @BindView(R.id.civPortrait)
    CircleImageView PersonImg;

    @BindView(R.id.RLupdate)
    RelativeLayout RLupdate;

    @BindView(R.id.RLversion)
    RelativeLayout RLversion;

    @BindView(R.id.tvVersion)
    protected TextView TvVersion;

    @BindView(R.id.SnackbarLayout)
    protected LinearLayout llMain;  // Snackbar的父容器

    @BindView(R.id.RLsales)
    RelativeLayout RLsales;

    @BindView(R.id.RLtips)
    RelativeLayout RLtips;

    @BindView(R.id.RLuserManul)
    RelativeLayout RLuserManul;

    private MyProgressDialog myProgressDialog;

    /**
     * Read from the "user" preferences in onCreate, falling back to "0" when no id is stored. It
     * selects the per-user avatar file that FileUtil looks up.
     */
    private String uid;
    /**
     * Starts as the external storage root. onCreate appends "/Linnai/" and uid, so uid "42" gives
     * "<root>/Linnai/42". In this class it is only written to the log.
     */
    private String imageFilePath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Folder that holds temp.jpg (the camera output) and cropPhoto.jpg (the crop output).
     */
    private String CameraImageFilePath = Environment.getExternalStorageDirectory() + "/Linnai";

    private LNUserInfoPresenter mPresenter;

    /**
     * Request codes passed to permissionNotify together with the permissions being asked for.
     */
    static final int MY_PERMISSIONS_REQUEST_CAMERA_ALBUM = 1;
    static final int MY_PERMISSIONS_REQUEST_ALBUM = 2;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell the
     * camera, gallery and crop results apart.
     */
    static final int REQUEST_CODE_CROP = 1;
    static final int REQUEST_CODE_TAKE = 2;
    static final int REQUEST_CODE_PICK = 3;

    /**
     * Output URI of the current crop. cropPhoto sets it before the crop starts, and setPicToView
     * reads it, preferring it over a bitmap in the result extras.
     */
    private Uri uritempFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must happen before any bound view is used. mPresenter must exist before
        // initPortrait, which calls it when no local avatar file is found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        setTitle("用户信息");
        setBackIconVisible(true);

        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        uid = preferences.getString("id", "0");
        imageFilePath = imageFilePath + "/Linnai/" + uid;

        // getVersion returns an empty string when the package lookup fails, which leaves the label
        // blank.
        TvVersion.setText(getVersion());

        mPresenter = new LNUserInfoPresenter(this);

        myProgressDialog = new MyProgressDialog(this);
        myProgressDialog.setMessage(getString(R.string.public_uploading));

        initPortrait(PersonImg);

    }

    @OnClick({R.id.RL_username, R.id.RLmodifyPwd, R.id.RLHlpe,
            R.id.RLtips, R.id.RLsales, R.id.RLuserManul,
            R.id.RLupdate,R.id.RLversion, R.id.civPortrait,
            R.id.logoutBtn})
    public void onClick(View view)
    {
        // Drops a repeat tap on the same view id that ButtonUtils judges too fast, before the
        // animation starts. RLHlpe and RLversion fall through to default, so they only play the
        // animation.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(LNUserInfoAcitivity.this, R.anim.an);
        view.startAnimation(anim);
        switch (view.getId()) {
            case R.id.civPortrait: {
                showActionSheet();
                break;
            }
            case R.id.RL_username: {
                ActivityUtil.gotoActivity(LNUserInfoAcitivity.this, LNModifyUsernameActivity.class);
                break;
            }
            case R.id.RLmodifyPwd: {
                ActivityUtil.gotoActivity(LNUserInfoAcitivity.this, LNModifyPwdActivity.class);
                break;
            }
            case R.id.RLtips: {
                ActivityUtil.gotoActivity(LNUserInfoAcitivity.this, LNReminSettingActivity.class);
                break;
            }
            case R.id.RLsales: {
                ActivityUtil.gotoActivity(LNUserInfoAcitivity.this, LNSalesServiceActivity.class);
                break;
            }
            case R.id.RLuserManul: {
                ActivityUtil.gotoActivity(LNUserInfoAcitivity.this, LNUserProtocolActivity.class);
                break;
            }
            case R.id.RLupdate: {
                ActivityUtil.gotoActivity(LNUserInfoAcitivity.this, AppInfoActivity.class);
                break;
            }
            case R.id.logoutBtn: {
                SharedPreferences mPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                // commit writes synchronously, so keepSignedIn is already false in storage when
                // the login screen starts.
                mPreferences.edit().putBoolean("keepSignedIn", false).commit();

                // CLEAR_TASK together with NEW_TASK removes this task's activities, so Back from
                // the login screen cannot return here.
                Intent logoutIntent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent
                        .FLAG_ACTIVITY_NEW_TASK);
                logoutIntent.putExtra("IsLogout", true);
                startActivity(logoutIntent);
                break;
            }
            default:
                break;
        }
    }

    private void showActionSheet() {
        // The listener is this activity. onItemClick receives index 0 for the camera item and 1
        // for the gallery item, following the order given to setOthers.
        new AlertView.Builder()
                .setContext(this)
                .setStyle(AlertView.Style.ActionSheet)
                .setTitle("选择照片")
                .setMessage(null)
                .setCancelText("取消")
                .setOthers(new String[]{"打开相机", "打开相册"})
                .setOnItemClickListener(this)
                .build()
                .show();
    }

    /**
     * 开启更换头像的dialog
     */
    private void showPortraitSrcDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_pic_source, null);
        Button btFromCamera = dialogView.findViewById(R.id.btFromCamera);
        Button btFromAlbum = dialogView.findViewById(R.id.btFromAlbum);

        // The negative button has a null listener, so tapping it only closes the dialog.
        final AlertDialog imgSourceDialog = new AlertDialog.Builder(this, R.style.mAlertDialog)
                .setView(dialogView)
                .setNegativeButton(R.string.public_cancel, null)
                .show();

        btFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is
                // missing, a permission request is made instead of opening the camera. The dialog
                // is cancelled in both cases.
                if (ContextCompat.checkSelfPermission(LNUserInfoAcitivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(LNUserInfoAcitivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                        .PERMISSION_GRANTED) {
                    permissionNotify(MY_PERMISSIONS_REQUEST_CAMERA_ALBUM,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    openCamera();
                }
                imgSourceDialog.cancel();
            }
        });

        btFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery path needs only WRITE_EXTERNAL_STORAGE.
                if (ContextCompat.checkSelfPermission(LNUserInfoAcitivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                        .PERMISSION_GRANTED) {
                    permissionNotify(MY_PERMISSIONS_REQUEST_ALBUM,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    openAlbum();
                }
                imgSourceDialog.cancel();
            }
        });
    }

    /**
     * Shows the newest image file that FileUtil finds for uid. Only when there is no such file is
     * the portrait requested through mPresenter.
     */
    private void initPortrait(CircleImageView ivPortrait) {
        LogUtil.d(TAG, "头像保存地址为：" + imageFilePath);

        File imgFile = FileUtil.getFolderLatestImageFile(uid);
        if (imgFile != null && imgFile.exists()) {
            ivPortrait.setImageURI(Uri.parse(imgFile.getPath()));
        } else {
            mPresenter.getPortraitImg();
        }
    }

    @Override
    public void openCamera() {
        //系统intent，拍照后的照片保存到指定路径，返回结果
        File out = new File(CameraImageFilePath, "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        // putExtra keeps only the last value for a key. On API 23 and later, the FileProvider
        // content URI replaces the file URI set above; older versions keep the file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(LNUserInfoAcitivity.this, "com.velnorio.peisa.provider", out));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        }
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Picks one image from the shared media store. The chosen item's URI comes back as
        // data.getData() under REQUEST_CODE_PICK.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    @Override
    public void cropPhoto(Uri uri) {
        uritempFile = Uri.fromFile(new File(CameraImageFilePath, "cropPhoto.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read grant lets the cropping app open a FileProvider content URI coming from the
        // camera path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("crop", "true");
        // 修剪宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 修剪大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE:
                // A cancelled capture returns without cropping. The photo is read back from the
                // fixed temp.jpg path, wrapped the same way as in openCamera for the SDK level.
                if (resultCode == RESULT_OK) {
                    LogUtil.d(TAG,String.format("requestCode: %s, resultCode: %s", requestCode, resultCode));
                    File imageFile = new File(CameraImageFilePath, "temp.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Uri FileUri = FileProvider.getUriForFile(LNUserInfoAcitivity.this, "com.velnorio.peisa.provider", imageFile);
                        cropPhoto(FileUri);
                    } else {
                        cropPhoto(Uri.fromFile(imageFile));
                    }
                } else {
                    return;
                }
                break;
            case REQUEST_CODE_PICK:
                // This branch does not check resultCode. When data is null, data.getData() throws,
                // and the NullPointerException is caught and printed before cropPhoto is reached.
                LogUtil.d(TAG,String.format("requestCode: %d, resultCode: %d", requestCode, resultCode));
                try {
                    cropPhoto(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CODE_CROP:
                // Only a completed crop with a result intent is handled.
                if (resultCode == RESULT_OK && data != null) {
                    setPicToView(data);
                }
                break;
        }
    }

    void setPicToView(Intent picData)
    {
        Bundle bundle = picData.getExtras();
        picData.getData();
        LogUtil.d(TAG, String.valueOf(this.uritempFile));

        Bitmap bitmap = null;
        if (uritempFile != null) {
            bitmap = FileUtil.decodeUriAsBitmap(this, uritempFile);
        }
        else if (bundle != null){
            bitmap = bundle.getParcelable("data");
        }

        if (bitmap != null) {
            BitmapDrawable bd = new BitmapDrawable(null, bitmap);

            PersonImg.setImageDrawable(bd);
            mPresenter.setPortrait(bitmap);
        }
    }

    @Override
    public void onGetPortraitSuccess(JSONObject portraitJo) {
        // Results may arrive after the user has left the screen. Returning early keeps the
        // Snackbar off a closing activity.
        if (isFinishing()) return;

        // portraitJo is not read. The avatar is taken again from the newest local file for uid,
        // and the success Snackbar shows even when no file is found.
        File imageFile = FileUtil.getFolderLatestImageFile(uid);
        if (imageFile != null && imageFile.exists()) {
            PersonImg.setImageURI(Uri.parse(imageFile.getPath()));
        }
        Snackbar.make(llMain, "获取头像成功", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSetPortraitSuccess() {
        if (isFinishing()) return;

        Snackbar.make(llMain, "保存头像成功", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Returns versionName from PackageManager, or an empty string when the lookup throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (isFinishing()) return;
        Snackbar.make(llMain, errorMsg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(Object o, int position)
    {
        LogUtil.d(TAG, "you click the button position: " + position);
        // Positions follow setOthers in showActionSheet: 0 opens the camera, 1 opens the gallery,
        // and any other position does nothing. The permission checks are the same as in
        // showPortraitSrcDialog.
        if (position == 0) { // 打开相机
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                    .PERMISSION_GRANTED) {
                permissionNotify(MY_PERMISSIONS_REQUEST_CAMERA_ALBUM,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                openCamera();
            }
        } else if (position == 1) { // 打开相册
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                    .PERMISSION_GRANTED) {
                permissionNotify(MY_PERMISSIONS_REQUEST_ALBUM,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                openAlbum();
            }
        }
    }
}
