/*
 * Exercises the LN line's account screens, with the app switched to the mainland server before
 * each login screen is built. Helpers forget started intents, build the next screen from a started
 * intent after checking its class, and type into fields. Taps idle the main looper so posted work
 * runs before the next step. Most steps wait for an exact snackbar text, because the cloud answers
 * asynchronously and these screens report results that way. Password and user-name changes are
 * confirmed by a later login, portrait changes by the cloud's stored name and by the downloaded
 * file.
 */
package com.velnorio.rinnai.activity.linnai;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.MainActivity;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.LoginActivity;
import com.velnorio.rinnai.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs of the LN line: SMS register, forgotten and changed password, user name, user info. */
public class LNAccountTest extends CloudTest {

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static LoginActivity loginScreen() {
        // commit() writes synchronously, so the mainland flag is stored before the login screen is
        // built; the application's flag is set too.
        prefs().edit().putBoolean("mainland", true).commit();
        MainApplication.getInstance().getApp().setMainlandVersion(true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in on the screen and returns the class name of the screen it opens. */
    private static String logIn(final LoginActivity login, String phone, String password) throws Exception {
        drain();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
        // Only a started screen ends this wait, so the helper suits logins that are meant to
        // succeed.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    /** Signs in and forgets the started screen (the list is kept per test, not per activity). */
    private static String signedIn(String phone) throws Exception {
        // The sign-in goes through the shared base, and the intents it starts are dropped
        // afterwards.
        String id = signIn(phone, true);
        drain();
        return id;
    }

    private static void drain() {
        // Each call takes one started intent off the list; the empty loop body repeats until none
        // is left.
        while (shadowOf(MainApplication.getInstance()).getNextStartedActivity() != null) {
        }
    }

    /** Builds the screen that the activity started last. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes one started intent, fails unless it targets cls, then builds and sets up that
        // screen from the same intent so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs work the click posted to the main thread before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search over the view tree: a match in a later child replaces an earlier one, so
     * the last snackbar text in child order wins; null when there is none.
     */
    private static String snackbar(View v) {
        String text = null;
        if (v.getId() == android.support.design.R.id.snackbar_text) {
            text = ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = snackbar(((ViewGroup) v).getChildAt(i));
            text = t != null ? t : text;
        }
        return text;
    }

    private static void waitForSnackbar(final Activity a, final String text) throws Exception {
        // text.equals(null) is false, so the wait lasts until a snackbar shows exactly this text.
        waitUntil(() -> text.equals(snackbar(a.getWindow().getDecorView())));
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.tvRegister);
        LNRegisterActivity reg = next(login, LNRegisterActivity.class);
        tap(reg, R.id.confirmTv);
        type(reg, R.id.Person_name, "lnnewuser1");
        type(reg, R.id.Pwd, "secret12");
        // A ten-digit number is rejected, and the null checked below shows that no SMS code was
        // issued for it.
        type(reg, R.id.phoneNum, "1360000020");
        tap(reg, R.id.Send_code);
        waitForSnackbar(reg, "请输入正确的电话号码");
        assertNull(cloud.lastSmsCode("1360000020"));
        type(reg, R.id.phoneNum, "13600000201");
        // With a valid number but an empty code field, registering is refused.
        tap(reg, R.id.RegisterBtn);
        waitForSnackbar(reg, "验证码不能为空");

        tap(reg, R.id.Send_code);
        waitForSnackbar(reg, "发送验证码成功");
        // A wrong code is tried first; a fresh code is then requested, and the cloud's latest code
        // for the number is typed in.
        type(reg, R.id.code, "000000");
        tap(reg, R.id.RegisterBtn);
        waitForSnackbar(reg, "验证码错误");
        tap(reg, R.id.Send_code);
        waitForSnackbar(reg, "发送验证码成功");
        type(reg, R.id.code, cloud.lastSmsCode("13600000201"));
        tap(reg, R.id.RegisterBtn);
        waitForSnackbar(reg, "注册成功");
        // One second of looper time lets the screen finish after its success message.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(reg.isFinishing());

        assertEquals(LNDevsListActivity.class.getName(), logIn(login, "13600000201", "secret12"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        // The account is created in the cloud directly, with password "passw0rd".
        cloud.registerUser("13600000301", "lnforget1", "passw0rd", "");
        LoginActivity login = loginScreen();
        tap(login, R.id.tvForgetPwd);
        LNForgetPwdActivity forget = next(login, LNForgetPwdActivity.class);
        type(forget, R.id.phone, "13600000301");
        tap(forget, R.id.Send_code);
        waitForSnackbar(forget, "短信发送成功，请注意查收");
        type(forget, R.id.code, cloud.lastSmsCode("13600000301"));
        type(forget, R.id.new_pwd_edit, "newpass1");
        // The confirmation deliberately differs first, so the mismatch message must show before
        // the matching retry.
        type(forget, R.id.comfirm_pwd_edit, "newpass2");
        tap(forget, R.id.modify_btn);
        waitForSnackbar(forget, "新密码和确认密码不一致");
        type(forget, R.id.comfirm_pwd_edit, "newpass1");
        tap(forget, R.id.modify_btn);
        waitForSnackbar(forget, "修改密码成功");

        assertEquals(LNDevsListActivity.class.getName(), logIn(login, "13600000301", "newpass1"));
    }

    @Test
    public void passwordChangeNeedsTheStoredOldOne() throws Exception {
        signedIn("13600000401");
        LNUserInfoAcitivity info = Robolectric.buildActivity(LNUserInfoAcitivity.class).setup().get();
        waitForSnackbar(info, "头像加载失败"); // the portrait read's answer would take the place of a later snackbar
        tap(info, R.id.RLmodifyPwd);
        final LNModifyPwdActivity modify = next(info, LNModifyPwdActivity.class);
        type(modify, R.id.old_pwd_edit, "wrongpw1");
        type(modify, R.id.new_pwd_edit, "newpass1");
        type(modify, R.id.comfirm_pwd_edit, "newpass1");
        tap(modify, R.id.modify_btn);
        waitForSnackbar(modify, "旧密码错误");
        type(modify, R.id.old_pwd_edit, "passw0rd");
        tap(modify, R.id.modify_btn);
        // After a successful change, the screen starts MainActivity instead of showing a snackbar.
        waitUntil(() -> shadowOf(modify).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        // Defaulting to true means a missing key would fail too, so the flag must be stored as
        // false.
        assertFalse(prefs().getBoolean("keepSignedIn", true));

        assertEquals(LNDevsListActivity.class.getName(), logIn(loginScreen(), "13600000401", "newpass1"));
    }

    @Test
    public void changedUsernameIsStoredAndShown() throws Exception {
        signedIn("13600000501");
        LNUserInfoAcitivity info = Robolectric.buildActivity(LNUserInfoAcitivity.class).setup().get();
        waitForSnackbar(info, "头像加载失败"); // the portrait read's answer would take the place of a later snackbar
        tap(info, R.id.RL_username);
        LNModifyUsernameActivity rename = next(info, LNModifyUsernameActivity.class);
        // A new account's user name is expected to be "user" followed by its phone number.
        assertEquals("user13600000501", ((EditText) rename.findViewById(R.id.username_edit)).getText().toString());
        // An empty name breaks the 6-20 character rule and must be refused before any save.
        type(rename, R.id.username_edit, "");
        tap(rename, R.id.commit);
        waitForSnackbar(rename, "用户名长度6~20位");
        type(rename, R.id.username_edit, "lnrenamed1");
        tap(rename, R.id.commit);
        waitForSnackbar(rename, "修改成功");

        logIn(loginScreen(), "13600000501", "passw0rd");
        Thread.sleep(500);
        // The info screen is built again after the new login, so the user name it passes on comes
        // from that login.
        info = Robolectric.buildActivity(LNUserInfoAcitivity.class).setup().get();
        tap(info, R.id.RL_username);
        rename = next(info, LNModifyUsernameActivity.class);
        assertEquals("lnrenamed1", ((EditText) rename.findViewById(R.id.username_edit)).getText().toString());
    }

    /** Camera/album sheet -> album -> crop, as the picker and crop apps would answer. */
    private static void changePortrait(LNUserInfoAcitivity info) throws Exception {
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info, R.id.civPortrait);
        // Item 1 of the sheet is the album choice, which starts the pick request answered below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The crop request names its output file through EXTRA_OUTPUT; a JPEG is written there and
        // the crop is answered with an empty intent, so the screen has to read the file.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Any missing folders on the output path are made before writing.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void portraitComesFromTheServerWhenNoneIsStoredAndAChangeIsUploaded() throws Exception {
        final String id = signedIn("13600000601");
        LNUserInfoAcitivity info = Robolectric.buildActivity(LNUserInfoAcitivity.class).setup().get();
        // No portrait is stored in the cloud yet, so loading it fails first.
        waitForSnackbar(info, "头像加载失败");
        changePortrait(info);
        waitForSnackbar(info, "保存头像成功");
        String name = FileUtil.getFolderLatestImageFile(id).getName().replace(".jpg", "");
        assertEquals(name, cloud.portraitName(id));
        // the screen was made anew while the crop app was open; the crop comes back with the picture inline
        LNUserInfoAcitivity again = Robolectric.buildActivity(LNUserInfoAcitivity.class).setup().get();
        // The crop answer is delivered straight to a freshly built screen, this time with the
        // picture inline under "data" instead of in a file.
        again.onActivityResult(LNUserInfoAcitivity.REQUEST_CODE_CROP, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        waitForSnackbar(again, "保存头像成功");
        name = FileUtil.getFolderLatestImageFile(id).getName().replace(".jpg", "");
        assertEquals(name, cloud.portraitName(id));

        // With the local folder deleted, a new screen has to fetch the portrait from the cloud,
        // and the file reappears under the stored name.
        FileUtil.deleteFile(FileUtil.getFile(id));
        info = Robolectric.buildActivity(LNUserInfoAcitivity.class).setup().get();
        waitForSnackbar(info, "获取头像成功");
        assertTrue(new File(FileUtil.getFile(id), name + ".jpg").exists());

        // With a stale token the upload is refused and a new login is asked for, so the cloud
        // keeps the earlier portrait name.
        prefs().edit().putString("token", "stale").commit();
        info = Robolectric.buildActivity(LNUserInfoAcitivity.class).setup().get();
        changePortrait(info);
        waitForSnackbar(info, "请重新登录");
        assertEquals(name, cloud.portraitName(id));
    }

    @Test
    public void userAgreementOpensAndLogoutLeadsBackToLogin() throws Exception {
        signedIn("13600000701");
        // Set to true so the check after logout proves that logging out cleared it.
        prefs().edit().putBoolean("keepSignedIn", true).commit();
        LNUserInfoAcitivity info = Robolectric.buildActivity(LNUserInfoAcitivity.class).setup().get();
        tap(info, R.id.RLuserManul);
        LNUserProtocolActivity protocol = next(info, LNUserProtocolActivity.class);
        assertEquals("用户使用协议", ((TextView) protocol.findViewById(R.id.Tv_title)).getText().toString());
        // Confirming closes the agreement screen.
        tap(protocol, R.id.confirmTv);
        assertTrue(protocol.isFinishing());

        tap(info, R.id.logoutBtn);
        Intent out = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertFalse(prefs().getBoolean("keepSignedIn", true));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Three seconds of main-looper time let the login screen's delayed start-up work run; a
        // hidden welcome page and no started screen show it waits for a new login.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, login.findViewById(R.id.welcomePage).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
