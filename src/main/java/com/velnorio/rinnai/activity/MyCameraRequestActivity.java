package com.velnorio.rinnai.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.CameraRequestView;

import java.io.File;

/**
 * Base of the drawer screens that set a picture (portrait, house picture): the picture is taken
 * with the camera or picked from the album, cropped to 300x300, and the crop result is handed to
 * setPicToView.
 */
public abstract class MyCameraRequestActivity extends MyNavigationActivity implements CameraRequestView {
    /**
     * Permission requests use 1 for the camera and 2 for the album; activity results use the
     * codes below. The two kinds of codes are matched in separate callbacks.
     */
    private static final int REQUEST_CODE_CROP = 1;
    private static final int REQUEST_CODE_TAKE = 2;
    private static final int REQUEST_CODE_PICK = 3;

    private static final String PROVIDER_AUTHORITY = "com.velnorio.peisa.provider";

    /**
     * The camera writes the photo here, and the crop reads it back from here.
     */
    private File captureFile = new File(FileUtil.CLOUDWARM_ROOT_PATH, "temp.jpg");

    /**
     * Receives the crop result Intent: its data Uri or its "data" bitmap extra.
     */
    abstract void setPicToView(Intent data);

    @Override
    public void openCamera() {
        captureFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, PROVIDER_AUTHORITY, captureFile));
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    /**
     * Square crop, returned as a 300x300 bitmap in the result's "data" extra.
     */
    @Override
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * A cancelled photo, pick or crop changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TAKE:
                cropPhoto(FileProvider.getUriForFile(this, PROVIDER_AUTHORITY, captureFile));
                break;
            case REQUEST_CODE_PICK:
                if (data != null && data.getData() != null) {
                    cropPhoto(data.getData());
                }
                break;
            case REQUEST_CODE_CROP:
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (requestCode == 1) {
            openCamera();
        } else if (requestCode == 2) {
            openAlbum();
        }
    }
}
