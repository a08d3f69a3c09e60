// Stand-in for MPAndroidChart (com.github.mikephil.charting): a plain stand-in, not the library's code.
package com.github.mikephil.charting.components;

/** Legend of a chart. Custom entries, when set, replace the data sets' own labels and colours. */
public class Legend {
    private int[] customColors;
    private String[] customLabels;

    public void setCustom(int[] colors, String[] labels) {
        this.customColors = colors;
        this.customLabels = labels;
    }

    public int[] getCustomColors() {
        return customColors;
    }

    public String[] getCustomLabels() {
        return customLabels;
    }
}
