/*
 * Walks the posting screens under Robolectric against a server that each test starts itself, two
 * of them from seed JSON. postScreen signs in, opens home, waits for the stored required points,
 * taps the camera and accepts PaidUnpaidActivity's dialog. pickAndPost then answers the gallery
 * pick, passes CheckVideoActivity, fills FinalPostActivity and taps post. Tests check toasts and
 * dialogs on screen and, through postsOf, what the server stored. The last test earns points
 * through AdsScreen and the UnityAds listener, then refreshes so that a paid post goes through.
 */
package com.obnetro.etmvideo;

import static com.obnetro.etmvideo.AppTestSupport.nothingStarted;
import static com.obnetro.etmvideo.AppTestSupport.next;
import static com.obnetro.etmvideo.AppTestSupport.post;
import static com.obnetro.etmvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnetro.etmvideo.Activities.AdsButtonActivity;
import com.obnetro.etmvideo.Activities.AdsScreen;
import com.obnetro.etmvideo.Activities.CheckVideoActivity;
import com.obnetro.etmvideo.Activities.FinalPostActivity;
import com.obnetro.etmvideo.Activities.HomeScreenActivity;
import com.obnetro.etmvideo.Activities.PaidUnpaidActivity;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/** New posts (paid and unpaid) and earning points, through the app's screens against the server. */
@RunWith(RobolectricTestRunner.class)
public class PostingJobsTest {

