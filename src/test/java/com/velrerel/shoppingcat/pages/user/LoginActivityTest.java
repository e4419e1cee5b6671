/*
 * Exercises the login screen reached from the main activity's user entry. It covers phone plus SMS
 * code, the WeChat and QQ buttons, the profile screen and logout, phone number checks, and retries
 * of the code request after a refusal or with no network. Sent codes are read back through
 * StubServer.lastSmsCode. The resulting login state is checked through User.currentUser. Each test
 * builds its own MainActivity, and Ui.idle runs after every test.
 */
package com.velrerel.shoppingcat.pages.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void idle() {
        Ui.idle();
    }

    /**
     * Builds and sets up MainActivity, clicks the user entry, and returns the LoginActivity that
     * Ui.next yields for that click. Most tests start from here.
     */
    private static LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, R.id.user_entry);
        return Ui.next(main, LoginActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gathers every text under the content root, which is where the validation messages are looked
     * for.
     */
    private static String hud(Activity activity) {
        return Ui.texts(activity.findViewById(android.R.id.content));
    }

    @Test
    public void logsInWithPhoneAndSmsCode() {
        LoginActivity login = openLogin();
        TextView getCode = (TextView) login.findViewById(R.id.get_vcode);
        // The number is typed with the +86 prefix, but the code is later read back for the bare
        // eleven digits. The prefix must therefore be dropped before the request.
        type(login, R.id.mobile, "+8613800138001");
        Ui.click(getCode);
        Ui.waitFor("the countdown", () -> getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isEnabled());
        // A second click during the countdown must not restart it: the label still ends with the
        // countdown suffix.
        Ui.click(getCode);
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        type(login, R.id.vcode, StubServer.lastSmsCode("13800138001"));
        Ui.click(login, R.id.submit);
        // The activity finishing is what marks a successful login.
        Ui.waitFor("the login", login::isFinishing);
        // The expected nick is a fixed prefix plus the last four digits of the number: 8001 for
        // 13800138001.
        assertEquals("手机用户8001", User.currentUser().nick);
    }

    @Test
    public void logsInWithWeChatAndQQ() {
        LoginActivity login = openLogin();
        Ui.click(login, R.id.wechat);
        Ui.waitFor("the WeChat login", login::isFinishing);
        User user = User.currentUser();
        // WeChat is expected to give loginType 1, and QQ gives 2 below.
        assertEquals(1, user.loginType);
        assertTrue(user.nick.startsWith("微信用户"));

        // Logging out first lets the second openLogin reach the login screen again. A logged-in
        // user's entry opens UserInfoActivity instead, as the profile test shows.
        user.logout();
        login = openLogin();
        Ui.click(login, R.id.qq);
        Ui.waitFor("the QQ login", login::isFinishing);
        assertEquals(2, User.currentUser().loginType);
    }

    @Test
    public void showsTheProfileAndLogsOut() {
        // The user is set before MainActivity is built, so the entry already shows the openID
        // string as its label.
        Ui.login("profile-user");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView entry = (TextView) main.findViewById(R.id.user_entry);
        assertEquals("profile-user", entry.getText().toString());
        Ui.click(entry);
        UserInfoActivity info = Ui.next(main, UserInfoActivity.class);
        assertEquals("profile-user", ((TextView) info.findViewById(R.id.nick_text)).getText().toString());

        Ui.click(info, R.id.logout);
        assertTrue(info.isFinishing());
        assertNull(User.currentUser().openID);
        // The label is only read after a pause and resume, so the entry is expected to refresh on
        // resume.
        controller.pause().resume();
        assertEquals("登录", entry.getText().toString());
    }

    @Test
    public void checksThePhoneAndCodeBeforeAsking() {
        LoginActivity login = openLogin();
        // Each pair holds a typed number and the message expected on screen. The cases are: empty
        // input, ten digits with and without a +85 prefix, eleven digits behind +85, and a number
        // starting with 2 with and without +86.
        String[][] cases = {{"", "请先填入手机号"}, {"1380013800", "手机号位数不对"}, {"+851380013800", "手机号位数不对"},
                {"+8513800138001", "仅支持中国大陆手机号"}, {"23800138000", "手机号格式错误"}, {"+8623800138000", "手机号格式错误"}};
        for (String[] c : cases) {
            type(login, R.id.mobile, c[0]);
            Ui.click(login, R.id.get_vcode);
            // The expected message doubles as the assertion message, so a failure names its case.
            assertTrue(c[1], hud(login).contains(c[1]));
        }
        // None of the cases starts a countdown, so the code button is still enabled.
        assertTrue(login.findViewById(R.id.get_vcode).isEnabled());

        type(login, R.id.mobile, "13800138002");
        // A valid number alone leaves submit disabled; it turns on only once a code is typed.
        assertFalse(login.findViewById(R.id.submit).isEnabled());
        type(login, R.id.vcode, "1234");
        assertTrue(login.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void asksForACodeAgainAfterARefusal() {
        LoginActivity login = openLogin();
        TextView getCode = (TextView) login.findViewById(R.id.get_vcode);
        type(login, R.id.mobile, "138-0013800");
        Ui.click(getCode);
        // After the refusal the button shows the retry label and is enabled again, so a corrected
        // number can ask at once.
        Ui.waitFor("the refusal", () -> "重新获取".contentEquals(getCode.getText()));
        assertTrue(getCode.isEnabled());

        type(login, R.id.mobile, "13800138005");
        Ui.click(getCode);
        Ui.waitFor("the countdown", () -> getCode.getText().toString().endsWith("秒后重新获取"));
        // A stored code for the second number shows the retried request reached StubServer.
        assertTrue(StubServer.lastSmsCode("13800138005") != null);
    }

    @Test
    public void asksForACodeAgainWithoutANetwork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Everything runs inside Ui.offline, so the code request fails instead of being answered.
        Ui.offline(() -> {
            Ui.click(main, R.id.user_entry);
            LoginActivity login = Ui.next(main, LoginActivity.class);
            TextView getCode = (TextView) login.findViewById(R.id.get_vcode);
            type(login, R.id.mobile, "13800138006");
            Ui.click(getCode);
            Ui.waitFor("the failure", () -> "重新获取".contentEquals(getCode.getText()));
            // performClick returns true only if a click listener ran. The in-progress label then
            // confirms the retry was accepted.
            assertTrue(getCode.performClick());
            assertEquals("获取中...", getCode.getText().toString());
        });
    }

    @Test
    public void refusesAWrongSmsCode() {
        LoginActivity login = openLogin();
        type(login, R.id.mobile, "13800138003");
        Ui.click(login, R.id.get_vcode);
        // Waiting for the stored code makes sure the wrong code is checked against a code that
        // really exists.
        Ui.waitFor("the code", () -> StubServer.lastSmsCode("13800138003") != null);
        type(login, R.id.vcode, "0000");
        Ui.click(login, R.id.submit);
        // The refusal arrives as a toast. The screen stays open, and no openID is set.
        Ui.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(User.currentUser().openID);
    }
}
