/*
 * Turns each gateway request into a background call on the GatewayApi and reports the outcome to
 * an ActionCallBackListener. Every public method follows the same path: an anonymous AsyncTask
 * runs one api method in doInBackground, then onPostExecute reads the ApiResponse. On success it
 * casts the message to the listener's result type, and on failure it reads the message as a String
 * error text. All tasks share the single api instance built in the constructor and run on the
 * shared thread pool, so several requests can be in flight at once and may complete in any order.
 */
package com.velnorio.core.biz;

import android.os.AsyncTask;

import com.velnorio.api.ApiResponse;
import com.velnorio.api.GatewayApi;
import com.velnorio.api.GatewayApiImplement;

import org.json.JSONArray;
import org.json.JSONObject;

public class GatewayActionImplement implements GatewayAction{
	/**
	 * Created once per instance and reused by every task this object starts, including tasks
	 * running at the same time on different pool threads.
	 */
	private GatewayApi api;
	
	/**
	 * Each GatewayActionImplement builds its own GatewayApiImplement, so two instances do not
	 * share an api object.
	 */
	public GatewayActionImplement() {
		api = new GatewayApiImplement();
	}

	/**
	 * Fetches the gateway list for the user; on success the listener receives a JSONArray.
	 */
	@Override
	public void getGatewayList(final String userId, final String token, final ActionCallBackListener<JSONArray> listener) {
		// A new anonymous task is created for each call, because an AsyncTask instance can be
		// executed only once.
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				// Runs on a pool thread, so the blocking api call stays off the main thread; the
				// ApiResponse it returns is handed to onPostExecute.
				return api.getGatewaysList(userId, token);
			}
			
