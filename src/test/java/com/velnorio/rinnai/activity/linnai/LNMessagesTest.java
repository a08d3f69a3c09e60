package com.velnorio.rinnai.activity.linnai;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.AppInfoActivity;
import com.velnorio.rinnai.activity.MyPushService;
import com.velnorio.rinnai.activity.PushIntentService;
import com.velnorio.rinnai.util.ButtonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LN line: message centre, maintenance/replacement/fault lists, reminder settings, push, after-sales and agreement pages. */
public class LNMessagesTest extends CloudTest {

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.Tv_title)).getText().toString();
    }

    private static ListView list(Activity a, int id) {
        ListView l = (ListView) a.findViewById(id);
        l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 480, 800);
        return l;
    }

    private static int rows(Activity a, int id) {
        ListView l = (ListView) a.findViewById(id);
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    /** Clicks the menu item that a swipe reveals on the row. */
    private static void swipeDelete(Activity a, int id, int position) {
        ViewGroup row = (ViewGroup) list(a, id).getChildAt(position);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
    }

    /** A later tap: ButterKnife takes taps again once the looper ran; the app's own guard keeps the last tap across tests. */
    private static void click(Activity a, int id) {
        ShadowLooper.idleMainLooper();
        ButtonUtils.isFastDoubleClick(View.NO_ID);
        a.findViewById(id).performClick();
    }

    private static void prefs(String key, String value) {
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void ownerOpensMarksReadAndDeletesDeviceEventMessages() throws Exception {
        signIn("13100000011", true, "0000065535");
        // the list does not load (the session ran out): edit has nothing to work on
        String token = app().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
        prefs("token", "stale");
        LNMsgCenterActivity failed = Robolectric.buildActivity(LNMsgCenterActivity.class).setup().get();
        click(failed, R.id.RightTv);
        assertEquals("编辑", ((TextView) failed.findViewById(R.id.RightTv)).getText().toString());
        prefs("token", token);

        final LNMsgCenterActivity a = Robolectric.buildActivity(LNMsgCenterActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.msglist) == 2);
        assertEquals("消息中心(2)", title(a));
        assertEquals("编辑", ((TextView) a.findViewById(R.id.RightTv)).getText().toString());
        // newest first: the fault (code 12) then the maintenance (3 years)
        shadowOf(list(a, R.id.msglist)).performItemClick(0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LNMainTainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("type", -1));
        waitUntil(() -> title(a).equals("消息中心(1)"));

        click(a, R.id.RightTv);
        shadowOf(list(a, R.id.msglist)).performItemClick(1);
        // the chosen row keeps its check when it is drawn again
        ViewGroup chosen = (ViewGroup) ((ViewGroup) list(a, R.id.msglist).getChildAt(1)).getChildAt(0);
        chosen.draw(new Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(((CheckBox) chosen.findViewById(R.id.checkbox)).isChecked());
        click(a, R.id.All_read);
        waitUntil(() -> title(a).equals("消息中心"));

        click(a, R.id.RightTv);
        shadowOf(list(a, R.id.msglist)).performItemClick(0);
        click(a, R.id.DelTv);
        waitUntil(() -> rows(a, R.id.msglist) == 1);
        swipeDelete(a, R.id.msglist, 0);
        waitUntil(() -> rows(a, R.id.msglist) == 0);
    }

    @Test
    public void invitedUserAcceptsOneShareAndRejectsAnother() throws Exception {
        signIn("13100000012", true, "0000065535", "4294967295");
        String invited = signIn("13100000013", true);
        cloud.share("0000065535", "13100000013");
        cloud.share("4294967295", "13100000013");
        final LNMsgCenterActivity a = Robolectric.buildActivity(LNMsgCenterActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.msglist) == 2);
        final TextView reject = (TextView) a.findViewById(R.id.rejectBtn);

        shadowOf(list(a, R.id.msglist)).performItemClick(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.share_layout).getVisibility());
        assertEquals("来自用户user13100000012的分享请求,请选择接受或拒绝。", ((TextView) a.findViewById(R.id.ShareContent)).getText().toString());
        click(a, R.id.acceptBtn);
        waitUntil(() -> reject.getText().toString().equals("已接受"));
        assertTrue(cloud.deviceIds(invited).contains("0000065535"));

        click(a, R.id.BackImg);
        waitUntil(() -> title(a).equals("消息中心(1)"));
        shadowOf(list(a, R.id.msglist)).performItemClick(0);
        assertEquals("Reject", reject.getText().toString());
        click(a, R.id.rejectBtn);
        waitUntil(() -> reject.getText().toString().equals("已拒绝"));
        assertFalse(cloud.deviceIds(invited).contains("4294967295"));
    }

    @Test
    public void maintenanceReplacementAndFaultListsShowOpenMarkAndDelete() throws Exception {
        signIn("13100000014", true, "0000065535", "4294967295");
        prefs("DevId", "0000065535");
        LNMainTainActivity fault = open(2, null);
        assertEquals("故障履历", title(fault));
        swipeDelete(fault, R.id.RemainListView, 0);
        waitUntil(() -> rows(fault, R.id.RemainListView) == 0);

        final LNMainTainActivity maintain = open(0, null);
        assertEquals("保养提醒", title(maintain));
        assertEquals("编辑", ((TextView) maintain.findViewById(R.id.RightTv)).getText().toString());
        click(maintain, R.id.RightTv);
        click(maintain, R.id.All_read);
        waitUntil(() -> icon(maintain) == R.mipmap.repair_icon_gray);

        prefs("DevId", "4294967295");
        assertTrue(text(open(1, null)).contains("已使用超过8年"));
        // opened from the message centre with the message: marked read there
        final LNMsgCenterActivity centre = Robolectric.buildActivity(LNMsgCenterActivity.class).setup().get();
        waitUntil(() -> rows(centre, R.id.msglist) == 2);
        shadowOf(list(centre, R.id.msglist)).performItemClick(0);
        final LNMainTainActivity replace = open(1, shadowOf(centre).getNextStartedActivity());
        waitUntil(() -> icon(replace) == R.mipmap.reflash_icon_gray);
        waitUntil(() -> title(centre).equals("消息中心"));

        // deleted and the screen closed at once: the message goes, the closed screen hears nothing more
        ActivityController<LNMainTainActivity> closing = Robolectric.buildActivity(LNMainTainActivity.class,
                new Intent(app(), LNMainTainActivity.class).putExtra("type", 1)).setup();
        final LNMainTainActivity closed = closing.get();
        waitUntil(() -> rows(closed, R.id.RemainListView) == 1);
        swipeDelete(closed, R.id.RemainListView, 0);
        Thread.sleep(500);
        closed.finish();
        closing.pause().stop().destroy();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, rows(closed, R.id.RemainListView));
        final LNMainTainActivity reopened = Robolectric.buildActivity(LNMainTainActivity.class, closed.getIntent()).setup().get();
        waitUntil(() -> rows(reopened, R.id.RemainListView) == 0);
    }

    private static int icon(LNMainTainActivity a) {
        ImageView v = (ImageView) list(a, R.id.RemainListView).getChildAt(0).findViewById(R.id.MsgImg);
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private LNMainTainActivity open(int type, Intent from) throws Exception {
        Intent i = from != null ? from : new Intent(app(), LNMainTainActivity.class).putExtra("type", type);
        final LNMainTainActivity a = Robolectric.buildActivity(LNMainTainActivity.class, i).setup().get();
        waitUntil(() -> rows(a, R.id.RemainListView) == 1);
        return a;
    }

    private static String text(LNMainTainActivity a) {
        return ((TextView) list(a, R.id.RemainListView).getChildAt(0).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void reminderSwitchesAreReadToggledAndReadBack() throws Exception {
        signIn("13100000015", true);
        final LNReminSettingActivity a = Robolectric.buildActivity(LNReminSettingActivity.class).setup().get();
        final CheckBox maintain = (CheckBox) a.findViewById(R.id.maintain_msg_check);
        waitUntil(maintain::isChecked);
        click(a, R.id.repare_set);
        waitUntil(() -> !maintain.isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.error_msg_check)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.update_msg_check)).isChecked());
    }

    /** Hands the intent to the service as the push SDK does and waits until its worker thread is done. */
    private static void deliver(Intent intent) {
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (l != Looper.getMainLooper()) {
                shadowOf(l).idle();
            }
        }
    }

    private static Intent push(String json) {
        return new Intent(app(), PushIntentService.class).setAction(GTIntentService.ACTION_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void pushClientIdGoesWithLoginAndMessagesOpenTheirScreens() throws Exception {
        android.app.Application application = (android.app.Application) app();
        assertEquals(MyPushService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
        final Intent clientId = shadowOf(application).getNextStartedService();
        deliver(clientId);
        String uid = signIn("13100000016", true);
        assertEquals(clientId.getStringExtra(GTIntentService.EXTRA_CLIENT_ID), cloud.clientId(uid));
        shadowOf(application).clearNextStartedActivities();

        deliver(push("{\"id\":1,\"boiler_id\":\"0000065535\",\"type\":2,\"params\":\"12\",\"user_id\":" + uid + "}"));
        Intent fault = shadowOf(application).getNextStartedActivity();
        assertEquals(LNMainTainActivity.class.getName(), fault.getComponent().getClassName());
        assertEquals(2, fault.getIntExtra("type", -1));

        deliver(push("{\"id\":2,\"boiler_id\":\"0000065535\",\"type\":3,\"params\":\"somebody\",\"user_id\":" + uid + "}"));
        LNMsgCenterActivity centre = Robolectric.buildActivity(LNMsgCenterActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
        assertEquals("来自用户somebody的分享请求,请选择接受或拒绝。", ((TextView) centre.findViewById(R.id.ShareContent)).getText().toString());

        deliver(push("{\"id\":3,\"boiler_id\":\"0000065535\",\"type\":3,\"params\":\"x\",\"user_id\":" + uid + "0}"));
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void accountScreenOpensAfterSalesPagesAgreementAndUpdateCheck() throws Exception {
        signIn("13100000017", true);
        LNUserInfoAcitivity info = Robolectric.buildActivity(LNUserInfoAcitivity.class).setup().get();
        // the portrait read's answer (there is none) would take the place of a later snackbar
        waitUntil(() -> info.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text) != null);
        click(info, R.id.RLsales);
        LNSalesServiceActivity s = Robolectric.buildActivity(LNSalesServiceActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((GridView) s.findViewById(R.id.gridView)).performItemClick(null, 7, 7);
        Intent page = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.vendor.example/wap/support/guestbook/", page.getDataString());

        click(info, R.id.RLuserManul);
        LNUserProtocolActivity p = Robolectric.buildActivity(LNUserProtocolActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("用户使用协议", title(p));
        click(p, R.id.confirmTv);
        assertTrue(p.isFinishing());

        assertEquals("2.0.1", ((TextView) info.findViewById(R.id.tvVersion)).getText().toString());
        click(info, R.id.RLupdate);
        AppInfoActivity update = Robolectric.buildActivity(AppInfoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        click(update, R.id.btCheckUpdate);
        ShadowLooper.idleMainLooper();
        TextView bar = (TextView) update.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(update.getString(R.string.dialog_this_version_is_already_latest), bar.getText().toString());

        System.setProperty("pgyer.latestVersionCode", "99");
        System.setProperty("pgyer.downloadURL", cloud.url() + "/download/rinnai-99.apk");
        try {
            shadowOf(info).clearNextStartedActivities(); // the login's start of the device list is still there
            click(update, R.id.btCheckUpdate);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
            Intent install = shadowOf(info).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("stand-in build rinnai-99.apk",
                    new String(Files.readAllBytes(new File(update.getExternalCacheDir(), "update.apk").toPath()), StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("pgyer.latestVersionCode");
            System.clearProperty("pgyer.downloadURL");
        }
    }
}
