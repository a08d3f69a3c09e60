/*
 * Wraps each remote user call of the UserApi in its own AsyncTask, so the blocking request runs on
 * a background thread and its result comes back through an ActionCallBackListener. Every method
 * follows one path. doInBackground calls the matching api method with the captured arguments.
 * onPostExecute then checks that both listener and response exist and routes the outcome. A
 * successful response's message is cast to the listener's type and passed to onSuccess, while a
 * failed one's error code and message go to onFailed. The single api instance is shared by all
 * tasks, and each task starts on the thread pool executor, so several requests can be in flight at
 * once.
 */
package com.velnorio.core.biz;

import android.os.AsyncTask;

import com.velnorio.api.ApiResponse;
import com.velnorio.api.UserApi;
import com.velnorio.api.UserApiImplement;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserActionImplement implements UserAction {
    /**
     * Shared by every task this class starts; because tasks run on the thread pool executor, its
     * methods may be called at the same time from several background threads.
     */
    private UserApi api = new UserApiImplement();

    /**
     * The result arrives only through the listener; with a null listener the request is still
     * sent, but nothing is reported back.
     */
    @Override
    public void login(final String username, final String password, final String clientID, final ActionCallBackListener<JSONObject> listener) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                // Runs off the main thread; the returned response, which may be null, is handed
                // unchanged to onPostExecute.
                return api.login(username, password, clientID);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                // A null response is dropped, so the caller receives neither onSuccess nor
                // onFailed; every method below handles it the same way.
                if (listener != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        // On success the message must already be a JSONObject; any other type
                        // throws ClassCastException here, on the thread that runs onPostExecute.
                        JSONObject user = (JSONObject) apiResponse.getMessage();
                        listener.onSuccess(user);
                    } else {
                        // On failure the message is cast to String as the error text; every
                        // failure branch in this class passes false as the third argument.
                        listener.onFailed(apiResponse.getError_code(), (String) apiResponse.getMessage(), false);
                    }
                }
            }
        };
        // The thread pool executor lets this request run alongside others instead of waiting in
        // AsyncTask's serial queue; new Void[0] fills the Void... parameter of doInBackground.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Same flow as login, but a successful response's message is delivered as a String.
     */
    @Override
    public void register(final String username, final String password, final String email, final String phone,
                         final String country, final String countryCode, final String province, final String city, final String owmId,
                         final String zip, final String language, final ActionCallBackListener<String> listener) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                // All eleven values are forwarded positionally; every one is a String, so a
                // mismatch with the api method's parameter order would still compile.
                return api.register(username, password, email, phone, country, countryCode, province, city, owmId, zip, language);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        String s = (String) apiResponse.getMessage();
                        listener.onSuccess(s);
                    } else {
                        listener.onFailed(apiResponse.getError_code(), (String) apiResponse.getMessage(), false);
                    }
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    /**
     * The success payload here is a JSONArray rather than an object, so the listener's type and
     * the cast in the success branch must change together.
     */
    @Override
    public void checkNetSpeed(final String userId, final String token, final ActionCallBackListener<JSONArray> listener) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.checkNetSpeed(userId, token);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        JSONArray s = (JSONArray) apiResponse.getMessage();
                        listener.onSuccess(s);
                    } else {
                        listener.onFailed(apiResponse.getError_code(), (String) apiResponse.getMessage(), false);
                    }
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * imagePath is only forwarded; whatever the api does with the path happens on the background
     * thread.
     */
    @Override
    public void setPortrait(final String userId, final String token, final String imagePath, final String name,
                            final ActionCallBackListener<String> listener) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.setPortrait(userId, token, imagePath, name);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        String message = (String) apiResponse.getMessage();
                        listener.onSuccess(message);
                    } else {
                        listener.onFailed(apiResponse.getError_code(), (String) apiResponse.getMessage(), false);
                    }
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Delegates to api.sendMsg, whose name differs from this method's; success yields a String
     * message.
     */
    @Override
    public void sendMsgToPhone(final String phone, final ActionCallBackListener<String> listener) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.sendMsg(phone);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        String message = (String) apiResponse.getMessage();
                        listener.onSuccess(message);
                    } else {
                        listener.onFailed(apiResponse.getError_code(), (String) apiResponse.getMessage(), false);
                    }
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Unlike setPortrait, success here yields a JSONObject, so the cast in the success branch
     * differs.
     */
    @Override
    public void getPortrait(final String userId, final String token, final ActionCallBackListener<JSONObject> listener) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.getPortrait(userId, token);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        JSONObject message = (JSONObject) apiResponse.getMessage();
                        listener.onSuccess(message);
                    } else {
                        listener.onFailed(apiResponse.getError_code(), (String) apiResponse.getMessage(), false);
                    }
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Both passwords live only as arguments captured by the anonymous task; nothing is stored on
     * this object.
     */
    @Override
    public void changePassword(final String userId, final String token, final String currentPassword,
                               final String newPassword, final ActionCallBackListener<String> listener) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                // currentPassword goes before newPassword; both are Strings, so swapping them
                // would still compile.
                return api.changePassword(userId, token, currentPassword, newPassword);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        String s = (String) apiResponse.getMessage();
                        listener.onSuccess(s);
                    } else {
                        listener.onFailed(apiResponse.getError_code(), (String) apiResponse.getMessage(), false);
                    }
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Forwards ten String values in a fixed order; the success message is a String.
     */
    @Override
    public void feedback(final String userId, final String token, final String feedbackType,
                         final String content, final String phone, final String email, final String appVersion,
                         final String deviceMode, final String system, final String systemVersion, final ActionCallBackListener<String> listener) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.feedback(userId, token, feedbackType, content, phone, email, appVersion, deviceMode, system, systemVersion);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        String s = (String) apiResponse.getMessage();
                        listener.onSuccess(s);
                    } else {
                        listener.onFailed(apiResponse.getError_code(), (String) apiResponse.getMessage(), false);
                    }
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Takes the same location values as register, without language, plus the session userId and
     * token.
     */
    @Override
    public void setLocation(final String userId, final String token, final String country, final String countryCode,
                            final String province, final String city, final String owmId, final String zip, final ActionCallBackListener<String> listener) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return api.setLocation(userId, token, country, countryCode, province, city, owmId, zip);
            }

            @Override
            protected void onPostExecute(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null) {
                    if (apiResponse.isSuccess()) {
                        String s = (String) apiResponse.getMessage();
                        listener.onSuccess(s);
                    } else {
                        listener.onFailed(apiResponse.getError_code(), (String) apiResponse.getMessage(), false);
                    }
                }
            }
        };
        // As in every method, the task handle is not returned, so callers have no way to cancel
        // the request.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
