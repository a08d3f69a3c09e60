/*
 * Registers an account from a name, password, phone number and SMS verification code, with an
 * optional portrait taken by camera or picked from the album. Every tap goes through onclick,
 * which checks the fields, calls showLoading and passes the request to LNRegisterPresenter. The
 * presenter answers through onError, onSendMsgSuccess and onRegisterSuccess. Choosing a portrait
 * is a chain of activity results: the camera (request 2) or the album (request 3) feeds cropPhoto,
 * and the crop result (request 1) is decoded into the photo field by setPicToView. That photo is
 * handed to setPortrait only after registration returns a uid, and the screen closes 500 ms later.
 */
package com.velnorio.rinnai.activity.linnai;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.presenter.LNRegisterPresenter;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.util.LogUtil;
import com.velnorio.rinnai.util.ValidateUtil;
import com.velnorio.rinnai.viewInterface.CameraRequestView;
import com.velnorio.rinnai.viewInterface.LNRegisterView;
import com.velnorio.rinnai.widget.MyProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class LNRegisterActivity extends MyAppCompatActivity implements OnItemClickListener,
        LNRegisterView, CameraRequestView, View.OnFocusChangeListener, TextWatcher, TextView.OnEditorActionListener {
    /**
     * Shows the cropped portrait set by setPicToView; tapping it opens the camera/album action
     * sheet.
     */
    @BindView(R.id.RegisterImg)
    CircleImageView PersonImg;
    @BindView(R.id.Person_name)
    EditText PersonName;
    @BindView(R.id.phoneNum)
    EditText PersonPhone;
    @BindView(R.id.Pwd)
    EditText PersonPwd;
    @BindView(R.id.code)
    EditText PersonCode;
    @BindView(R.id.RegisterBtn)
    Button RegBtn;
    /**
     * Anchor for every Snackbar on this screen, both validation failures and presenter results.
     */
    @BindView(R.id.BottomLayout)
    View bottomView;
    /**
     * confirmTv hides this view and shows registerView in its place.
     */
    @BindView(R.id.serviceView)
    View serviceView;
    @BindView(R.id.registerView)
    View registerView;

    /**
     * The cropped portrait, held in memory until onRegisterSuccess supplies a uid; null means no
     * portrait will be sent, and setPicToView resets it to null before decoding, so a failed
     * decode leaves it null.
     */
    private Bitmap photo = null;
    private String uid = "";
    private Handler mHandler;
    private MyProgressDialog progressDialog;
    private LNRegisterPresenter registerPresenter;
    /**
     * Passed to setPortrait together with uid.
     */
    private String token = "YOUR_API_TOKEN";
    /**
     * Directory on external storage that holds temp.jpg (camera output) and cropPhoto.jpg (crop
     * output); openCamera and the camera branch of onActivityResult must build the same temp.jpg
     * path.
     */
    private String CameraImageFilePath = Environment.getExternalStorageDirectory() + "/Linnai";
    /**
     * File Uri of the crop output, set by cropPhoto and read by setPicToView; nothing shown resets
     * it, so once set, setPicToView decodes the file, and the bundle's data bitmap is used only
     * while it is null, as after the activity is recreated.
     */
    private Uri uritempFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ln_register);
        setTitle("帐号注册");
        setBackIconVisible(true);
        // Fills the @BindView fields and wires onclick; the listener registrations below would
        // throw NullPointerException if moved above this call.
        ButterKnife.bind(this);
        // Created on the main thread, so the delayed finish in onRegisterSuccess runs on the main
        // looper.
        mHandler = new Handler();

        registerPresenter = new LNRegisterPresenter(this);
        progressDialog = new MyProgressDialog(this);
        progressDialog.setMessage(getString(R.string.register_registering));

        PersonName.addTextChangedListener(this);
        PersonPhone.addTextChangedListener(this);
        PersonPwd.addTextChangedListener(this);
        PersonCode.addTextChangedListener(this);
        PersonPhone.setOnFocusChangeListener(this);
        PersonPwd.setOnFocusChangeListener(this);
        PersonCode.setOnFocusChangeListener(this);
        PersonCode.setOnEditorActionListener(this);
    }

    @Override
    protected void onDestroy() {
        registerPresenter.unSubscribe();
        super.onDestroy();
    }

    @OnClick({R.id.RegisterBtn, R.id.Send_code, R.id.confirmTv, R.id.RegisterImg, R.id.agree})
    void onclick(View view) {
        // All five views share this handler; a tap is dropped when ButtonUtils.isFastDoubleClick
        // reports its id, then the view is animated, and all four fields are read even though only
        // Send_code and RegisterBtn use them.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.an));
        String name = PersonName.getText().toString();
        String pwd = PersonPwd.getText().toString();
        String phone = PersonPhone.getText().toString();
        String code = PersonCode.getText().toString();

        switch (view.getId()) {
            case R.id.Send_code:
                // Only the phone number is checked before asking for a code; the other fields may
                // still be empty.
                if (!ValidateUtil.isPhoneNum(phone)) {
                    Snackbar.make(bottomView, "请输入正确的电话号码", Snackbar.LENGTH_LONG).show();
                    return;
                }
                showLoading();
                registerPresenter.sendMsgToPhone(phone);
                break;
            case R.id.RegisterBtn:
                // Checks run in order name/password, code, phone, and only the first failure is
                // reported: an empty name with a bad phone shows just the name/password message.
                // The presenter is called only when all checks pass.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    Snackbar.make(bottomView, "用户名或密码不能为空", Snackbar.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Snackbar.make(bottomView, "验证码不能为空", Snackbar.LENGTH_SHORT).show();
                } else if (!ValidateUtil.isPhoneNum(phone)) {
                    Snackbar.make(bottomView, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                } else {
                    showLoading();
                    registerPresenter.register(name, pwd, phone, code);
                }
                break;
            case R.id.RegisterImg:
                showActionSheet(); // 弹出dialog
                break;
            case R.id.confirmTv:
                serviceView.setVisibility(View.GONE);
                registerView.setVisibility(View.VISIBLE);
                break;
            case R.id.agree:
                Intent it = new Intent(this,LNUserProtocolActivity.class);
                it.putExtra("hasLogin", 0);
                startActivity(it);
                break;
        }
    }

    private void showActionSheet() {
        // The order of setOthers fixes the positions onItemClick switches on, 0 for camera and 1
        // for album, so reordering them means changing that switch too.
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

    // 错误 成功
    @Override
    public void onError(String message) {
        // If a presenter result arrives after the activity has begun finishing, it is ignored
        // rather than touching its views.
        if (isFinishing()) {
            return;
        }
        hideLoading();
        Snackbar.make(bottomView, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onRegisterSuccess(String uid) {
        if (isFinishing()) {
            return;
        }
        hideLoading();
        this.uid = uid;
        if (photo != null) {
            // The portrait can only be sent once a uid exists, which is why the chosen photo waits
            // in the field until this point.
            registerPresenter.setPortrait(photo, this.uid, token);
        }
        if (progressDialog.isShowing()) {
            progressDialog.hide();
        }
        Snackbar.make(bottomView, "注册成功", Snackbar.LENGTH_SHORT).show();
        // The 500 ms delay leaves the success Snackbar on screen briefly; isFinishing is checked
        // again because the user may have left in the meantime.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        }, 500);
    }

    @Override
    public void onSendMsgSuccess(String code) {
        if (isFinishing()) {
            return;
        }
        // Only stops the loading state and confirms; the user types the received code into
        // PersonCode.
        hideLoading();
        Snackbar.make(bottomView, "发送验证码成功", Snackbar.LENGTH_SHORT).show();
    }

    // 调用相机
    @Override
    public void openCamera() {
        // The camera writes the full image to temp.jpg and returns through request 2, where the
        // same file is sent on to cropPhoto.
        File captureFile = new File(CameraImageFilePath + "/temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 对目标应用临时授权读取该Uri所代表的文件
        // From API 23 the file is shared as a FileProvider content Uri; getUriForFile throws
        // IllegalArgumentException if no provider with this authority covers the directory, and
        // onActivityResult must use the same authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0+ 通过FileProvider共享文件
            Uri uri = FileProvider.getUriForFile(this, "com.velnorio.peisa.provider", captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        }
        startActivityForResult(intent, 2); // 拍照
    }

    // 打开相册
    @Override
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request 3 routes the picked image's Uri into cropPhoto.
        startActivityForResult(intent, 3); // 从相册中选择
    }

    // 切割照片
    @Override
    public void cropPhoto(Uri uri) {
        // Sends the image to the system crop action, which writes a 1:1, 300x300 JPEG to
        // cropPhoto.jpg through the plain file Uri in output. Each crop overwrites the same file,
        // and request 1 brings the result back to setPicToView.
        File cropFile = new File(CameraImageFilePath + "/cropPhoto.jpg");
        uritempFile = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪比例 1:1
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300); // 输出300像素
        intent.putExtra("outputY", 300);
        startActivityForResult(intent, 1);
    }

    // 回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the crop, 2 the camera, 3 the album; both sources feed cropPhoto, so
        // every portrait passes through the crop step.
        switch (requestCode) {
            case 1: // 来自剪切图片
                // A cancelled crop leaves the portrait as it was.
                if (resultCode == RESULT_OK && data != null) {
                    setPicToView(data);
                }
                break;
            case 2: // 来自相机
                if (resultCode != RESULT_OK) {
                    break;
                }
                Logger.d("从相机返回到这里**********************");
                // Reads the file openCamera asked the camera to write, wrapped with the same Uri
                // scheme chosen by API level.
                File inFile = new File(CameraImageFilePath + "/temp.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 6.0+ 通过FileProvider共享文件
                    Uri uri = FileProvider.getUriForFile(this, "com.velnorio.peisa.provider", inFile);
                    cropPhoto(uri);
                } else {
                    Uri inUri = Uri.fromFile(inFile);
                    cropPhoto(inUri);
                }
                break;
            case 3: // 来自相册
                // If data is null, the NullPointerException is caught and no crop starts.
                try {
                    cropPhoto(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // 将bitmap转换成Drawable，然后设置到图片控件中
    void setPicToView(Intent picData) {
        // Decodes from uritempFile when it is set, otherwise from the data extra; the image view
        // changes only if a bitmap was obtained, so on failure it keeps the previous picture while
        // photo becomes null.
        Bundle bundle = picData.getExtras();
        Uri uri = picData.getData();
        photo = null;
        if (uritempFile != null) {
            photo = FileUtil.decodeUriAsBitmap(this, uritempFile);
        } else if (bundle != null) {
            photo = bundle.getParcelable("data");
        }
        if (photo != null) {
            BitmapDrawable drawable = new BitmapDrawable(null, photo);
            PersonImg.setImageDrawable(drawable);
        }
    }

    private void showPortraitSrcDialog() {
        // Offers the same camera/album choice as the action sheet, with the same permission checks
        // and request codes 1 and 2; the dialog is cancelled after either button, whether or not
        // permission had to be asked.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_pic_source, null);
        Button btFromCamera = dialogView.findViewById(R.id.btFromCamera);
        Button btFromAlbum = dialogView.findViewById(R.id.btFromAlbum);
        final AlertDialog imgSourceDialog = new AlertDialog.Builder(this, R.style.mAlertDialog)
                .setView(dialogView)
                .setNegativeButton(R.string.public_cancel, null)
                .show();
        btFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera path also needs storage write access because the capture is written
                // to external storage; if either permission is missing, both are requested.
                if (ContextCompat.checkSelfPermission(LNRegisterActivity.this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(LNRegisterActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionNotify(1, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    openCamera();
                }
                imgSourceDialog.cancel();
            }
        });
        btFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(LNRegisterActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    permissionNotify(2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    openAlbum();
                }
                imgSourceDialog.cancel();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Runs on the code field's IME action. An empty code only triggers a warning Toast and
        // does not submit the form. The keyboard is then hidden, and returning true consumes the
        // action.
        if(TextUtils.isEmpty(textView.getText().toString())){
            Toast.makeText(this, "验证码不能为空",Toast.LENGTH_LONG).show();
        }
        InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive())  {
            imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
        }
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    // 点击选择照片菜单上的每一项时的响应
    @Override
    public void onItemClick(Object o, int position) {
        // Handles the action sheet choice; any position other than 0 or 1 falls through without
        // action.
        LogUtil.d(TAG, "you click the button position: " + position);
        switch (position) {
            case 0:
                 // 打开相机
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    permissionNotify(1, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    openCamera();
                }
                break;
            case 1:
                // 打开相册
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    permissionNotify(2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    openAlbum();
                }
                break;
        }
    }
}
