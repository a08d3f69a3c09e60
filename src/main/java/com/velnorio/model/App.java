/*
 * Holds version-check data for the running app. The constructor fixes the current version code,
 * version name and mainland flag. The fields that describe a newer release start as 0, null or
 * false until their setters are called. No method here compares versions, so existNewVersion and
 * forcedUpdate change only through their own setters and stay independent of newVersionCode.
 */
package com.velnorio.model;

public class App {
    private int versionCode;

    private String versionName;

    private int newVersionCode;

    private String newVersionName;

    private String updateContent;

    /**
     * This flag is kept apart from the version codes: setting newVersionCode does not update it,
     * and a true value here does not mean a download URL has been set.
     */
    private boolean existNewVersion;

    private boolean forcedUpdate;

    private boolean mainlandVersion;

    private String downloadURL;

    /**
     * The version parameter becomes versionName and isMainland becomes mainlandVersion.
     * newVersionCode, newVersionName, updateContent and downloadURL are left unset, so callers
     * must fill them before reading them.
     */
    public App(int versionCode, String version, boolean isMainland) {
        this.versionCode = versionCode;
        this.versionName = version;
        this.mainlandVersion = isMainland;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public boolean isExistNewVersion() {
        return existNewVersion;
    }

    public void setExistNewVersion(boolean existNewVersion) {
        this.existNewVersion = existNewVersion;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public boolean isMainlandVersion() {
        return mainlandVersion;
    }

    public void setMainlandVersion(boolean mainlandVersion) {
        this.mainlandVersion = mainlandVersion;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
