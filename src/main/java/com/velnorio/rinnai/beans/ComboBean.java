/*
 * Holds the combined reply of the device-list-and-new-message call: a new-message flag and the
 * list of bound boilers, filled by Gson from the JSON fields.
 */
package com.velnorio.rinnai.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ComboBean {
    /**
     * Gson reads this int from the JSON key "has_new_msg"; the boilers field uses its own name as
     * the key.
     */
    @SerializedName("has_new_msg")
    private int hasMsg;
    private List<LNDevice> boilers;

    public int getHasMsg() {
        return hasMsg;
    }

    public void setHasMsg(int hasMsg) {
        this.hasMsg = hasMsg;
    }

    public List<LNDevice> getBoilers() {
        // Creates and stores an empty list when the JSON had no boilers, so callers never get null
        // and anything they add is kept.
        if (boilers == null){
            boilers = new ArrayList<>();
        }
        return boilers;
    }

    public void setBoilers(List<LNDevice> boilers) {
        this.boilers = boilers;
    }

    @Override
    public String toString() {
        return "ComboBean{" +
                "hasMsg=" + hasMsg +
                ", boilers=" + boilers +
                '}';
    }
}
