/*
 * Walks the account screens against the ApiServer: the splash and where it sends a stored user by
 * status, login with wrong and right passwords, registration with its SMS code countdown and
 * checks, a password reset, and an expired token met on three kinds of screen. Each test drives
 * the real activities through StandInTest's helpers. It checks both the screens the app asks for
 * and the state left in the session, the caches and the server.
 */
package com.cybelor.repairhelpertechnician.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.cache.AppVersionCache;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.dialogs.CustomProgressDialog;
import com.cybelor.repairhelpertechnician.model.CacheUserLoginInfo;
import com.cybelor.repairhelpertechnician.model.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Issue 9: splash, log in, register, forgotten password, expired login. */
public class AccountJobsTest extends StandInTest {

    /**
     * The tests show what each number does: APPROVED goes straight home, VERIFYING is sent to
     * WriteTechnicianInfoActivity, REJECTED goes there with status 3, and NEW_PHONE has no server
     * user until it is registered.
     */
    static final String APPROVED = "13800000001", VERIFYING = "13800000002", REJECTED = "13800000004",
            NEW_PHONE = "13900000009";

    @Test
    public void splashShowsButtonsAndRecordsTheFirstRun() {
        MainActivity main = open(MainActivity.class);
        // 2000 ms of looper time lets the splash finish, with the buttons shown and main_img
        // hidden.
        idleFor(2000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_img).getVisibility());
        // Waits for the version check to settle before counting first-open reports, and exactly
        // one must reach the server.
        idleUntil(() -> !AppVersionCache.isUpdateRequired());
        assertEquals(1, api.appFirstOpens().size());
        click(main, R.id.register);
        Intent register = nextStarted();
        assertStarted(RegisterActivity.class, register);
        // RegisterActivity is given source 1 when opened from the splash and source 2 when opened
        // from the login screen.
        assertEquals(1, register.getIntExtra("source", 0));
        assertTrue(main.isFinishing());

