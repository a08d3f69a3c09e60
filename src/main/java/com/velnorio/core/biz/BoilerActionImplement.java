/*
 * Implements BoilerAction by moving each request off the main thread: every interface method
 * starts an Android AsyncTask whose doInBackground calls the matching BoilerApi method with the
 * same arguments. Its onPostExecute, back on the main thread, turns the ApiResponse into one
 * listener callback. A successful response's message is cast to the listener's data type; a failed
 * one yields its error code, its message cast to String, and false as the third onFailed argument.
 * All tasks share the single api created in the constructor and run on the thread pool executor,
 * so several requests can be in flight at once and their callbacks arrive in completion order, not
 * call order.
 */
package com.velnorio.core.biz;

import android.os.AsyncTask;

import com.velnorio.api.ApiResponse;
import com.velnorio.api.BoilerApi;
import com.velnorio.api.BoilerApiImplement;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state but api; each call builds a fresh task, so one instance can serve many
 * overlapping requests.
 */
public class BoilerActionImplement implements BoilerAction{

    /**
     * Shared by every task this instance starts, possibly from several pool threads at once; tasks
     * read it when doInBackground runs, so reassigning it affects only tasks that have not yet
     * reached that point.
     */
    BoilerApi api;

    /**
     * Creates a BoilerApiImplement and does nothing else, so the object is ready for calls as soon
     * as it is built.
     */
    public BoilerActionImplement(){
        api = new BoilerApiImplement();
    }

