/*
 * Wraps each thermostat request in its own AsyncTask, so the ThermostatApi call runs on the shared
 * thread pool and the result comes back on the main thread through an ActionCallBackListener.
 * Every method follows one pattern: doInBackground forwards its arguments unchanged to the
 * matching api method. Then onPostExecute casts the response message to the listener's type on
 * success, or to a String on failure. One api instance, made in the constructor, serves every
 * task, including tasks that run at the same time.
 */
package com.velnorio.core.biz;

import android.os.AsyncTask;

import com.velnorio.api.ApiResponse;
import com.velnorio.api.ThermostatApi;
import com.velnorio.api.ThermostatApiImplement;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThermostatActionImplement implements ThermostatAction{
	/**
	 * Shared by all tasks of this object; calls made back to back may run on different pool
	 * threads at the same time.
	 */
	private ThermostatApi api;

	public ThermostatActionImplement() {
		api = new ThermostatApiImplement();
	}

	/**
	 * Reads the current thermostat data through the given host and port; on success the listener
	 * receives a JSONObject.
	 */
	@Override
	public void getThermostatData(final String userId, final String token, final String gwId, final String thermostatId, final String host, final String port, final ActionCallBackListener<JSONObject> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.getThermostatData(userId, token, gwId, thermostatId, host, port);
			}
			
			@Override
			protected void onPostExecute(ApiResponse resp) {
				// Nothing is reported when the listener or the response is null, so in either case
				// the caller gets no callback at all.
				if(listener != null && resp != null){
					if(resp.isSuccess()){
						listener.onSuccess((JSONObject) resp.getMessage());
					}else{
						listener.onFailed(resp.getError_code(), (String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Unlike getThermostatData, this takes no host or port; only the ids and credentials reach the
	 * api.
	 */
	@Override
	public void getThermostatInfo(final String userId, final String token, final String gwId, final String thermostatId, final ActionCallBackListener<JSONObject> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.getThermostatInfo(userId, token, gwId, thermostatId);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if(listener != null && resp != null){
					if(resp.isSuccess()){
						listener.onSuccess((JSONObject) resp.getMessage());
					}else{
						listener.onFailed(resp.getError_code(), (String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * The day value is passed as an int with no range check here, so the api alone decides which
	 * values it accepts.
	 */
	@Override
	public void getThermostatProgram(final String userId, final String token, final String gwId, final String thermostatId, final int day, final String host, final String port, final ActionCallBackListener<JSONObject> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.getThermostatProgram(userId, token, gwId, thermostatId, day, host, port);
			}
			
			@Override
			protected void onPostExecute(ApiResponse resp) {
				if(listener != null && resp != null){
					if(resp.isSuccess()){
						listener.onSuccess((JSONObject) resp.getMessage());
					}else{
						listener.onFailed(resp.getError_code(), (String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * tempMode and temperature go through unchanged; the float is not rounded or clamped here, so
	 * a value of 21.5 reaches the api as 21.5.
	 */
	@Override
	public void setThermostatTemperature(final String userId, final String token, final String gwId, final String thermostatId, final int tempMode, final float temperature, final String host, final String port, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.setThermostatTemperature(userId, token, gwId, thermostatId, tempMode, temperature, host, port);
			}
			
			@Override
			protected void onPostExecute(ApiResponse resp) {
				if(listener != null && resp != null){
					if(resp.isSuccess()){
						listener.onSuccess((String) resp.getMessage());
					}else{
						listener.onFailed(resp.getError_code(), (String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * workMode is forwarded as given, and on success the listener gets the api's String message.
	 */
	@Override
	public void setThermostatWorkMode(final String userId, final String token, final String gwId, final String thermostatId, final int workMode, final String host, final String port, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.setThermostatWorkMode(userId, token, gwId, thermostatId, workMode, host, port);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if(listener != null && resp != null){
					if(resp.isSuccess()){
						listener.onSuccess((String) resp.getMessage());
					}else{
						listener.onFailed(resp.getError_code(), (String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * startTime, endTime and temperatureIndex are sent as ints in one request. Because tasks run
	 * in parallel, several program edits sent in a row may reach the api in any order, so chain
	 * them through onSuccess when the order matters.
	 */
	@Override
	public void setThermostatProgram(final String userId, final String token, final String gwId, final String thermostatId, final int day, final int startTime, final int endTime, final int temperatureIndex, final String host, final String port, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.setThermostatProgram(userId, token, gwId, thermostatId, day, startTime, endTime, temperatureIndex, host, port);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if(listener != null && resp != null){
					if(resp.isSuccess()){
						listener.onSuccess((String) resp.getMessage());
					}else{
						listener.onFailed(resp.getError_code(), (String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The task does not copy applyDays; it hands the same array object to the api on the pool
	 * thread, so the caller should leave the array unchanged until a callback arrives.
	 */
	@Override
	public void applyProgramToOtherDays(final String userId, final String token, final String gwId, final String thermostatId, final int day, final boolean[] applyDays, final String host, final String port, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.applyProgramToOtherDays(userId, token, gwId, thermostatId, day, applyDays, host, port);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if(listener != null && resp != null){
					if(resp.isSuccess()){
						listener.onSuccess((String) resp.getMessage());
					}else{
						listener.onFailed(resp.getError_code(), (String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * start and end are passed as strings with no parsing here, so their format is whatever the
	 * api expects; on success the listener receives a JSONArray.
	 */
	@Override
	public void getHeatingHistory(final String userId, final String token, final String gwId, final String thermostatId, final String start, final String end, final String host, final String port, final ActionCallBackListener<JSONArray> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.getHeatingHistory(userId, token, gwId, thermostatId, start, end, host, port);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if(listener != null && resp != null){
					if(resp.isSuccess()){
						listener.onSuccess((JSONArray) resp.getMessage());
					}else{
						// The cast assumes the failure message is a String, the same as on every
						// other failure path in this class.
						listener.onFailed(resp.getError_code(), (String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
