/*
 * Carries a weather report as float temperatures for today and tomorrow, the current temperature,
 * humidity and wind speed, plus today's and tomorrow's icon strings, all through plain accessors.
 * WeatherModel.parse reads every getter here and copies the values into its own double fields,
 * where its getters round them to whole numbers.
 */
package com.velnorio.rinnai.beans;

public class LNWeatherBean {
	/**
	 * Unset floats stay 0.0 and unset icons stay null, and WeatherModel.parse copies these
	 * defaults through unchanged.
	 */
	private float today_min;
	private float today_max;
	private float tomorow_min;
	private float tomorow_max;
	private String tomorow_icon;
	private String today_icon;
	private float current_temp;
	private float humidity;
	private float wind_speed;
	
	public float getToday_min() {
		return today_min;
	}
	public void setToday_min(float today_min) {
		this.today_min = today_min;
	}
	public float getToday_max() {
		return today_max;
	}
	public void setToday_max(float today_max) {
		this.today_max = today_max;
	}
	public float getTomorow_min() {
		return tomorow_min;
	}
	public void setTomorow_min(float tomorow_min) {
		this.tomorow_min = tomorow_min;
	}
	public float getTomorow_max() {
		return tomorow_max;
	}
	public void setTomorow_max(float tomorow_max) {
		this.tomorow_max = tomorow_max;
	}
	public String getTomorow_icon() {
		return tomorow_icon;
	}
	public void setTomorow_icon(String tomorow_icon) {
		this.tomorow_icon = tomorow_icon;
	}
	public String getToday_icon() {
		return today_icon;
	}
	public void setToday_icon(String today_icon) {
		this.today_icon = today_icon;
	}
	public float getCurrent_temp() {
		return current_temp;
	}
	public void setCurrent_temp(float current_temp) {
		this.current_temp = current_temp;
	}
	public float getHumidity() {
		return humidity;
	}
	public void setHumidity(float humidity) {
		this.humidity = humidity;
	}
	public float getWind_speed() {
		return wind_speed;
	}
	public void setWind_speed(float wind_speed) {
		this.wind_speed = wind_speed;
	}

	/**
	 * Lists all nine fields and quotes the two icon strings, so a null icon prints as 'null'.
	 */
	@Override
	public String toString() {
		return "LNWeatherBean{" +
				"today_min=" + today_min +
				", today_max=" + today_max +
				", tomorow_min=" + tomorow_min +
				", tomorow_max=" + tomorow_max +
				", tomorow_icon='" + tomorow_icon + '\'' +
				", today_icon='" + today_icon + '\'' +
				", current_temp=" + current_temp +
				", humidity=" + humidity +
				", wind_speed=" + wind_speed +
				'}';
	}
}
