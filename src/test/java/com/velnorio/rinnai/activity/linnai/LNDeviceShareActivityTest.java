package com.velnorio.rinnai.activity.linnai;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorio.api.UserApiImplement;
import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.model.LNMessageActionImpl;
import com.velnorio.rinnai.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static com.velnorio.rinnai.activity.linnai.LNAddDevActivityTest.snackbar;
import static com.velnorio.rinnai.activity.linnai.LNAddDevActivityTest.tap;
import static com.velnorio.rinnai.activity.linnai.LNAddDevActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Native graphics: the portrait rows load their pictures from files (ImageView.setImageURI). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LNDeviceShareActivityTest extends CloudTest {

    /** The owner's share screen for the device, as the device list stores it when tapped. */
    private static LNDeviceShareActivity openShare(String deviceId) {
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("DevId", deviceId).putInt("DevType", 1).commit();
        return Robolectric.buildActivity(LNDeviceShareActivity.class).setup().get();
    }

    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.Tv_user_name)).getText().toString();
    }

    /** The user's own phone uploads a portrait named name. */
    private static void uploadPortrait(String userId, String name) throws Exception {
        File jpg = File.createTempFile("portrait", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(new UserApiImplement().setPortrait(userId, cloud.newToken(userId), jpg.getPath(), name).isSuccess());
    }

    @Test
    public void ownerSeesSharedUsersSharesToAPhoneAndRemovesAUser() throws Exception {
        final String friend = cloud.registerUser("13300009011", "friend9011", "passw0rd", "f9011@example.org");
        String guest = cloud.registerUser("13300009012", "guest9012", "passw0rd", "g9012@example.org");
        uploadPortrait(friend, "p9011");
        signIn("13300009010", true, "0000109005");
        cloud.shareDevice("0000109005", friend);
        final LNDeviceShareActivity share = openShare("0000109005");
        final ListView list = (ListView) share.findViewById(R.id.swListView);
        waitUntil(() -> FileUtil.hasPortrait(friend, "p9011"));
        shadowOf(getMainLooper()).idle();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("friend9011", name(list, 0));
        assertEquals("13300009011", ((TextView) row.findViewById(R.id.Tv_user_phone)).getText().toString());
        ImageView portrait = (ImageView) row.findViewById(R.id.user_image);
        assertNotEquals(R.mipmap.account, shadowOf(portrait.getDrawable()).getCreatedFromResId());

        type(share, R.id.phoneNumEt, "1330000901");
        tap(share, R.id.shareBtn);
        assertEquals("电话号码格式有误", snackbar(share));
        type(share, R.id.phoneNumEt, "13300009012");
        tap(share, R.id.shareBtn);
        waitUntil(() -> "成功发送分享请求".equals(snackbar(share)));
        // the guest accepts the request from the message centre
        Map<String, String> accept = new HashMap<>();
        accept.put("user_id", guest);
        accept.put("token", cloud.newToken(guest));
        accept.put("device_id", "0000109005");
        assertTrue(new LNMessageActionImpl().AcceptShare(accept).toBlocking().single().isStatus());

        ViewGroup swipeRow = (ViewGroup) list.getAdapter().getView(0, null, list);
        ((ViewGroup) swipeRow.getChildAt(1)).getChildAt(0).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1 && "guest9012".equals(name(list, 0)));
    }
}
