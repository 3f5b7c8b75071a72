/*
 * Drives the earn tab, the payout request, profile editing, the settings rows and the information
 * screens under Robolectric against a local HTTP server, and checks both what each screen shows
 * and what the server reports afterwards. Most tests build HomeScreenActivity through home(),
 * click through views, and use next() to pick up the activity a click started. Server state is
 * read back by posting straight to the API with post(). After AppTestSupport.serverFails() the
 * screens show "Failed" or keep their old values, so a test can check error handling on the same
 * screen it just used.
 */
package com.obnetro.etmvideo;

import static com.obnetro.etmvideo.AppTestSupport.waitForToast;
import static com.obnetro.etmvideo.AppTestSupport.text;
import static com.obnetro.etmvideo.AppTestSupport.next;
import static com.obnetro.etmvideo.AppTestSupport.post;
import static com.obnetro.etmvideo.AppTestSupport.settle;
import static com.obnetro.etmvideo.AppTestSupport.visibleTexts;
import static com.obnetro.etmvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.obnetro.etmvideo.Activities.ActivityPrivacy;
import com.obnetro.etmvideo.Activities.ActivityUserDetails;
import com.obnetro.etmvideo.Activities.ContactUsActivity;
import com.obnetro.etmvideo.Activities.EditDeatilsActivity;
import com.obnetro.etmvideo.Activities.FAQActivity;
import com.obnetro.etmvideo.Activities.HomeScreenActivity;
import com.obnetro.etmvideo.Activities.LoginActivity;
import com.obnetro.etmvideo.Activities.SettingActivity;
import com.obnetro.etmvideo.Activities.ShowAds;
import com.obnetro.etmvideo.Activities.TermsActivity;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** Earn tab and payout, edit profile, settings and the information screens, against the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Runs before every test so a server is up before any sign-in or screen; the payout test calls
     * startServer again with its own seed file.
     */
    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Fetches a user's profile straight from the API as raw JSON text; callers match substrings
     * such as "\"amount\":\"30.50\"" instead of parsing, except where a field's value is needed.
     */
    private static String profile(String userId) throws Exception {
        return post("apis/my_profile.php", "profile_updte", "1", "user_id", userId);
    }

    /** Home as after a log in, once its profile request has stored the user's details. */
    private static HomeScreenActivity home() {
        // setup() runs create, start and resume, so by the time waitFor polls, the screen's
        // profile request has already been sent.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Blocks until the AMOUNT preference is non-empty, which marks the profile reply as
        // stored; reading the figures any earlier would race that reply.
        waitFor(() -> !SharedPreferenceHelper.getKey(RuntimeEnvironment.getApplication(), "AMOUNT").isEmpty());
        return home;
    }

    /**
     * Opens home, switches to the profile tab, clicks the given button and returns the activity
     * that the click started; settle() lets the tab's views attach before the button is looked up.
     */
    private static <T extends Activity> T fromProfileTab(int button, Class<T> screen) {
        HomeScreenActivity home = home();
        home.findViewById(R.id.tab_profile).performClick();
        settle();
        home.findViewById(button).performClick();
        return next(screen);
    }

    /**
     * getChildAt counts attached child views, not adapter positions, so the row must be laid out
     * on screen for this lookup to find it.
     */
    private static View faqRow(HomeScreenActivity home, int row, int id) {
        return ((RecyclerView) home.findViewById(R.id.faq_question_recycler)).getChildAt(row).findViewById(id);
    }

    /**
     * The h1000dp qualifier gives a tall screen, so the earn figures and both FAQ rows are laid
     * out at once and faqRow can reach row 1.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void earnTabShowsAndRefreshesTheFiguresTogglesEachAnswerAndSendsAPayout() throws Exception {
        // The seed file holds user 7's figures; storing LIVE_USER_ID_KEY as "7" makes home() load
        // that user without a sign-in.
        AppTestSupport.startServer("src/test/resources/payout-seed.json");
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), "APP_VERSION_CODE", "1.0");
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), "LIVE_USER_ID_KEY", "7");
        HomeScreenActivity home = home();
        home.findViewById(R.id.tab_earn).performClick();
        // The earn tab's list is absent until the tab is shown, so the lookup can be null at
        // first; the wait ends once both seeded questions are bound.
        waitFor(() -> home.findViewById(R.id.faq_question_recycler) != null
                && ((RecyclerView) home.findViewById(R.id.faq_question_recycler)).getChildCount() == 2);
        RecyclerView faq = home.findViewById(R.id.faq_question_recycler);
        View earn = home.findViewById(R.id.home_relative_layout);
        // Joins the six values with pipes, so a single failure message shows all of them: 120
        // points, 0 views, flame figures 1 and 2, and $80.50 on both the progress label and the
        // receive button.
        assertEquals("120|0|1|2|$80.50|RECEIVE $80.50", text(earn, R.id.points) + "|" + text(earn, R.id.view_total_view)
                + "|" + text(earn, R.id.flame_total_flame)
                + "|" + text(earn, R.id.flm) + "|" + text(earn, R.id.progress_doller) + "|" + text(earn, R.id.money));
        assertTrue(visibleTexts(faq).contains("Q one?\nA one.\nQ two?\nA two."));

        // Grants user 7 a reward through the API behind the screen's back; the refresh click must
        // then fetch the new total, 130, which is ten above the seeded 120.
        post("apis/show_add.php", "reward", "1", "user_id", "7");
        home.findViewById(R.id.refresh_layout).performClick();
        waitFor(() -> text(earn, R.id.points).equals("130"));

        // Both answers start shown, as the visibleTexts check found; each arrow toggles only its
        // own row, so row 0 hides, row 1 hides, and then row 0 shows again while row 1 stays
        // hidden.
        faqRow(home, 0, R.id.arrow_image).performClick();
        faqRow(home, 1, R.id.arrow_image).performClick();
        assertEquals(View.GONE, faqRow(home, 1, R.id.faq_answer_text).getVisibility());
        faqRow(home, 0, R.id.arrow_image).performClick();
        assertEquals(View.VISIBLE, faqRow(home, 0, R.id.faq_answer_text).getVisibility());
        assertEquals(View.GONE, faqRow(home, 1, R.id.faq_answer_text).getVisibility());

        // The payout options are added to home's own view tree, which is why paypal is looked up
        // on home; settle() lets them appear first.
        home.findViewById(R.id.receive_points_layout).performClick();
        settle();
        home.findViewById(R.id.paypal).performClick();
        ActivityUserDetails details = next(ActivityUserDetails.class);
        ((EditText) details.findViewById(R.id.id_payment)).setText("rich@pay.example");
        ((EditText) details.findViewById(R.id.amount)).setText("50");
        // Taking $50 from the $80.50 balance leaves $30.50, and both the toast and the server's
        // stored amount must show that figure.
        details.findViewById(R.id.send_req).performClick();
        waitForToast("Request of $50.00 sent. Your balance is now $30.50.");
        assertTrue(profile("7").contains("\"amount\":\"30.50\""));
        // With the server failing, the same send click on the still-open form must answer with
        // "Failed" and no success message.
        AppTestSupport.serverFails();
        details.findViewById(R.id.send_req).performClick();
        waitForToast("Failed");
    }

    @Test
    public void earnTabRefusesAPayoutUnder75Dollars() throws Exception {
        AppTestSupport.signIn("poor", "poor@etm.example", "pw");
        HomeScreenActivity home = home();
        home.findViewById(R.id.tab_earn).performClick();
        settle();
        home.findViewById(R.id.receive_points_layout).performClick();
        settle();
        // The refusal arrives as a toast straight after the click, and the payout options are
        // never added, so paypal cannot be found on home.
        assertEquals("Not enough balance for request.", ShadowToast.getTextOfLatestToast());
        assertNull(home.findViewById(R.id.paypal));
    }

    @Test
    public void earnTabKeepsTheStoredFiguresWhenTheServerFails() throws Exception {
        AppTestSupport.signIn("gus", "gus@etm.example", "pw");
        HomeScreenActivity home = home();
        // Failure mode starts before the tab opens, so both the tab's first load and the refresh
        // fail; the figures must stay at the stored 0 and $0.00.
        AppTestSupport.serverFails();
        home.findViewById(R.id.tab_earn).performClick();
        settle();
        home.findViewById(R.id.refresh_layout).performClick();
        settle();
        assertEquals("0|$0.00", text(home.findViewById(R.id.home_relative_layout), R.id.points) + "|"
                + text(home.findViewById(R.id.home_relative_layout), R.id.progress_doller));
    }

    @Test
    public void editProfileIsFilledAsksForAPictureThenSendsChangesAndPicture() throws Exception {
        String id = AppTestSupport.signIn("eve", "eve@etm.example", "pw");
        EditDeatilsActivity edit = fromProfileTab(R.id.my_profile_button, EditDeatilsActivity.class);
        View screen = edit.getWindow().getDecorView();
        // The fields fill only when the profile reply arrives, so the test waits on the username
        // field before reading the rest.
        waitFor(() -> text(screen, R.id.user_name_et).equals("eve"));
        assertEquals("eve|Tester|eve@etm.example|5550100|eve", text(screen, R.id.fname_et) + "|" + text(screen, R.id.lname_et)
                + "|" + text(screen, R.id.user_email_edit) + "|" + text(screen, R.id.user_contact_mobile_edit)
                + "|" + text(screen, R.id.user_first_save));

        ((EditText) edit.findViewById(R.id.fname_et)).setText("Evelyn");
        // Saving without a chosen picture is refused before any request is made, so the toast can
        // be read at once without waiting.
        edit.findViewById(R.id.save_data).performClick();
        assertEquals("Please select profile pic!", ShadowToast.getTextOfLatestToast());

        Uri picture = AppTestSupport.pictureInGallery(100);
        edit.findViewById(R.id.profile_pic).performClick();
        // The picture click must start an image pick on MediaStore's external images;
        // receiveResult then hands the gallery Uri back, as if the user had picked it.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        edit.findViewById(R.id.save_data).performClick();
        waitForToast("Profile updated successfully.");
        // A successful save both shows the toast and finishes the screen, returning the user to
        // the profile tab.
        assertTrue(edit.isFinishing());
        String reply = profile(id);
        assertTrue(reply, reply.contains("\"first_name\":\"Evelyn\""));
        // Downloads the stored profile_pic URL and compares its byte count with the local file, so
        // the check proves the upload reached the server at the same size.
        String pic = new JsonParser().parse(reply).getAsJsonObject().get("profile_pic").getAsString();
        try (InputStream in = new URL(pic).openStream()) {
            assertEquals(new File(picture.getPath()).length(), in.readAllBytes().length);
        }
    }

    @Test
    public void serverErrorsLeaveTheEditProfileScreenUsable() throws Exception {
        AppTestSupport.signIn("ivy", "ivy@etm.example", "pw");
        HomeScreenActivity home = home();
        home.findViewById(R.id.tab_profile).performClick();
        settle();
        // Failure mode is set after the tab is shown but before the button, so only the edit
        // screen's own profile load fails; its fields stay empty and the screen stays open.
        AppTestSupport.serverFails();
        home.findViewById(R.id.my_profile_button).performClick();
        EditDeatilsActivity edit = next(EditDeatilsActivity.class);
        settle();
        assertEquals("", text(edit.getWindow().getDecorView(), R.id.fname_et));
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.profile_pic).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(AppTestSupport.pictureInGallery(0)));
        // With the server failing, the save answers with the toast below, and the progress dialog
        // it opened must be closed again.
        edit.findViewById(R.id.save_data).performClick();
        waitForToast("Select a profile picture.");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void settingsRowsOpenMailPrivacyContactAndLogOutToLoginForTheNextLaunchToo() throws Exception {
        AppTestSupport.signIn("sam", "sam@etm.example", "pw");
        SettingActivity settings = fromProfileTab(R.id.settings_icon, SettingActivity.class);
        settings.findViewById(R.id.feedback).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        // Action and data are joined into one string, so a mismatch shows both in the failure
        // message.
        assertEquals(Intent.ACTION_VIEW + " mailto:contact@support.example", mail.getAction() + " " + mail.getData());
        settings.findViewById(R.id.about).performClick();
        next(ActivityPrivacy.class);
        settings.findViewById(R.id.contact).performClick();
        next(ContactUsActivity.class);
        // Logging out must open LoginActivity now and, through launchOpensLogin, also on the next
        // launch, so no session survives.
        settings.findViewById(R.id.logOut_latout).performClick();
        next(LoginActivity.class);
        assertEquals("LogOut Successfully", ShadowToast.getTextOfLatestToast());
        launchOpensLogin();
    }

    private static void launchOpensLogin() {
        // Starts MainActivity as the launcher does, then idles the main looper for five seconds so
        // that work posted with a delay has run before the next started screen is checked.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(LoginActivity.class);
    }

    @Test
    public void deleteAccountWaitsForYesThenDeletesAndOpensLoginForTheNextLaunchToo() throws Exception {
        String id = AppTestSupport.signIn("dan", "dan@etm.example", "pw");
        SettingActivity settings = fromProfileTab(R.id.settings_icon, SettingActivity.class);
        settings.findViewById(R.id.delete_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // "No" must close the dialog without deleting anything: the profile still answers with
        // "error":"0".
        confirm.findViewById(R.id.layout_no).performClick();
        settle();
        assertFalse(confirm.isShowing());
        assertTrue(profile(id).contains("\"error\":\"0\""));

        // The dialog is opened again because "No" closed the first one; "Yes" must delete, show
        // the toast and open LoginActivity.
        settings.findViewById(R.id.delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_yes).performClick();
        waitForToast("Account Deleted Successfully.");
        next(LoginActivity.class);
        assertTrue(profile(id).contains("User not found."));
        launchOpensLogin();
    }

    @Test
    public void aRefusedOrFailedDeleteIsReportedAndKeepsTheUserOnSettings() throws Exception {
        String id = AppTestSupport.signIn("dan", "dan@etm.example", "pw");
        SettingActivity settings = fromProfileTab(R.id.settings_icon, SettingActivity.class);
        // Deletes the user through the API first, so the app's own delete is refused with the
        // server's "User not found." message.
        post("apis/delete_user.php", "delete_updte", "1", "user_id", id);
        settings.findViewById(R.id.delete_layout).performClick();
        View yes = ShadowDialog.getLatestDialog().findViewById(R.id.layout_yes);
        yes.performClick();
        waitForToast("User not found.");
        AppTestSupport.serverFails();
        // The same Yes view is clicked again after failure mode starts; the first refusal must
        // have left the dialog usable.
        yes.performClick();
        waitForToast("Failed");
        // Neither the refusal nor the failure may start another screen, so the user stays on
        // settings.
        assertTrue(AppTestSupport.nothingStarted());
    }

    private static void backFinishes(Class<? extends Activity> screen, int back, String shown) {
        // Each screen is built with an empty intent, which checks that it needs no extras to show
        // its content.
        Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        waitFor(() -> visibleTexts(activity.getWindow().getDecorView()).contains(shown));
        activity.findViewById(back).performClick();
        // The screen's simple name is the assertion message, so a failure says which screen did
        // not finish.
        assertTrue(screen.getSimpleName(), activity.isFinishing());
    }

    @Test
    public void informationScreensShowTheirEntriesAndGoBack() throws Exception {
        backFinishes(TermsActivity.class, R.id.aml, "Your account\nYou are responsible");
        backFinishes(ActivityPrivacy.class, R.id.plz_return, "Deleting your account\nDeleting your account from Settings");
        backFinishes(FAQActivity.class, R.id.aml, "Frequently asked questions");
        backFinishes(ContactUsActivity.class, R.id.Back_again, "Contact us");
        Activity ads = Robolectric.buildActivity(ShowAds.class).setup().get();
        // ShowAds must set exactly one view as its content.
        assertEquals(1, ((ViewGroup) ads.findViewById(android.R.id.content)).getChildCount());

        AppTestSupport.serverFails();
        // With the server failing, Terms still opens its loading dialog, and the wait requires
        // that dialog to close.
        Robolectric.buildActivity(TermsActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }
}
