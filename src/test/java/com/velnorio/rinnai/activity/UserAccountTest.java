/*
 * Exercises the gateway line's account screens against the cloud, with the app switched to the
 * overseas server before each login screen is built. Helpers log in through the form and return
 * either the started intent or null with the error text shown. Others find snackbar text by
 * walking the view tree, and forget started intents so each wait sees only new ones. Form checks
 * are table driven: each row lists field inputs and the expected app_error index, and a final
 * valid row is expected to finish the screen or save. Password and portrait changes are proved by
 * a later login rather than by the screen alone.
 */
package com.velnorio.rinnai.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs of the gateway line: log out, register, password, location, portrait. */
public class UserAccountTest extends CloudTest {

    private static String error(int code) {
        // The code is an index into the app_error string array, so an index past its end throws
        // ArrayIndexOutOfBoundsException.
        return app().getResources().getStringArray(R.array.app_error)[code];
    }

    /** Opens the login screen as the launcher does, on the overseas (gateway) server. */
    private static LoginActivity loginScreen() {
        // commit() writes synchronously, so the flag is stored before the login screen is built;
        // the application object's flag is set as well.
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("mainland", false).commit();
        MainApplication.getInstance().getApp().setMainlandVersion(false);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in on the screen; returns the started activity's intent, or null with the error shown. */
    private static Intent logIn(final LoginActivity login, String name, String password) throws Exception {
        final TextView error = (TextView) login.findViewById(R.id.tvLoginError);
        // Clearing the error first means the wait below sees only this attempt's error, not one
        // left from an earlier try.
        error.setText("");
        // Draining first lets the peek below see only a screen started by this click.
        drain();
        ((EditText) login.findViewById(R.id.etPhone)).setText(name);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || error.length() > 0);
        // On a failed login nothing was started, so this returns null.
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Depth-first search over the view tree: a match found in a later child replaces one found
     * earlier, so the last snackbar text in child order wins; null when there is none.
     */
    private static String snackbar(View v) {
        String text = null;
        if (v.getId() == android.support.design.R.id.snackbar_text) {
            text = ((TextView) v).getText().toString();
        }
        // The instanceof test sits in the loop condition, so leaf views skip the child loop
        // entirely.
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

    /** Forgets the screens started so far (the list is kept per test, not per activity). */
    private static void drain() {
        // Each call takes one started intent off the list; the empty loop body repeats until none
        // is left.
        while (shadowOf(MainApplication.getInstance()).getNextStartedActivity() != null) {
        }
    }

    private static UserInfoActivity userInfo(String phone) throws Exception {
        // Signs in through the shared base; the screens this starts are then dropped so later
        // started-intent checks see only the account screen's own.
        signIn(phone, false);
        drain();
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    @Test
    public void drawerLeadsToLogoutAndTheNextStartShowsLogin() throws Exception {
        cloud.registerUser("13600000001", "gwlogout01", "passw0rd", "");
        LoginActivity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.cbKeepSignedIn)).setChecked(true);
        Intent home = logIn(login, "13600000001", "passw0rd");
        assertTrue(app().getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("keepSignedIn", false));
        Activity bind = Robolectric.buildActivity(BindGatewayActivity.class, home).setup().get();
        ((NavigationView) bind.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_account, 0);
        // The drawer's account item starts the account screen, which is then built from that very
        // intent.
        Intent account = shadowOf(bind).getNextStartedActivity();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, account).setup().get();
        info.findViewById(R.id.tvLogout).performClick();

        Intent out = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        // Logging out starts the login screen and finishes the account screen.
        assertTrue(info.isFinishing());
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Three seconds of main-looper time let the login screen's delayed start-up work run; a
        // hidden welcome page and no started screen show it waits for a new login.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, next.findViewById(R.id.welcomePage).getVisibility());
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void registerChecksTheFormThenTheNewUserLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Each row holds user name, password, confirmation and the expected app_error index; null
        // marks the valid form. For example, the first row has an empty name and expects error 3.
        String[][] cases = {{"", "secret12", "secret12", "3"}, {"gwnewuser1", "", "secret12", "4"},
                {"gwnewuser1", "secret12", "secret13", "6"}, {"gw-new", "secret12", "secret12", "9"},
                {"gwnewuser1", "secret_12", "secret_12", "15"}, {"gwnewuser1", "secret12", "secret12", null}};
        ((EditText) reg.findViewById(R.id.editTextEmail)).setText("gwnewuser1@example.org");
        ((EditText) reg.findViewById(R.id.editTextPhone)).setText("13600000101");
        for (String[] c : cases) {
            ((EditText) reg.findViewById(R.id.editTextUsername)).setText(c[0]);
            ((EditText) reg.findViewById(R.id.editTextPassword)).setText(c[1]);
            ((EditText) reg.findViewById(R.id.editTextPasswordConfirm)).setText(c[2]);
            reg.findViewById(R.id.buttonRegister).performClick();
            // A rejected form must keep the screen open; the valid row is checked after the loop,
            // once the screen finishes.
            if (c[3] != null) {
                waitForSnackbar(reg, error(Integer.parseInt(c[3])));
                assertFalse(reg.isFinishing());
            }
        }
        waitUntil(reg::isFinishing);

        // The login screen built before registering is reused, and the new account logs in by its
        // user name.
        Intent home = logIn(login, "gwnewuser1", "secret12");
        assertEquals(BindGatewayActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        UserInfoActivity info = userInfo("13600000002");
        info.findViewById(R.id.tvChangePassword).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rows hold current, new and confirmed password plus the expected app_error index; the
        // fourth reuses the current password and expects 34, and the last row is valid.
        String[][] cases = {{"passw0rd", "", "", "4"}, {"passw0rd", "newpass1", "newpass2", "6"},
                {"passw0rd", "new pass", "new pass", "15"}, {"passw0rd", "passw0rd", "passw0rd", "34"},
                {"passw0rd", "newpass1", "newpass1", null}};
        for (String[] c : cases) {
            ((EditText) dialog.findViewById(R.id.etCurrentPassword)).setText(c[0]);
            ((EditText) dialog.findViewById(R.id.etNewPassword)).setText(c[1]);
            ((EditText) dialog.findViewById(R.id.etConfirmNewPassword)).setText(c[2]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            if (c[3] != null) {
                // The toast is compared right after the click, with no wait, and the dialog must
                // still be showing.
                assertEquals(error(Integer.parseInt(c[3])), ShadowToast.getTextOfLatestToast());
                assertTrue(dialog.isShowing());
            }
        }
        waitForSnackbar(info, app().getString(R.string.public_set_successfully));

        LoginActivity login = loginScreen();
        // Logging in with the old password starts nothing, so logIn returns null and the screen
        // shows its error text.
        assertNull(logIn(login, "13600000002", "passw0rd"));
        assertEquals("密码错误", ((TextView) login.findViewById(R.id.tvLoginError)).getText().toString());
        assertEquals(BindGatewayActivity.class.getName(),
                logIn(login, "13600000002", "newpass1").getComponent().getClassName());
    }

    @Test
    public void chosenLocationIsSavedAndShownAsTheAddress() throws Exception {
        UserInfoActivity info = userInfo("13600000003");
        info.findViewById(R.id.llLocation).performClick();
        // Pending fragment transactions are run so the location dialog fragment can be found by
        // its tag.
        info.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) info.getFragmentManager()
                .findFragmentByTag("chooseLocationFragment")).getDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();   // confirms the items shown, without touching the wheels
        dialog.findViewById(R.id.ivConfirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ivConfirm).performClick();

        waitForSnackbar(info, app().getString(R.string.public_set_successfully));
        // The address expected here is built from the items the wheels show by default, since they
        // are never moved.
        assertEquals("北京市 北京市 CHINA", ((TextView) info.findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void portraitIsUploadedAndReadBackAtTheNextLogin() throws Exception {
        final String id = signIn("13600000004", false);
        drain();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The storage permission is granted before the tap, so the portrait flow's permission
        // check passes.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.civPortrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btFromAlbum).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The pick request is answered with a content URI, as a picture picker app would answer
        // it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // This crop answer carries the bitmap inline under the "data" extra.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        // The newest image in the user's folder is the saved portrait, and its name without ".jpg"
        // must become the portrait name stored in the cloud.
        final String local = FileUtil.getFolderLatestImageFile(id).getName().replace(".jpg", "");
        waitUntil(() -> local.equals(cloud.portraitName(id)));
        // Deleting the user's folder means the portrait can only reappear if the next login
        // downloads it from the cloud.
        FileUtil.deleteFile(FileUtil.getFile(id));
        logIn(loginScreen(), "13600000004", "passw0rd");
        waitUntil(() -> new File(FileUtil.getFile(id), local + ".jpg").exists());
    }
}
