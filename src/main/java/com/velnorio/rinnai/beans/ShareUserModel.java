package com.velnorio.rinnai.beans;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.velnorio.rinnai.util.FileUtil;

import java.io.File;

/**
 * One user a device is shared with (boilers/share_users). Gson fills the fields by their JSON
 * keys.
 */
public class ShareUserModel {
    private int id;
    private String username;
    private String phone;
    /**
     * Name of the user's portrait on the server.
     */
    @SerializedName("portrait_name")
    private String iconName;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getIconName() {
        return iconName;
    }

    /**
     * The newest portrait saved on the phone for this user, or null if none was saved yet.
     */
    public Uri getIconUri() {
        File file = FileUtil.getFolderLatestImageFile("" + id);
        if (file == null) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
