package com.velnorio.rinnai.model;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.CloudTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The LN stack: HttpUtils' Retrofit reaches the cloud, and LNResponseConverter turns a non-zero
 * error_code into a failed response.
 */
public class LNUserActionImplTest extends CloudTest {

    @Test
    public void errorCodeBecomesAFailedResponse() {
        String id = cloud.registerUser("13800000002", "tester02", "oldpass1", "t02@example.org");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", id);
        map.put("token", cloud.newToken(id));
        map.put("old_pwd", "wrongpass");
        map.put("new_pwd", "newpass1");
        ApiResponse<String> refused = new LNUserActionImpl().modifyPwd(map).toBlocking().single();
        assertFalse(refused.isStatus());
        assertEquals(312, refused.getError_code());

        map.put("old_pwd", "oldpass1");
        ApiResponse<String> done = new LNUserActionImpl().modifyPwd(map).toBlocking().single();
        assertTrue(done.isStatus());

        map.put("token", "forged");
        assertEquals(1013, new LNUserActionImpl().modifyPwd(map).toBlocking().single().getError_code());
    }
}