			@Override
			protected void onPostExecute(ApiResponse resp) {
				// onPostExecute runs on the main thread. When the listener is null or the api
				// returned null, the call ends silently and neither onSuccess nor onFailed fires,
				// so a caller must not wait on a callback in that case.
				if(listener != null && resp != null){
					if(resp.isSuccess()){
						// The success message must be a JSONArray here; any other type makes this
						// cast throw ClassCastException on the main thread.
						listener.onSuccess((JSONArray) resp.getMessage());
					}else{
						// On failure the message is read as error text, and every failure path in
						// this class passes false as the third argument to onFailed.
						listener.onFailed(resp.getError_code(), (String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Host and port are passed to the api together with the gateway id, with no parsing or
	 * defaulting here; the result arrives as a JSONObject.
	 */
	@Override
	public void getWeather(final String userId, final String token, final String gwId, final String host, final String port, final ActionCallBackListener<JSONObject> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.getWeather(userId, token, gwId, host, port);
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
	 * Sends all location fields unchanged in one request; on success the listener gets the reply
	 * message as a String.
	 */
	@Override
	public void setWeatherLocation(final String userId, final String token, final String gwId, final String country, final String countryCode, final String province, final String city, final String owmId, final String zip, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return api.setWeatherLocation(userId, token, gwId, country, countryCode, province, city, owmId, zip);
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
	 * Follows the same task pattern as above; the String passed to onSuccess is whatever message
	 * the api put in the response.
	 */
	@Override
	public void bindGateway(final String userId,final String token,final String gatewayId,final String name,final String time,final ActionCallBackListener<String>listener){
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				// Gateway id, name and time are forwarded unchanged; empty values are not rejected
				// here.
				return  api.bindGateway(userId, token, gatewayId, name, time);
			}
			
			@Override
			protected void onPostExecute(ApiResponse resp) {
				if (listener != null && resp != null) {
					if (resp.isSuccess()) {
						listener.onSuccess((String)resp.getMessage());
					}else {
						listener.onFailed(resp.getError_code(),(String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * The unbind and any later list fetch are separate tasks on the pool, so a getGatewayList
	 * started right after this call is not guaranteed to see the unbind. Start the fetch from
	 * onSuccess if the order matters.
	 */
	@Override
	public void unbindGateway(final String userId, final String token, final String gatewayId, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return  api.unbindGateway(userId, token, gatewayId);
			}
			
			@Override
			protected void onPostExecute(ApiResponse resp) {
				if (listener != null && resp != null) {
					if (resp.isSuccess()) {
						listener.onSuccess((String)resp.getMessage());
					}else {
						listener.onFailed(resp.getError_code(),(String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Renames the gateway, forwarding the name exactly as given.
	 */
	@Override
	public void setGatewayName(final String userId, final String token, final String gatewayId, final String gwName, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return  api.setGatewayName(userId, token, gatewayId, gwName);
			}
			
			@Override
			protected void onPostExecute(ApiResponse resp) {
				if (listener != null && resp != null) {
					if (resp.isSuccess()) {
						listener.onSuccess((String)resp.getMessage());
					}else {
						listener.onFailed(resp.getError_code(),(String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * getGatewayInfo and getGatewayData have the same shape and differ only in which api method
	 * runs; both expect a JSONObject message on success.
	 */
	@Override
	public void getGatewayInfo(final String userId, final String token, final String gatewayId, final ActionCallBackListener<JSONObject> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return  api.getGatewayInfo(userId, token, gatewayId);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if (listener != null && resp != null) {
					if (resp.isSuccess()) {
						listener.onSuccess((JSONObject)resp.getMessage());
					}else {
						listener.onFailed(resp.getError_code(),(String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	@Override
	public void getGatewayData(final String userId, final String token, final String gatewayId, final ActionCallBackListener<JSONObject> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return  api.getGatewayData(userId, token, gatewayId);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if (listener != null && resp != null) {
					if (resp.isSuccess()) {
						listener.onSuccess((JSONObject)resp.getMessage());
					}else {
						listener.onFailed(resp.getError_code(),(String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Calls api.setGatewayOutdoorTempSource, whose name differs from this method's, and passes the
	 * source value through untouched.
	 */
	@Override
	public void setOutdoorTempSource(final String userId, final String token, final String gatewayId, final String source, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return  api.setGatewayOutdoorTempSource(userId, token, gatewayId, source);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if (listener != null && resp != null) {
					if (resp.isSuccess()) {
						listener.onSuccess((String)resp.getMessage());
					}else {
						listener.onFailed(resp.getError_code(),(String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * The file path and name go to the api, which does its work on the pool thread; this class
	 * does not check that the file exists.
	 */
	@Override
	public void setTitleImage(final String userId, final String token, final String gatewayId, final String filePath, final String fileName, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return  api.setTitleImage(userId, token, gatewayId, filePath, fileName);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if (listener != null && resp != null) {
					if (resp.isSuccess()) {
						listener.onSuccess((String)resp.getMessage());
					}else {
						listener.onFailed(resp.getError_code(),(String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Counterpart of setTitleImage; on success the listener receives the result as a JSONObject.
	 */
	@Override
	public void getTitleImage(final String userId, final String token, final String gatewayId, final ActionCallBackListener<JSONObject> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return  api.getTitleImage(userId, token, gatewayId);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if (listener != null && resp != null) {
					if (resp.isSuccess()) {
						listener.onSuccess((JSONObject) resp.getMessage());
					}else {
						listener.onFailed(resp.getError_code(),(String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Time zone, DST, host and port are forwarded as strings, in this order, to api.setTimeZone.
	 */
	@Override
	public void setTimeZone(final String userId, final String token, final String gatewayId, final String timeZone, final String DST, final String host, final String port, final ActionCallBackListener<String> listener) {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return  api.setTimeZone(userId, token, gatewayId, timeZone, DST, host, port);
			}

			@Override
			protected void onPostExecute(ApiResponse resp) {
				if (listener != null && resp != null) {
					if (resp.isSuccess()) {
						listener.onSuccess((String) resp.getMessage());
					}else {
						// As in every method here, a failure is dropped without notice when the
						// listener is null.
						listener.onFailed(resp.getError_code(),(String) resp.getMessage(), false);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
