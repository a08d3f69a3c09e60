package com.velnorio.rinnai.beans;

/**
 * The LN boiler's smart work mode. The ordinal of each constant is its work_mode code, which is
 * also what the screens pass on in the "Mode" intent extra.
 */
public enum Mode {
    /** 0: no smart mode. */
    None,
    /** 1: out (away) mode. */
    Out,
    /** 2: economic mode. */
    Economic,
    /** 3: reserve (timer) mode, run by the schedule. */
    Reserve;

    /**
     * The mode for a work_mode code; codes outside 0 to 3 give None.
     */
    public static Mode parseMode(int code) {
        switch (code) {
            case 1:
                return Out;
            case 2:
                return Economic;
            case 3:
                return Reserve;
            default:
                return None;
        }
    }
}
