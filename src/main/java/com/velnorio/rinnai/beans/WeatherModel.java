/*
 * Keeps a weather snapshot as doubles and hands every numeric value back rounded to an int, while
 * the two icon strings pass through unchanged. parse fills all fields at once from an
 * LNWeatherBean, widening its floats to double, and the setters can also set fields one at a time.
 * As a Serializable class with a fixed serialVersionUID, its serialized form stays readable after
 * edits that keep the fields compatible.
 */
package com.velnorio.rinnai.beans;

import java.io.Serializable;

public class WeatherModel implements Serializable{
	private static final long serialVersionUID = 7247714666080613254L;
	private double TodayMin;
	private double TodayMax;
	private double TomorowMin;
	private double TomorowMax;
	private String TomorowIcon;
	private String TodayIcon;
	private double currentTemp;
	private double humidity;
	private double win;
	
	/**
	 * Math.round rounds halves toward positive infinity and the cast narrows the long to int: 21.5
	 * gives 22, -2.5 gives -2 and 21.4 gives 21.
	 */
	public int getTodayMin() {
		return (int) Math.round(TodayMin);
	}
	public void setTodayMin(double todayMin) {
		TodayMin = todayMin;
	}
	public int getTodayMax() {
		return (int) Math.round(TodayMax);
	}
	public void setTodayMax(double todayMax) {
		TodayMax = todayMax;
	}
	public int getTomorowMin() {
		return (int) Math.round(TomorowMin);
	}
	public void setTomorowMin(double tomorowMin) {
		TomorowMin = tomorowMin;
	}
	public int getTomorowMax() {
		return (int) Math.round(TomorowMax);
	}
	public void setTomorowMax(double tomorowMax) {
		TomorowMax = tomorowMax;
	}
	public String getTodayIcon() {
		return TodayIcon;
	}
	public void setTodayIcon(String todayIcon) {
		TodayIcon = todayIcon;
	}
	public String getTomorowIcon() {
		return TomorowIcon;
	}
	public void setTomorowIcon(String tomorowIcon) {
		TomorowIcon = tomorowIcon;
	}
	public int getCurrentTemp() {
		return (int) Math.round(currentTemp);
	}
	public void setCurrentTemp(double currentTemp) {
		this.currentTemp = currentTemp;
	}
	/**
	 * win is filled from LNWeatherBean's wind_speed in parse and is rounded the same way as the
	 * temperatures.
	 */
	public int getWin() {
		return (int) Math.round(win);
	}
	public void setWin(double win) {
		this.win = win;
	}
	public int getHumidity() {
		return (int) Math.round(humidity);
	}
	public void setHumidity(double humidity) {
		this.humidity = humidity;
	}
	
	public void parse(LNWeatherBean weatherBean){
		// A null bean returns early and leaves every existing field as it was, rather than
		// clearing them.
		if (weatherBean==null) {
			return;
		}
		this.TodayMin = weatherBean.getToday_min();
		this.TodayMax = weatherBean.getToday_max();
		this.TodayIcon = weatherBean.getToday_icon();
		this.TomorowMin = weatherBean.getTomorow_min();
		this.TomorowMax = weatherBean.getTomorow_max();
		this.TomorowIcon = weatherBean.getTomorow_icon();
		this.humidity = weatherBean.getHumidity();
		this.win = weatherBean.getWind_speed();
		this.currentTemp = weatherBean.getCurrent_temp();
	}
	
}