        // Reopened with the OK extra, the splash shows its buttons at once, with no 2000 ms wait.
        MainActivity back = open(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("OK", "OK"));
        assertEquals(View.VISIBLE, back.findViewById(R.id.login_register).getVisibility());
        click(back, R.id.login);
        assertStarted(LoginActivity.class, nextStarted());
    }

    @Test
    public void splashWithStoredStatus2UserGoesHome() {
        logIn(APPROVED);
        MainActivity main = open(MainActivity.class);
        idleFor(2000);
        // The home start is already queued after idleFor alone, without waiting on any request
        // thread.
        assertStarted(HomeActivity.class, nextStarted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void splashAsksTheServerForAnotherStatus() throws Exception {
        logIn(VERIFYING);
        String token = app().getAppSession().getUserInfo().getUserToken();
        // The server changes the status only after login, so the new status can come only from the
        // splash's own request.
        api.approve(VERIFYING);
        MainActivity main = open(MainActivity.class);
        idleFor(2000);
        // idleUntil follows idleFor because the status request runs on a real thread after the
        // delay.
        idleUntil(main::isFinishing);
        assertStarted(HomeActivity.class, nextStarted());
        assertEquals(2, app().getAppSession().getUserInfo().getStatus());
        // The token is unchanged, because the status update keeps the logged-in token.
        assertEquals(token, app().getAppSession().getUserInfo().getUserToken());

        logIn(REJECTED);
        main = open(MainActivity.class);
        idleFor(2000);
        idleUntil(main::isFinishing);
        Intent write = nextStarted();
        assertStarted(WriteTechnicianInfoActivity.class, write);
        // A status 3 user goes to WriteTechnicianInfoActivity, with the status passed as an extra.
        assertEquals(3, write.getIntExtra("status", -1));
    }

    @Test
    public void logIn() throws Exception {
        // The queued message makes the server's unread count nonzero, which is checked once logged
        // in.
        api.addMessage(APPROVED, 1, "通知", "内容");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_account_edit, APPROVED);
        type(login, R.id.login_password_edit, "654321");
        click(login, R.id.login_btn);
        // A wrong password shows the app's dialog with the refusal text, and ok presses it away so
        // that the same screen can try again.
        ok("用户名或密码错误");

        type(login, R.id.login_password_edit, "123456");
        click(login, R.id.login_btn);
        idleUntil(login::isFinishing);
        assertStarted(HomeActivity.class, nextStarted());
        UserInfo user = app().getAppSession().getUserInfo();
        assertEquals("E0001", user.getPid());
        assertTrue(api.isLoggedIn(APPROVED));
        // The session and the user cache must hold the same token.
        assertEquals(user.getUserToken(), UserInfoCache.loadUserInfo().getUserToken());
        CacheUserLoginInfo saved = UsernameCache.loadUsernames().get(0);
        assertEquals(APPROVED, saved.getmUserName());
        assertTrue(saved.ismLast());
        // The saved password is not kept as typed.
        assertNotEquals("123456", saved.getmPassWord());
        // The unread count arrives after login through its own request, so the test waits until
        // the cache matches the server.
        idleUntil(() -> UsernameCache.getUnreadCount() == api.unreadCount(APPROVED));
        assertTrue(UsernameCache.getUnreadCount() > 0);

        login = open(LoginActivity.class);
        // A reopened login screen fills in the last saved username.
        assertEquals(APPROVED, text(login, R.id.login_account_edit));
        click(login, R.id.forget_password);
        assertStarted(ForgetPasswordActivity.class, nextStarted());
        click(login, R.id.right_btn);
        Intent register = nextStarted();
        assertStarted(RegisterActivity.class, register);
        assertEquals(2, register.getIntExtra("source", 0));
        type(login, R.id.login_account_edit, REJECTED);
        type(login, R.id.login_password_edit, "123456");
        click(login, R.id.login_btn);
        idleUntil(login::isFinishing);
        Intent write = nextStarted();
        assertStarted(WriteTechnicianInfoActivity.class, write);
        assertEquals(3, write.getIntExtra("status", -1));
    }

    @Test
    public void logInWithAnEmptyFieldSendsNothing() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_account_edit, APPROVED);
        click(login, R.id.login_btn);
        assertEquals(string(R.string.login_info_empty), ShadowToast.getTextOfLatestToast());
        assertNull(dialog()); // a request would show its spinner
        assertFalse(login.isFinishing());
    }

    @Test
    public void register() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class,
                new Intent(app(), RegisterActivity.class).putExtra("source", 1));
        assertOnScreen(reg, R.id.register_btn);
        // The agreement link works only after the agreement URL has been fetched.
        idleUntil(() -> reg.agreementUrl != null);
        click(reg, R.id.registration_agreement_text);
        Intent page = nextStarted();
        assertStarted(WebViewActivity.class, page);
        assertEquals(1, page.getIntExtra("type", 0));
        assertTrue(page.getStringExtra("url").endsWith("/files/help/1.html"));

        type(reg, R.id.username, NEW_PHONE);
        click(reg, R.id.register_btn_verification_code);
        // The countdown starts at 89 with the button disabled, and one 1000 ms step of looper time
        // shows 88.
        assertFalse(reg.verificationCodeButton.isEnabled());
        assertEquals("89" + string(R.string.recheck_smscode_tip), text(reg, R.id.register_btn_verification_code));
        idleUntil(() -> api.smsCode(NEW_PHONE, 0) != null);
        idleFor(1000);
        assertEquals("88" + string(R.string.recheck_smscode_tip), text(reg, R.id.register_btn_verification_code));

        CheckBox agreement = (CheckBox) reg.findViewById(R.id.registration_agreement_check_box);
        agreement.setChecked(false);
        click(reg, R.id.register_btn);
        assertEquals(string(R.string.agree_hint), ShadowToast.getTextOfLatestToast());
        agreement.setChecked(true);
        click(reg, R.id.register_btn);
        assertEquals(string(R.string.input_text_empty), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.sms_check_code, api.smsCode(NEW_PHONE, 0));
        // Length is checked after the spaces are trimmed, which leaves 12345; at five characters
        // it is refused.
        type(reg, R.id.passward, " 12345 "); // six characters only with the spaces
        click(reg, R.id.register_btn);
        assertEquals(string(R.string.input_text_pwd_short), ShadowToast.getTextOfLatestToast());
        // 88 more seconds run the countdown out from 88, which re-enables the button with its
        // first label.
        idleFor(88000);
        assertTrue(reg.verificationCodeButton.isEnabled());
        assertEquals(string(R.string.register_send_check_code), text(reg, R.id.register_btn_verification_code));
        // None of the refused attempts created a server user.
        assertNull(api.user(NEW_PHONE));

        type(reg, R.id.passward, " 123456 ");
        click(reg, R.id.register_btn);
        idleUntil(reg::isFinishing);
        // The server received the trimmed password.
        assertEquals("123456", api.password(NEW_PHONE));
        assertEquals(string(R.string.register_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, app().getAppSession().getUserInfo().getPhone());
        Intent next = nextStarted();
        assertStarted(LoginActivity.class, next);
        // The login screen opened with the returned intent shows the new phone.
        assertEquals(NEW_PHONE, text(open(LoginActivity.class, next), R.id.login_account_edit));
    }

    @Test
    public void registerRefusesAWrongSmsCode() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class,
                new Intent(app(), RegisterActivity.class).putExtra("source", 2));
        type(reg, R.id.username, NEW_PHONE);
        click(reg, R.id.register_btn_verification_code);
        idleUntil(() -> api.smsCode(NEW_PHONE, 0) != null);
        String code = api.smsCode(NEW_PHONE, 0);
        // Picks a code that is sure to differ from the one sent.
        type(reg, R.id.sms_check_code, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.passward, "123456");
        click(reg, R.id.register_btn);
        // A wrong code is answered with the app's dialog and creates no user, and the right code
        // is then accepted on the same screen.
        ok("验证码错误");
        assertNull(api.user(NEW_PHONE));

        type(reg, R.id.sms_check_code, code);
        click(reg, R.id.register_btn);
        idleUntil(reg::isFinishing);
        // A newly registered user has status 0.
        assertEquals(0, api.user(NEW_PHONE).getInt("Status"));
        assertNull(nextStarted()); // back to the login screen that opened it
    }

    @Test
    public void resetAForgottenPassword() {
        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class);
        // A ten-digit number is refused with a toast, and the screen stays on the phone step.
        type(reset, R.id.phone_num, "1380000000");
        click(reset, R.id.next_btn);
        assertEquals(string(R.string.wrong_mobile_num_notice), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.phone_num, VERIFYING);
        click(reset, R.id.next_btn);
        // A valid number switches from the phone step to the reset step.
        assertEquals(View.GONE, reset.findViewById(R.id.input_phone_view).getVisibility());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.reset_pwd_view).getVisibility());
        click(reset, R.id.get_sms_code);
        assertEquals("89" + string(R.string.recheck_smscode_tip), text(reset, R.id.get_sms_code));
        // The reset code is looked up with type 3, while the register code uses type 0.
        idleUntil(() -> api.smsCode(VERIFYING, 3) != null);
        // Going back and pressing next again sends no new code, so the code fetched earlier still
        // resets the password below.
        click(reset, R.id.left_btn);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.input_phone_view).getVisibility());
        assertEquals(View.GONE, reset.findViewById(R.id.reset_pwd_view).getVisibility());
        click(reset, R.id.next_btn);

        type(reset, R.id.sms_check_code, api.smsCode(VERIFYING, 3));
        type(reset, R.id.reset_new_pwd, "654321");
        type(reset, R.id.reset_confirm_pwd, "654320");
        click(reset, R.id.confirm_btn);
        // Mismatched new and confirmed passwords are refused with a toast.
        assertEquals(string(R.string.new_pwd_not_same), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.reset_confirm_pwd, "654321");
        click(reset, R.id.confirm_btn);
        idleUntil(reset::isFinishing);
        assertEquals(string(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());

        // The new password logs in, and VERIFYING is sent to WriteTechnicianInfoActivity.
        assertStarted(WriteTechnicianInfoActivity.class, logInOnScreen(VERIFYING, "654321"));
    }

    /** The stored user's token is one the server no longer knows. */
    private void storeExpiredUser() {
        // Logs in for real and then replaces only the token, so every later request carries a
        // token the server refuses.
        logIn(APPROVED);
        UserInfo user = app().getAppSession().getUserInfo();
        user.setUserToken("expired");
        app().getAppSession().setUserInfo(user);
    }

    private void assertExpiredLoginHandled() {
        // The expired-login message must show, at least one progress dialog must have been shown
        // and all of them closed, the session must be logged out and the cached user removed; OK
        // then opens the login screen.
        assertEquals(string(R.string.err_msg_user_exp), awaitDialog());
        boolean spinner = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog) {
                spinner = true;
                assertFalse(dialog.isShowing());
            }
        }
        assertTrue(spinner);
        assertFalse(app().getAppSession().isLoggedIn());
        assertNull(UserInfoCache.loadUserInfo());
        ok();
        assertStarted(LoginActivity.class, nextStarted());
    }

    @Test
    public void expiredLoginLeadsToTheLoginScreen() {
        storeExpiredUser();
        open(WalletActivity.class); // BaseActivity
        assertExpiredLoginHandled();

        storeExpiredUser();
        open(HomeActivity.class); // BaseFragmentActivity, through its task list
        assertExpiredLoginHandled();

        storeExpiredUser();
        open(TaskDetailActivity.class, new Intent(app(), TaskDetailActivity.class).putExtra("requirementPid", "T1001"));
        assertExpiredLoginHandled();
    }
}
