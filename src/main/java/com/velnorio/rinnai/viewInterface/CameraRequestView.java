package com.velnorio.rinnai.viewInterface;

import android.net.Uri;

/**
 * Portrait picking: take a photo, pick one from the album, then crop it.
 */
public interface CameraRequestView {
    void openCamera();
    void openAlbum();
    void cropPhoto(Uri uri);
}
