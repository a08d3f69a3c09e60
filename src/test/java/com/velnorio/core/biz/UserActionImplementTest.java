/*
 * Registers a user through UserActionImplement, logs in with the right password and then with a
 * wrong one, and checks the user name in the login answer and the failure code. The callbacks only
 * write into shared slots, and waitUntil polls those slots while it runs the main looper. Each
 * call must therefore be awaited before the next one is issued.
 */
package com.velnorio.core.biz;

import com.velnorio.rinnai.CloudTest;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The legacy stack: HttpEngine's form encoding reaches the cloud and its envelope is read back.
 */
public class UserActionImplementTest extends CloudTest {
    /**
     * Slot 0 holds the data of a successful login and slot 1 the error code of a failed one. Slot
     * 0 is cleared between the two logins so that the second wait sees only the new outcome.
     */
    private final Object[] result = new Object[2];

    private ActionCallBackListener<JSONObject> listener() {
        return new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                result[0] = data;
            }

            @Override
            public void onFailed(int errorCode, String message, boolean isUser) {
                result[1] = errorCode;
            }
        };
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() throws Exception {
        UserActionImplement action = new UserActionImplement();
        final String[] registered = new String[1];
        // The password holds a space, an ampersand and an equals sign, so registering and then
        // logging in with it only work if the form encoding keeps it as one field.
        action.register("tester01", "secret1 &x=y", "t01@example.org", "13800000001", "", "", "", "", "", "", "en",
                new ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        registered[0] = "ok";
                    }

                    @Override
                    public void onFailed(int errorCode, String message, boolean isUser) {
                        registered[0] = "failed " + errorCode;
                    }
                });
        waitUntil(() -> registered[0] != null);
        assertEquals("ok", registered[0]);

        action.login("13800000001", "secret1 &x=y", "", listener());
        waitUntil(() -> result[0] != null || result[1] != null);
        assertEquals("tester01", ((JSONObject) result[0]).getJSONObject("user").getString("username"));

        result[0] = null;
        // Without its suffix the password no longer matches, and the cloud answers through
        // onFailed with code 303.
        action.login("13800000001", "secret1", "", listener());
        waitUntil(() -> result[0] != null || result[1] != null);
        assertEquals(303, result[1]);
    }
}
