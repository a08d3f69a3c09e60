/*
 * Checks ErrorEvents' lookups from code to text against the app's app_error array and its boolean
 * language flag. A code with no text gives an empty string, and for code 33 getErrorStr gives
 * nothing while getError gives the text.
 */
package com.velnorio.core.constant;

import com.velnorio.rinnai.CloudTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ErrorEventsTest extends CloudTest {

    @Test
    public void codesMapToTheirTexts() {
        assertEquals(app().getResources().getStringArray(com.velnorio.rinnai.R.array.app_error)[6],
                ErrorEvents.getError(app(), 6, true));
        assertEquals("The two passwords do not match", ErrorEvents.getError(app(), 6, true));
        assertEquals("密码错误", ErrorEvents.getError(app(), 303, false));
        assertEquals("", ErrorEvents.getError(app(), 999, false));
        assertEquals("", ErrorEvents.getErrorStr(33));
        assertEquals("Feedback must be 5 to 500 characters", ErrorEvents.getError(app(), 33, true));
    }
}
