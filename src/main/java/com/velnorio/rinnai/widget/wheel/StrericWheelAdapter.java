package com.velnorio.rinnai.widget.wheel;

/**
 * The strings a WheelView shows, in order.
 */
public class StrericWheelAdapter {

    private String[] strContents;

    public StrericWheelAdapter(String[] strContents) {
        this.strContents = strContents;
    }

    public int getItemsCount() {
        return strContents.length;
    }

    public String getItem(int index) {
        return strContents[index];
    }
}