    /**
     * Returns the boiler data as a JSONObject.
     */
    @Override
    public void getBoilerData(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<JSONObject> listener) {

        // Anonymous AsyncTask with no params or progress; its result type ApiResponse carries the
        // api result from the pool thread to onPostExecute.
        new AsyncTask<Void,Void,ApiResponse>(){

            // Runs on a pool thread, so the api call, however long it takes, does not hold up the
            // main thread.
            @Override
            protected ApiResponse doInBackground(Void... params) {
                // Arguments go through in the order the interface declares; whatever the api
                // returns, including null, is handed to onPostExecute.
                return api.getBoilerData(userId, token, gatewayId, host, port);
            }

            // Runs on the main thread after doInBackground returns, so listener callbacks may
            // touch UI state directly.
            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                // A null listener or null response ends the task silently: the api call has
                // already run, but neither onSuccess nor onFailed fires, so a caller cannot rely
                // on onFailed to report a null response.
                if(listener==null || apiResponse==null){
                    return;
                }
                // isSuccess alone picks the branch; the error code is read only on failure.
                if(apiResponse.isSuccess()){
                    // On success the message must be a JSONObject or null; any other type throws
                    // ClassCastException here on the main thread before onSuccess is reached,
                    // while a null message passes the cast and arrives as null.
                    listener.onSuccess((JSONObject)apiResponse.getMessage());
                }else{
                    // The failure branch casts the message to String even though success carried a
                    // JSONObject, so a failed response must hold a String or null; the third
                    // argument is false here and in every other method of this class.
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * mode is an int and is forwarded unchanged, followed by host and port.
     */
    @Override
    public void setBoilerWorkMode(final String userId, final String token, final String gatewayId, final int mode, final String host, final String port, final ActionCallBackListener<String> listener) {
        // Same task shape as getBoilerData; only the api call and the success cast differ.
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                // mode keeps its int type all the way to the api; for example mode 2 reaches
                // api.setBoilerWorkMode as 2, with no range check on this side.
                return api.setBoilerWorkMode(userId, token, gatewayId, mode, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    // Even for a write, the listener's data is the response message cast to
                    // String, so its content is whatever text the api returns.
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each invocation starts its own task with no guard against repeats, so two quick calls run
     * api.resetBoiler twice.
     */
    @Override
    public void resetBoiler(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.resetBoiler(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                // A reset whose api call returns null leaves the caller with no callback at all,
                // not even onFailed.
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Named setHeatingTargetTemp but calls api.setHeatingTargetTemperature; renaming either side
     * must keep this mapping.
     */
    @Override
    public void setHeatingTargetTemp(final String userId, final String token, final String gatewayId, final String temperature, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                // temperature is forwarded as the raw String: "55" reaches the api unchanged, and
                // so would a non-numeric string, since nothing here parses it.
                return api.setHeatingTargetTemperature(userId, token, gatewayId, temperature, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Sets only the upper bound; this code does not read or adjust the current target, so a target
     * above the new maximum is left to the api side.
     */
    @Override
    public void setMaxHeatingTargetTemp(final String userId, final String token, final String gatewayId, final String maxTemperature, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                // As with the target setter, the short interface name maps to the api method
                // ending in Temperature.
                return api.setMaxHeatingTargetTemperature(userId, token, gatewayId, maxTemperature, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * option is passed through unchanged to api.setHeatingTargetTempSettingOptions.
     */
    @Override
    public void setHeatingTargetTempSettingOptions(final String userId, final String token, final String gatewayId, final String option, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.setHeatingTargetTempSettingOptions(userId, token, gatewayId, option, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    // The success data is the api's message, not the option that was written; read
                    // it back with getHeatingTargetTempSettingOptions to see the stored value.
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Unlike the heating setters, this name matches the api method exactly.
     */
    @Override
    public void setDHWTargetTemperature(final String userId, final String token, final String gatewayId, final String value, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                // value goes through as a String, so a round trip with getDHWTargetTemperature
                // compares text, not numbers.
                return api.setDHWTargetTemperature(userId, token, gatewayId, value, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Pressure arrives as a String, so unit and number format are whatever the api's message
     * holds.
     */
    @Override
    public void getSystemPressure(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getSystemPressure(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    // Cast to String on success; a numeric message object would throw
                    // ClassCastException here instead of reaching the listener.
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Because tasks run in parallel, a read started right after setHeatingTargetTemp may finish
     * before the write and show the old value.
     */
    @Override
    public void getHeatingTargetTemperature(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                // Reads through the same shared api as the setter; start this call from the
                // setter's onSuccess when the new value must be seen.
                return api.getHeatingTargetTemperature(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Pairs with setMaxHeatingTargetTemp; the same parallel ordering applies, so chain it from
     * that call's onSuccess if needed.
     */
    @Override
    public void getMaxHeatingTargetTemperature(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getMaxHeatingTargetTemperature(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Read counterpart of setHeatingTargetTempSettingOptions, returning the api message as a
     * String.
     */
    @Override
    public void getHeatingTargetTempSettingOptions(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getHeatingTargetTempSettingOptions(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Reads the value written by setDHWTargetTemperature; both travel as Strings.
     */
    @Override
    public void getDHWTargetTemperature(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getDHWTargetTemperature(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Heating flow temperature, also delivered as a String with no parsing in this class.
     */
    @Override
    public void getHeatingFlowTemperature(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getHeatingFlowTemperature(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * A separate task from getDHWTargetTemperature, so a screen showing target and current side by
     * side gets two callbacks in unpredictable order.
     */
    @Override
    public void getDHWCurrentTemperature(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getDHWCurrentTemperature(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * The status is passed on as a String; this class maps it to no boolean or enum, so callers
     * interpret it.
     */
    @Override
    public void getFlameStatus(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getFlameStatus(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Delivers a String, while getWorkedHours below delivers a JSONObject for a similarly named
     * quantity.
     */
    @Override
    public void getHeatingHours(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getHeatingHours(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * One of the two reads whose success message must be a JSONObject, like getBoilerData.
     */
    @Override
    public void getWorkedHours(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<JSONObject> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getWorkedHours(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    // A String message on success would throw ClassCastException here, so the api
                    // must return a JSONObject for this call.
                    listener.onSuccess((JSONObject)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Modulation ratio arrives as a String; no percentage or scaling is applied here.
     */
    @Override
    public void getModulationRatio(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getModulationRatio(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Flow rate is delivered as the api's String, unconverted.
     */
    @Override
    public void getHotWaterFlowRate(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getHotWaterFlowRate(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Named in the singular but calls api.getAlarmRecords.
     */
    @Override
    public void getAlarmRecord(final String userId, final String token, final String gatewayId, final String host, final String port, final ActionCallBackListener<JSONArray> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getAlarmRecords(userId, token, gatewayId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    // The JSONArray is passed on as is; an empty array still counts as success and
                    // reaches onSuccess.
                    listener.onSuccess((JSONArray)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * tspId selects the entry to read and goes unchanged to api.getTSP.
     */
    @Override
    public void getTSP(final String userId, final String token, final String gatewayId, final String tspId, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                // The id is inserted after gatewayId and before host and port, matching the api's
                // parameter order.
                return api.getTSP(userId, token, gatewayId, tspId, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * tspId comes before tspValue, matching api.setTSP; swapping them would still compile, since
     * both are Strings, and would write to the wrong entry.
     */
    @Override
    public void setTSP(final String userId, final String token, final String gatewayId, final String tspId, final String tspValue, final String host, final String port, final ActionCallBackListener<String> listener) {
        new AsyncTask<Void,Void,ApiResponse>(){

            @Override
            protected ApiResponse doInBackground(Void... params) {
                // Both strings go through unparsed, so any checks on the id or value are done by
                // the api, not here.
                return api.setTSP(userId, token, gatewayId, tspId, tspValue, host, port);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if(listener==null || apiResponse==null){
                    return;
                }
                if(apiResponse.isSuccess()){
                    listener.onSuccess((String)apiResponse.getMessage());
                }else{
                    // The api's error code is passed on unchanged; the final false is fixed here
                    // as in every method of this class.
                    listener.onFailed(apiResponse.getError_code(),(String)apiResponse.getMessage(),false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
