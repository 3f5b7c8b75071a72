/*
 * Drives the account flows end to end under Robolectric. Each test restarts the stub server from
 * its seed, builds the real activities, types into their fields and taps their buttons. It then
 * idles the main looper until the reply lands and checks the toast, the next started activity or
 * the server's state. A registration or password change is confirmed by logging in over HTTP with
 * post(). Step order matters because toasts, dialogs and started activities are always read as the
 * latest ones.
 */
package com.obnetro.etmvideo;

import static com.obnetro.etmvideo.AppTestSupport.nothingStarted;
import static com.obnetro.etmvideo.AppTestSupport.waitForToast;
import static com.obnetro.etmvideo.AppTestSupport.next;
import static com.obnetro.etmvideo.AppTestSupport.post;
import static com.obnetro.etmvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obnetro.etmvideo.Activities.ForgotPasswordActivity;
import com.obnetro.etmvideo.Activities.HomeScreenActivity;
import com.obnetro.etmvideo.Activities.LoginActivity;
import com.obnetro.etmvideo.Activities.RegisterActivity;
import com.obnetro.etmvideo.Activities.SetNewPasswordActivity;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Launch, register, login and password reset, through the app's screens against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before every test, so each test starts from the seed data again rather than from what
     * an earlier test registered.
     */
    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
        // Granted at an earlier start, so the login screen asks for no permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Sets the text directly, with no key events. The id must name an EditText in the activity's
     * layout, or the cast or the null lookup throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A launch with the user already stored must reach home without the login screen, and home
     * must then fetch the profile and store its fields.
     */
    @Test
    public void launchWithAStoredUserOpensHomeAndStoresTheServersProfile() throws Exception {
        AppTestSupport.signIn("ann", "ann@etm.example", "pw1");
        // Adds the address under KeyHelper.user_email on top of what signIn stored, so the launch
        // begins as for a returning user.
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), KeyHelper.user_email, "ann@etm.example");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // Advances the looper's clock by 5 s, so that a delayed start posted by the launcher has
        // run before next() looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(HomeScreenActivity.class);
        // The profile arrives asynchronously after home is built, so the test polls until the
        // stored name matches the registered user.
        waitFor(() -> "ann".equals(SharedPreferenceHelper.getKey(RuntimeEnvironment.getApplication(), KeyHelper.user_name)));
        assertEquals("100", SharedPreferenceHelper.getKey(RuntimeEnvironment.getApplication(), KeyHelper.required_points));
    }

    /**
     * Validation runs only after the terms are accepted: the first tap with empty fields opens the
     * dialog, and agree_it produces the refusal.
     */
    @Test
    public void registerAsksForEveryFieldThenRegistersAndOpensLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signUpText).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        register.findViewById(R.id.sign_up_btn).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.agree_it).performClick();
        // Read at once, without waiting, because the refusal is shown synchronously, before any
        // request.
        assertEquals("All fields required.", ShadowToast.getTextOfLatestToast());

        type(register, R.id.user_first_name, "Bob");
        type(register, R.id.user_last_name, "Stone");
        type(register, R.id.user_name, "bobby");
        type(register, R.id.user_email_id, "bob@etm.example");
        type(register, R.id.user_password, "secret");
        type(register, R.id.user_cnfrm_pass, "secret");
        type(register, R.id.user_mobile_number, "5550101");
        register.findViewById(R.id.sign_up_btn).performClick();
        // Each submission shows a fresh terms dialog, so the latest one is fetched again instead
        // of reusing terms.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_it).performClick();
        // The text must match the app's toast exactly, including its double space.
        waitForToast("Registered successfully  .");
        next(LoginActivity.class);
        // A direct login proves the account now exists on the server; a successful reply carries
        // "error":"0".
        assertTrue(post("apis/login.php", "login_updte", "1", "email", "bob@etm.example", "password", "secret")
                .contains("\"error\":\"0\""));
    }

    /**
     * With a wrong password the screen toasts and starts nothing. With the right one it opens
     * home, stores the server's user id and finishes itself.
     */
    @Test
    public void loginRefusesAWrongPasswordThenOpensHome() throws Exception {
        String userId = AppTestSupport.registerUser("cid", "cid@etm.example", "right");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_email, "cid@etm.example");
        type(login, R.id.login_pass, "wrong");
        login.findViewById(R.id.LogInBtn).performClick();
        waitForToast("Invalid credential");
        // nothingStarted only peeks, so the home intent from the second tap is still there for
        // next() to take.
        assertTrue(nothingStarted());

        type(login, R.id.login_pass, "right");
        login.findViewById(R.id.LogInBtn).performClick();
        // The login reply comes over the network, so the test waits for the start before next()
        // consumes it.
        waitFor(() -> !nothingStarted());
        next(HomeScreenActivity.class);
        // The expected id is the one the server returned to registerUser's own login.
        assertEquals(userId, SharedPreferenceHelper.getKey(RuntimeEnvironment.getApplication(), "LIVE_USER_ID_KEY"));
        assertTrue(login.isFinishing());
    }

    /**
     * Every screen is built while the server still works, and then every request fails. Each
     * screen must show its own failure toast, close its dialog and start nothing.
     */
    @Test
    public void serverErrorsLeaveTheAccountScreensUsable() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signUpText).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        // Filled in before the failure, so the later tap gets past the local check and reaches the
        // network.
        for (int id : new int[]{R.id.user_first_name, R.id.user_last_name, R.id.user_email_id, R.id.user_password,
                R.id.user_cnfrm_pass, R.id.user_mobile_number}) {
            type(register, id, "eve");
        }
        login.findViewById(R.id.Forgot_page).performClick();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        // Built directly with the address in the "RoadBank" extra, the way the reset screen
        // receives it in this test.
        SetNewPasswordActivity reset = Robolectric.buildActivity(SetNewPasswordActivity.class,
                new Intent().putExtra("RoadBank", "eve@etm.example")).setup().get();
        // Switches the backend to failure only after all four screens exist, so only the taps
        // below meet the failing port.
        AppTestSupport.serverFails();

        type(login, R.id.login_email, "eve@etm.example");
        type(login, R.id.login_pass, "pw");
        login.findViewById(R.id.LogInBtn).performClick();
        waitForToast("LogIn Failed::::");
        // Once the failure toast is up, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        register.findViewById(R.id.sign_up_btn).performClick();
        // Idles for 1 s so the terms dialog from this tap is the latest one before agree_it is
        // pressed.
        AppTestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_it).performClick();
        waitForToast("ErrorFound::::::::::::::::::::::");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(forgot, R.id.your_email_address, "eve@etm.example");
        forgot.findViewById(R.id.send_mail_gen_otp).performClick();
        waitForToast("OTP generation fails!");

        type(reset, R.id.verification_code, "123456");
        reset.findViewById(R.id.password_reset_btn).performClick();
        // Home is built while the server still fails, and its own requests must not start any
        // screen either.
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        AppTestSupport.settle();
        // Covers both the reset tap and home's start-up, after settle has given their replies time
        // to arrive.
        assertTrue(nothingStarted());
    }

    /**
     * The code is taken from the server's standard output, where the captured mail text contains
     * "code is" followed by the digits.
     */
    @Test
    public void passwordResetRefusesAWrongCodeThenSetsTheNewPassword() throws Exception {
        AppTestSupport.registerUser("dee", "dee@etm.example", "old");
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), "APP_VERSION_CODE", "1.0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.Forgot_page).performClick();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        forgot.findViewById(R.id.send_mail_gen_otp).performClick();
        // Checked at once, because an empty address is refused before any request.
        assertEquals("Enter your Email", ShadowToast.getTextOfLatestToast());

        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        // Autoflush puts the server's output into mail as soon as it is printed.
        System.setOut(new PrintStream(mail, true));
        try {
            type(forgot, R.id.your_email_address, "dee@etm.example");
            forgot.findViewById(R.id.send_mail_gen_otp).performClick();
            waitFor(() -> !nothingStarted());
        } finally {
            // Restored in finally, so a timeout does not leave later output captured.
            System.setOut(out);
        }
        Matcher code = Pattern.compile("code is (\\d+)").matcher(mail.toString());
        // On failure the assertion message shows everything that was captured.
        assertTrue(mail.toString(), code.find());
        SetNewPasswordActivity reset = next(SetNewPasswordActivity.class);
        // The reset screen opens with the email passed on from the forgot screen already filled
        // in.
        assertEquals("dee@etm.example", ((EditText) reset.findViewById(R.id.reset_email)).getText().toString());

        // A leading zero changes the text but not the numeric value, so the refusal shows that the
        // code is compared as text.
        type(reset, R.id.verification_code, "0" + code.group(1));
        type(reset, R.id.new_pass_new, "new");
        type(reset, R.id.new_pass_confirm, "new");
        reset.findViewById(R.id.password_reset_btn).performClick();
        AppTestSupport.settle();
        // Peeks rather than calling next(), so no intent is consumed before the correct code is
        // tried.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Only the code changes; both password fields still hold "new".
        type(reset, R.id.verification_code, code.group(1));
        reset.findViewById(R.id.password_reset_btn).performClick();
        waitFor(() -> !nothingStarted());
        next(LoginActivity.class);
        // A login with the new password succeeding shows that the reset reached the server.
        assertTrue(post("apis/login.php", "login_updte", "1", "email", "dee@etm.example", "password", "new")
                .contains("\"error\":\"0\""));
    }
}
