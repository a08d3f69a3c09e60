package com.velnorio.model;

import java.io.Serializable;

/**
 * Snapshot of one thermostat, including its weekly heating program. The setters store values as
 * given without checks.
 */
public class Thermostat implements Serializable {
    /**
     * Values for workMode, which setWorkMode does not enforce.
     */
    public static final int STANDBY_MODE = 0;
    public static final int TIMING_MODE = 1;
    public static final int MANUAL_MODE = 2;
    protected String deviceId;
    protected String model;
    protected String name;
    protected boolean isOnline = false;
    protected float comfortTemp;
    protected float economyTemp;
    protected float frostTemp;
    protected float targetTemp;
    protected float currentTemp;
    protected int workMode;
    protected boolean isHeating;
    protected boolean heatingEnabled;
    /**
     * Seven days of 48 slots each, all 0 until set. If a day is split evenly, each slot covers 24
     * × 60 / 48 = 30 minutes.
     */
    private int[][] program = new int[7][48];

    /**
     * Sets only identity and online state. Temperatures, mode and program keep their current
     * values.
     */
    public void init(String deviceId, boolean isOnline, String model, String name) {
        this.deviceId = deviceId;
        this.isOnline = isOnline;
        this.model = model;
        this.name = name;
    }

    /**
     * Leaves isOnline false, other fields at their defaults and every program slot at 0.
     */
    public Thermostat() {

    }

    /**
     * Get the device id.
     *
     * @return device id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * set the device id.
     *
     * @param deviceId device id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Get user defined device name
     *
     * @return device name assigned by user
     */
    public String getName() {
        return name;
    }

    /**
     * input user defined device name
     *
     * @param name user defined device name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * return if the system is online
     *
     * @return the system online status
     */
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * set the system online status
     *
     * @param online online status
     */
    public void setIsOnline(boolean online) {
        this.isOnline = online;
    }

    /**
     * Get model code of the system.
     *
     * @return model code
     */
    public String getModel() {
        return model;
    }

    /**
     * set model code for the system
     *
     * @param model model code
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Get the Comfort mode temperature.
     *
     * @return Comfort temperature
     */
    public float getComfortTemp() {
        return comfortTemp;
    }

    /**
     * set the Comfort mode temperature.
     *
     * @param comfortTemp Comfort temperature
     */
    public void setComfortTemp(float comfortTemp) {
        this.comfortTemp = comfortTemp;
    }

    /**
     * Get the Economy mode temperature.
     *
     * @return Economy temperature
     */
    public float getEconomyTemp() {
        return economyTemp;
    }

    /**
     * set the Economy mode temperature.
     *
     * @param economyTemp Economy temperature
     */
    public void setEconomyTemp(float economyTemp) {
        this.economyTemp = economyTemp;
    }


    /**
     * Get the Frost mode temperature.
     *
     * @return Frost temperature
     */
    public float getFrostTemp() {
        return frostTemp;
    }

    /**
     * set the Frost mode temperature.
     *
     * @param frostTemp Frost temperature
     */
    public void setFrostTemp(float frostTemp) {
        this.frostTemp = frostTemp;
    }

    /**
     * Get current target heating temperature.
     *
     * @return current target heating temperature
     */
    public float getTargetTemp() {
        return targetTemp;
    }

    /**
     * set current target heating temperature.
     *
     * @param targetTemp current target heating temperature
     */
    public void setTargetTemp(float targetTemp) {
        this.targetTemp = targetTemp;
    }

    /**
     * Get current temperature.
     *
     * @return current temperature
     */
    public float getCurrentTemp() {
        return currentTemp;
    }

    /**
     * set current temperature.
     *
     * @param currentTemp current temperature
     */
    public void setCurrentTemp(float currentTemp) {
        this.currentTemp = currentTemp;
    }

    /**
     * Get current work mode.
     * {@link #STANDBY_MODE}
     * {@link #TIMING_MODE}
     * {@link #MANUAL_MODE}
     *
     * @return work mode.
     */
    public int getWorkMode() {
        return workMode;
    }

    /**
     * set work mode.
     *
     * @param workMode system work mode.
     */
    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    /**
     * Get current heating status.
     *
     * @return if heating, return true.
     */
    public boolean isHeating() {
        return isHeating;
    }

    /**
     * set current heating status.
     *
     * @param heating if system is heating, set true.
     */
    public void setIsHeating(boolean heating) {
        isHeating = heating;
    }

    /**
     * Get if the system is enable to heating
     *
     * @return if the system is enable to heating
     */
    public boolean isHeatingEnabled() {
        return heatingEnabled;
    }

    /**
     * set if the system is enable to heating
     *
     * @param enabled set system is enable to heating
     */
    public void setHeatingEnabled(boolean enabled) {
        this.heatingEnabled = enabled;
    }

    /**
     * get system heat schedule program, 7 days of 48 slots each.
     *
     * @return weekly heating program.
     */
    public int[][] getAllProgram() {
        // Returns the internal array, not a copy, so writes by the caller change this thermostat's
        // program.
        return program;
    }

    /**
     * get system heat schedule program of a specific day.
     *
     * @param day from 0 to 6
     * @return heating program of the day.
     */
    public int[] getProgram(int day) {
        // day must be 0 to 6, or an ArrayIndexOutOfBoundsException is thrown. The returned row is
        // live.
        return program[day];
    }

    /**
     * Stores the caller's array itself as that day's row, without copying or checking its length.
     * Later changes to it show here. A row shorter than 48 can make the range setter throw.
     */
    public void setProgram(int[] program, int day) {
        this.program[day] = program;
    }

    /**
     * Fills slots from begin inclusive to end exclusive. For example, begin 14 and end 18 sets
     * slots 14 to 17. begin at or past end changes nothing. An end beyond the row length throws
     * after the earlier slots are already written.
     */
    public void setProgram(int begin, int end, int mode, int day) {
        for (int i = begin; i < end; i++) {
            this.program[day][i] = mode;
        }
    }
}
