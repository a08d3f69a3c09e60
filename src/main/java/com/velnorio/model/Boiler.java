/*
 * Carries one boiler's reported state as a serializable bean: temperatures, pressure, run hours,
 * status flags, alarm records and an error triple. Every setter stores its argument as given, with
 * no range or mode check, so callers own validation. Error state lives in one inner Error object
 * created with the boiler. setError overwrites all three of its fields together, and the
 * isErrorStatus, isErrorLocked and getErrorCode accessors read them back. Subclasses can reach the
 * protected fields directly, which bypasses the setters.
 */
package com.velnorio.model;

import java.io.Serializable;

public class Boiler implements Serializable {
    /**
     * These name work-mode values 0 to 2, but setWorkMode does not check against them, so any int
     * can be stored.
     */
    public static final int WINTER_MODE = 0;
    public static final int SUMMER_MODE = 1;
    public static final int OFF_MODE = 2;
    /**
     * These name values 0 and 1 for the temperature-setting option, but
     * setHeatingTargetTempSettingOptions accepts any int without comparing it to them.
     */
    public static final int AUTO_TEMP_SETTING = 0;
    public static final int MANUAL_TEMP_SETTING = 1;
    protected String model;
    protected boolean isOnline;
    protected float heatingCurrentTemperature;
    protected float heatingTargetTemperature;
    protected int maxHeatingTargetTemperature;
    protected float outdoorProbeTemperature;
    protected float dhwCurrentTemperature;
    protected int dhwTargetTemperature;
    protected float systemPressure;
    /**
     * Created with each Boiler and never reassigned in this class, so setError always mutates this
     * same instance.
     */
    protected Error error = new Error();
    protected boolean flameStatus;
    protected boolean heatingStatus;
    protected boolean heatingEnable;
    protected int workMode;
    protected int heatingTargetTempSettingOptions;
    protected int otCmdStandNum;
    protected boolean dhwActive;
    protected float heatingFlowTemperature;
    protected int heatingHours;
    protected int dhwHours;
    protected float modulationRatio;
    /**
     * Stays null until setAlarmRecords is called.
     */
    protected AlarmRecord[] alarmRecords;
    protected float hotWaterFlowRate;

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes to it show up in
     * this Boiler.
     */
    public AlarmRecord[] getAlarmRecords() {
        return alarmRecords;
    }

    /**
     * Keeps a reference to the caller's array, so later writes to that array by the caller change
     * this Boiler's records.
     */
    public void setAlarmRecords(AlarmRecord[] alarmRecords) {
        this.alarmRecords = alarmRecords;
    }

    public float getHeatingFlowTemperature() {
        return heatingFlowTemperature;
    }

    public void setHeatingFlowTemperature(float heatingFlowTemperature) {
        this.heatingFlowTemperature = heatingFlowTemperature;
    }

    public int getHeatingHours() {
        return heatingHours;
    }

    public void setHeatingHours(int heatingHours) {
        this.heatingHours = heatingHours;
    }

    public int getDhwHours() {
        return dhwHours;
    }

    public void setDhwHours(int dhwHours) {
        this.dhwHours = dhwHours;
    }

    public float getModulationRatio() {
        return modulationRatio;
    }

    public void setModulationRatio(float modulationRatio) {
        this.modulationRatio = modulationRatio;
    }

    public float getHotWaterFlowRate() {
        return hotWaterFlowRate;
    }

    public void setHotWaterFlowRate(float hotWaterFlowRate) {
        this.hotWaterFlowRate = hotWaterFlowRate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Writes the same isOnline field as setOnline below, so the two setters are interchangeable.
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public float getHeatingCurrentTemperature() {
        return heatingCurrentTemperature;
    }

    public void setHeatingCurrentTemperature(float heatingCurrentTemperature) {
        this.heatingCurrentTemperature = heatingCurrentTemperature;
    }

    public float getHeatingTargetTemperature() {
        return heatingTargetTemperature;
    }

    public void setHeatingTargetTemperature(float heatingTargetTemperature) {
        this.heatingTargetTemperature = heatingTargetTemperature;
    }

	public float getOutdoorProbeTemperature() {
		return outdoorProbeTemperature;
	}

	/**
	 * Stored as an int while heatingTargetTemperature is a float, and setHeatingTargetTemperature
	 * does not clamp against this maximum.
	 */
	public int getMaxHeatingTargetTemperature() {
		return maxHeatingTargetTemperature;
	}

	public void setMaxHeatingTargetTemperature(int maxHeatingTargetTemperature) {
		this.maxHeatingTargetTemperature = maxHeatingTargetTemperature;
	}

	public void setOutdoorProbeTemperature(float outdoorProbeTemperature) {
        this.outdoorProbeTemperature = outdoorProbeTemperature;
    }

    public float getDhwCurrentTemperature() {
        return dhwCurrentTemperature;
    }

    public void setDhwCurrentTemperature(float dhwCurrentTemperature) {
        this.dhwCurrentTemperature = dhwCurrentTemperature;
    }

    public int getDhwTargetTemperature() {
        return dhwTargetTemperature;
    }

    public void setDhwTargetTemperature(int dhwTargetTemperature) {
        this.dhwTargetTemperature = dhwTargetTemperature;
    }

    public float getSystemPressure() {
        return systemPressure;
    }

    public void setSystemPressure(float systemPressure) {
        this.systemPressure = systemPressure;
    }

    public boolean isErrorStatus() {
        return error.status;
    }

    public boolean isErrorLocked() {
        return error.locked;
    }

    public int getErrorCode() {
        return error.code;
    }

    /**
     * Writes all three error fields in one call, so status, lock and code always come from the
     * same report; there are no separate setters for them. For example, setError(true, false, 5)
     * makes isErrorStatus return true, isErrorLocked return false and getErrorCode return 5.
     */
    public void setError(boolean errorStatus, boolean errorLock, int errorCode) {
        error.status = errorStatus;
        error.locked = errorLock;
        error.code = errorCode;
    }

    public boolean isFlameStatus() {
        return flameStatus;
    }

    public void setFlameStatus(boolean flameStatus) {
        this.flameStatus = flameStatus;
    }

    public boolean isHeatingStatus() {
        return heatingStatus;
    }

    public void setHeatingStatus(boolean heatingStatus) {
        this.heatingStatus = heatingStatus;
    }

    public boolean isHeatingEnable() {
        return heatingEnable;
    }

    public void setHeatingEnable(boolean heatingEnable) {
        this.heatingEnable = heatingEnable;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getOtCmdStandNum() {
        return otCmdStandNum;
    }

    public void setOtCmdStandNum(int otCmdStandNum) {
        this.otCmdStandNum = otCmdStandNum;
    }

    public boolean isDhwActive() {
        return dhwActive;
    }

    public void setDhwActive(boolean dhwActive) {
        this.dhwActive = dhwActive;
    }

    public int getHeatingTargetTempSettingOptions() {
        return heatingTargetTempSettingOptions;
    }

    public void setHeatingTargetTempSettingOptions(int heatingTargetTempSettingOptions) {
        this.heatingTargetTempSettingOptions = heatingTargetTempSettingOptions;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its Boiler. Inside Boiler,
     * the simple name Error means this class rather than java.lang.Error.
     */
    public class Error implements Serializable {
        public boolean status;
        public boolean locked;
        public int code;

        /**
         * Protected, so only this package and subclasses can create one, and only with an
         * enclosing Boiler instance.
         */
        protected Error() {

        }
    }
}
