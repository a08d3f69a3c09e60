package com.velnorio.model;

import java.io.Serializable;

/**
 * One entry of a boiler's alarm history: the date and time text as the server sent them and the
 * alarm code (NoritzBoiler rewrites the code to its own numbering).
 */
public class AlarmRecord implements Serializable {
    private String date;
    private String time;
    private String code;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