    /**
     * Reads a stored value through the app's own SharedPreferenceHelper, so tests see what the
     * screens saved.
     */
    private static String stored(String key) {
        return SharedPreferenceHelper.getKey(RuntimeEnvironment.getApplication(), key);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * An ImageView counts as showing a picture when its drawable has a positive intrinsic width.
     */
    private static boolean shows(Activity activity, int id) {
        return ((ImageView) activity.findViewById(id)).getDrawable().getIntrinsicWidth() > 0;
    }

    /**
     * Dialogs appear after asynchronous work, so this polls until the latest dialog contains the
     * given view and then returns that dialog.
     */
    private static Dialog dialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Signs in, opens home, waits for the stored profile, taps the camera and agrees to the content dialog. */
    private static PaidUnpaidActivity postScreen(String name, String pointsReq) throws Exception {
        AppTestSupport.signIn(name, name + "@etm.example", "pw");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // The home screen stores required_points from the server's profile answer. Waiting for the
        // expected value makes sure it is in place before the camera is tapped and the paid check
        // reads it.
        waitFor(() -> pointsReq.equals(stored(KeyHelper.required_points)));
        home.findViewById(R.id.camera_btn).performClick();
        PaidUnpaidActivity screen = next(PaidUnpaidActivity.class);
        dialogWith(R.id.btn_agree).findViewById(R.id.btn_agree).performClick();
        return screen;
    }

    /** Answers the picker with a small picture, checks it is shown, and posts it with name and detail. */
    private static FinalPostActivity pickAndPost(PaidUnpaidActivity screen, String name, String detail) throws Exception {
        // The paid or unpaid tap leaves an image pick intent on the external content URI.
        // Answering it with RESULT_OK and a gallery URI moves the app on to CheckVideoActivity.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(AppTestSupport.pictureInGallery(0)));
        CheckVideoActivity check = next(CheckVideoActivity.class);
        assertTrue(shows(check, R.id.video_real));
        check.findViewById(R.id.nxt_btn).performClick();
        FinalPostActivity post = next(FinalPostActivity.class);
        assertTrue(shows(post, R.id.selected_video_image_1));
        ((EditText) post.findViewById(R.id.video_nameee)).setText(name);
        ((EditText) post.findViewById(R.id.video_description_et)).setText(detail);
        // The upload finishes asynchronously after this returns, so callers wait for the thank-you
        // dialog before they check the server.
        post.findViewById(R.id.post_btn).performClick();
        return post;
    }

    /**
     * Returns the server's JSON list of userId's posts, which is "[]" when there are none.
     */
    private static String postsOf(String userId) throws Exception {
        return post("apis/show_video.php", "my_id", "1", "user_id", userId);
    }

    /**
     * On the default server eve has 0 points against 100 required, so the paid tap reports a
     * shortfall of 100 (100 − 0) and starts nothing. The unpaid path then posts, the thank-you
     * dialog leads back to home, and the feed and the server both show the post as UNPAID.
     */
    @Test
    public void firstUnpaidPostAfterTooFewPointsForPaidReachesTheServerAndTheFeed() throws Exception {
        AppTestSupport.startServer();
        PaidUnpaidActivity screen = postScreen("eve", "100");
        assertEquals("", stored(KeyHelper.video_id));
        screen.findViewById(R.id.paid_layout).performClick();
        assertEquals("You required 100 points more, to upload new post.", ShadowToast.getTextOfLatestToast());
        assertTrue(nothingStarted());

        screen.findViewById(R.id.unpaid_layout).performClick();
        pickAndPost(screen, "Sunset", "Red sky over the bay");
        dialogWith(R.id.thank_btn).findViewById(R.id.thank_btn).performClick();
        HomeScreenActivity home = next(HomeScreenActivity.class);
        waitFor(() -> AppTestSupport.visibleTexts(home.getWindow().getDecorView()).contains("Red sky over the bay"));
        String userId = stored("LIVE_USER_ID_KEY");
        assertTrue(postsOf(userId).contains("\"video_name\":\"Sunset\",\"video_detail\":\"Red sky over the bay\",\"video_type\":\"UNPAID\""));
    }

    /**
     * CheckVideoActivity is opened directly with a 600 × 1024 = 614400 byte request, above the 512
     * KB limit of 524288 bytes, so next only toasts. The name check accepts a single space, since
     * the next click complains only about the description. The server refuses the post, the close
     * dialog leads home, and the server still lists no posts.
     */
    @Test
    public void postScreensRefuseABigFileAnEmptyNameOrDescriptionAndShowTheServersRefusal() throws Exception {
        AppTestSupport.startServer();
        String userId = AppTestSupport.signIn("fay", "fay@etm.example", "pw");
        String big = AppTestSupport.pictureInGallery(600 * 1024).getPath();
        CheckVideoActivity check = Robolectric.buildActivity(CheckVideoActivity.class,
                new Intent().putExtra("newSelected", big)).setup().get();
        check.findViewById(R.id.nxt_btn).performClick();
        assertEquals("Choose less than 512 KB file.", ShadowToast.getTextOfLatestToast());
        assertTrue(nothingStarted());

        String small = AppTestSupport.pictureInGallery(0).getPath();
        FinalPostActivity post = Robolectric.buildActivity(FinalPostActivity.class,
                new Intent().putExtra("newSelected", small)).setup().get();
        post.findViewById(R.id.post_btn).performClick();
        assertEquals("Please enter Name of Post.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ((EditText) post.findViewById(R.id.video_nameee)).setText(" ");
        post.findViewById(R.id.post_btn).performClick();
        assertEquals("Please enter post description.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ((EditText) post.findViewById(R.id.video_description_et)).setText("No name");
        post.findViewById(R.id.post_btn).performClick();
        dialogWith(R.id.close_btn).findViewById(R.id.close_btn).performClick();
        next(HomeScreenActivity.class);
        assertEquals("[]", postsOf(userId));
    }

    /**
     * The test waits for the ads button to become visible before the server starts failing, so
     * that only the later clicks meet the failure. After a failed upload the progress dialog
     * closes and the post button returns to "Post" and stays clickable, so the user can retry.
     */
    @Test
    public void serverErrorsLeaveThePointsAndPostScreensUsable() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.signIn("hal", "hal@etm.example", "pw");
        AdsScreen ads = Robolectric.buildActivity(AdsScreen.class).setup().get();
        waitFor(() -> ads.findViewById(R.id.ads).getVisibility() == View.VISIBLE);
        FinalPostActivity post = Robolectric.buildActivity(FinalPostActivity.class,
                new Intent().putExtra("newSelected", AppTestSupport.pictureInGallery(0).getPath())).setup().get();
        ((EditText) post.findViewById(R.id.video_nameee)).setText("Storm");
        ((EditText) post.findViewById(R.id.video_description_et)).setText("Dark clouds");
        AppTestSupport.serverFails();

        ads.findViewById(R.id.ads).performClick();
        AppTestSupport.waitForToast("Failed");
        post.findViewById(R.id.post_btn).performClick();
        AppTestSupport.waitForToast("Cannot Read/Write File!");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Post", text(post, R.id.post_btn));
        assertTrue(post.findViewById(R.id.post_btn).isClickable());
    }

    /**
     * The seed sets points_req to 10. The clicks on the ads page and the six idle seconds earn
     * nothing, so the paid tap still reports a shortfall of 10 (10 − 0).
     */
    @Test
    public void earnedPointsAfterRefreshLetAPaidPostThrough() throws Exception {
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), "{\"settings\":{\"points_req\":10}}".getBytes());
        AppTestSupport.startServer(seed.getPath());
        PaidUnpaidActivity screen = postScreen("gus", "10");
        screen.findViewById(R.id.ads_page).performClick();
        AdsButtonActivity page = next(AdsButtonActivity.class);
        page.findViewById(R.id.app_1).performClick();
        page.findViewById(R.id.app_6).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
        screen.findViewById(R.id.paid_layout).performClick();
        assertEquals("You required 10 points more, to upload new post.", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.earn).performClick();
        dialogWith(R.id.collect_btn_2).findViewById(R.id.collect_btn_2).performClick();
        AdsScreen ads = next(AdsScreen.class);
        // A video the user skips earns nothing: the claim button stays hidden.
        Field listener = UnityAds.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((IUnityAdsListener) listener.get(null)).onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        assertEquals(View.GONE, ads.findViewById(R.id.ads).getVisibility());
        waitFor(() -> ads.findViewById(R.id.ads).getVisibility() == View.VISIBLE);
        // The claim credits 10 points, which the toast and the server's profile total_points both
        // show.
        ads.findViewById(R.id.ads).performClick();
        waitFor(() -> "You earned 10 points.".equals(ShadowToast.getTextOfLatestToast()));
        dialogWith(R.id.cut_black).findViewById(R.id.cut_black).performClick();
        assertTrue(ads.isFinishing());
        String userId = stored("LIVE_USER_ID_KEY");
        assertTrue(post("apis/my_profile.php", "profile_updte", "1", "user_id", userId).contains("\"total_points\":\"10\""));

        // The paid screen keeps its old total until refresh_layoutt fetches the new one. At 10 of
        // 10 points the paid tap succeeds, and the server records the post as PAID.
        screen.findViewById(R.id.refresh_layoutt).performClick();
        waitFor(() -> text(screen, R.id.current_total_points).equals("Now you have 10 points."));
        screen.findViewById(R.id.paid_layout).performClick();
        assertEquals("PAID", ShadowToast.getTextOfLatestToast());
        pickAndPost(screen, "Gold", "Paid picture");
        dialogWith(R.id.thank_btn);
        assertTrue(postsOf(userId).contains("\"video_type\":\"PAID\""));

        // A refresh that fails leaves the last total on screen instead of clearing it.
        AppTestSupport.serverFails();
        screen.findViewById(R.id.refresh_layoutt).performClick();
        AppTestSupport.settle();
        assertEquals("Now you have 10 points.", text(screen, R.id.current_total_points));
    }
}
