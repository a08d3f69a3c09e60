/*
 * Records one heating sample: a time, target and current temperatures as nullable Floats, a
 * heating flag and a work mode. The time can be set from a Date or parsed from text, and
 * getLocalRecordTime shifts it by an offset given in seconds.
 */
package com.velnorio.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeatingHistory {
    private Date recordTime;

    private Float targetTemperature;

    private Float currentTemperature;

    private boolean heatingStatus;

    private int workMode;

    public Date getRecordTime() {
        return recordTime;
    }

    /**
     * Adds gmt seconds, converted to milliseconds, to the stored instant; for example, gmt 3600
     * adds 3,600,000 ms. recordTime must be set first, or getTime throws NullPointerException.
     */
    public Date getLocalRecordTime(int gmt) {
        long localTime = this.recordTime.getTime() + gmt * 1000;
        return new Date(localTime);
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * Parses in the JVM default time zone. If parsing throws, the exception is swallowed and
     * recordTime keeps its earlier value, which may be null.
     */
    public void setRecordTime(String recordTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            this.recordTime = sdf.parse(recordTime);
        } catch (Exception e) {
        }
    }

    public Float getTargetTemperature() {
        return targetTemperature;
    }

    public void setTargetTemperature(Float targetTemperature) {
        this.targetTemperature = targetTemperature;
    }

    public Float getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(Float currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public boolean isHeatingStatus() {
        return heatingStatus;
    }

    public void setHeatingStatus(boolean heatingStatus) {
        this.heatingStatus = heatingStatus;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }
}
