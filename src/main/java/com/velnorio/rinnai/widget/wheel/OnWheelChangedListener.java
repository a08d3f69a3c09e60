package com.velnorio.rinnai.widget.wheel;

/**
 * Told each time the current item of a WheelView changes, while dragging or from code.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
