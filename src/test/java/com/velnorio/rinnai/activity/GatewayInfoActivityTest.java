/*
 * Exercises the gateway info screen, reached through the gateway screen's menu. Each test signs in
 * with gateway 0000000303 through open(), changes something through a dialog, and waits until the
 * screen text and the value the cloud stores for that gateway agree. One test covers the outdoor
 * sensor source, time zone, weather location and name. Another unbinds and rebinds, each of which
 * restarts the app. The third sends the house picture through two activity results to the cloud
 * and reads it back. The user field keeps the signed-in id so that rebinding can be checked
 * against the cloud's owner.
 */
package com.velnorio.rinnai.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.util.FileUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.velnorio.rinnai.activity.Screens.click;
import static com.velnorio.rinnai.activity.Screens.confirm;
import static com.velnorio.rinnai.activity.Screens.next;
import static com.velnorio.rinnai.activity.Screens.pick;
import static com.velnorio.rinnai.activity.Screens.snackbar;
import static com.velnorio.rinnai.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class GatewayInfoActivityTest extends CloudTest {
    private static final String ID = "0000000303";
    private String user;

    /** Signs in with gateway 0000000303 and opens its info screen from the gateway screen's menu. */
    private GatewayInfoActivity open(String phone) throws Exception {
        // The id returned by signIn is kept in user for the owner check after binding again.
        user = signIn(phone, false, ID);
        GatewayActivity gateway = Screens.gateway(1, 0);
        shadowOf(gateway).clickMenuItem(R.id.action_gateway_info);
        final GatewayInfoActivity info = next(gateway, GatewayInfoActivity.class);
        // Waiting for the id text makes sure the screen's own read has filled the fields before
        // the tests compare them.
        waitUntil(() -> text(info, R.id.tvGatewayId).equals(ID));
        return info;
    }

    /**
     * Types value into the dialog's field and presses the positive button; it does not wait for
     * the result.
     */
    private static void enter(Dialog dialog, int field, String value) {
        ((EditText) dialog.findViewById(field)).setText(value);
        confirm(dialog);
    }

    @Test
    public void infoIsShownAndItsSettingsAreStored() throws Exception {
        final GatewayInfoActivity info = open("13500000401");
        assertEquals("Home " + ID, text(info, R.id.tvGatewayName));
        assertEquals("AC:CF:00:00:01:2F", text(info, R.id.tvMAC));
        assertEquals("192.168.1.33", text(info, R.id.tvHost));

        // Choosing the boiler sensor asks for confirmation; once confirmed, the cloud stores
        // outdoor_temp_source as "1".
        info.findViewById(R.id.rbBoilerSensor).performClick();
        confirm(ShadowDialog.getLatestDialog());
        waitUntil(() -> "1".equals(cloud.deviceValue(ID, null, "outdoor_temp_source")));

        TimeZone phone = TimeZone.getDefault();
        // SimpleTimeZone takes milliseconds: -12600 s × 1000 is -3.5 hours, shown as -03:30. The
        // default zone is changed only around the click and confirm, and restored in finally, so
        // other code and tests keep the real zone.
        TimeZone.setDefault(new SimpleTimeZone(-12600 * 1000, "NST"));   // -03:30
        try {
            confirm(click(info, R.id.llTimeZone));
        } finally {
            TimeZone.setDefault(phone);
        }
        waitUntil(() -> text(info, R.id.tvTimeZone).equals("-03:30"));
        // The cloud keeps the offset in seconds, so -03:30 is stored as -12600.
        assertEquals("-12600", cloud.deviceValue(ID, null, "time_zone"));

        Dialog location = click(info, R.id.llWebWeatherLocation);
        // Index 0 on both wheels keeps the first province and its first city; the cloud then holds
        // the owm_id the test expects for that city.
        pick(location, R.id.wvProvince, 0);
        pick(location, R.id.wvCity, 0);
        waitUntil(() -> text(info, R.id.tvWebWeatherLocation).equals("北京市 北京市 CHINA"));
        assertEquals("1816670", cloud.deviceValue(ID, null, "owm_id"));

        // An empty name is refused with the failed-to-set Snackbar. Reopening the dialog for
        // "Shed" shows the refusal leaves the screen usable.
        enter(click(info, R.id.ivEditGatewayName), R.id.etDeviceName, "");
        snackbar(info, R.string.public_failed_to_set);
        enter(click(info, R.id.ivEditGatewayName), R.id.etDeviceName, "Shed");
        waitUntil(() -> text(info, R.id.tvGatewayName).equals("Shed"));
        assertEquals("Shed", cloud.deviceValue(ID, null, "name"));
    }

    /** Waits until the screen restarts the app (starts its launcher activity). */
    private static void restarted(final GatewayInfoActivity info) throws Exception {
        // peek leaves the intent queued while the condition is checked again and again. Once a
        // launcher start is seen, getNextStartedActivity removes it, so the second restart is
        // awaited afresh.
        waitUntil(() -> shadowOf(info).peekNextStartedActivity().hasCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void unbindAndBindAnotherRestartTheApp() throws Exception {
        GatewayInfoActivity info = open("13500000402");
        // Unbinding clears the cloud's owner of the gateway; binding the same id again makes the
        // signed-in user its owner. Each step restarts the app.
        confirm(click(info, R.id.tvUnbindGateway));
        restarted(info);
        assertNull(cloud.ownerOf(ID));

        enter(click(info, R.id.tvBindGateway), R.id.etDeviceID, ID);
        restarted(info);
        assertEquals(user, cloud.ownerOf(ID));
    }

    @Test
    public void housePictureIsUploadedAndReadBack() throws Exception {
        // The permission is granted up front so the picture flow is not held at a permission
        // request.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GatewayInfoActivity info = open("13500000403");
        click(info, R.id.civHouse).findViewById(R.id.btFromAlbum).performClick();
        ShadowActivity shadow = shadowOf(info);
        // The first result answers the album pick with a content URI. The screen then starts a
        // second activity for a result, which is answered with a 300x300 bitmap under the "data"
        // extra. Each receiveResult must use the intent of the request it answers.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // folder and name are read after both results, once the screen has written the image into
        // the gateway's folder.
        final File folder = FileUtil.getFile(ID);
        final String name = FileUtil.getFolderLatestImageFile(ID).getName();

        // The cloud keeps the image name without its extension, so ".jpg" is appended for the
        // comparison.
        waitUntil(() -> name.equals(cloud.deviceValue(ID, null, "image_name") + ".jpg"));

        // another phone: no local picture; its gateway list downloads the one on the cloud
        FileUtil.deleteFile(folder);
        // A fresh gateway list finds no local file and downloads the cloud's picture into the same
        // folder under the same name.
        org.robolectric.Robolectric.buildActivity(GatewayListActivity.class).setup();
        waitUntil(() -> new File(folder, name).exists());
    }
}
