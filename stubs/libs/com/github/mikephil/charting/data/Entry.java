// Stand-in for MPAndroidChart (com.github.mikephil.charting): a plain stand-in, not the library's code.
package com.github.mikephil.charting.data;

/** One value of a data set at position xIndex of the chart's x labels. */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
