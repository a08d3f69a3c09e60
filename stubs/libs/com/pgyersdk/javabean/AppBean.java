// Stand-in for the Pgyer SDK (com.pgyersdk): a plain stand-in, not the SDK's code. It talks to no
// server; see PgyUpdateManager for the settings it reads.
package com.pgyersdk.javabean;

/** The newer build an update check found. */
public class AppBean {
    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
