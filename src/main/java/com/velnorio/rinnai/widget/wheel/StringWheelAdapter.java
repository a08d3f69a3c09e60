/*
 * Wraps a string array for a WheelView: getItemsCount returns its length and getItem returns the
 * entry at an index.
 */
package com.velnorio.rinnai.widget.wheel;

/**
 * The strings a WheelView shows, in order.
 */
public class StringWheelAdapter {

    private String[] strContents;

    public StringWheelAdapter(String[] strContents) {
        this.strContents = strContents;
    }

    public int getItemsCount() {
        return strContents.length;
    }

    public String getItem(int index) {
        return strContents[index];
    }
}
