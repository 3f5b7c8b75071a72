/*
 * Exercises the Discover tab, other users' profiles and the post lists they open, against a local
 * server where the user "me" is signed in before each test. Tests register more users and posts
 * through the API, then click through rows and screens. Each screen fills from asynchronous
 * replies, so the checks wait on text with waitForText. Follow state is checked both on the
 * button, by its text and background drawable, and on the server through following(); post state
 * is read back through posts(). The failure tests switch the server into failure mode and check
 * that each action reports "Failed" and closes its dialog.
 */
package com.obnetro.etmvideo;

import static com.obnetro.etmvideo.AppTestSupport.row;
import static com.obnetro.etmvideo.AppTestSupport.failsAfter;
import static com.obnetro.etmvideo.AppTestSupport.filled;
import static com.obnetro.etmvideo.AppTestSupport.icon;
import static com.obnetro.etmvideo.AppTestSupport.text;
import static com.obnetro.etmvideo.AppTestSupport.next;
import static com.obnetro.etmvideo.AppTestSupport.post;
import static com.obnetro.etmvideo.AppTestSupport.postPicture;
import static com.obnetro.etmvideo.AppTestSupport.registerUser;
import static com.obnetro.etmvideo.AppTestSupport.settle;
import static com.obnetro.etmvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Activities.FromHomeActivity;
import com.obnetro.etmvideo.Activities.HomeScreenActivity;
import com.obnetro.etmvideo.Activities.OtherUserProfile;
import com.obnetro.etmvideo.Activities.PlayActivity;
import com.obnetro.etmvideo.Activities.ShowOthersProfile;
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

import stubserver.ApiServer;

/** Discover tab, OtherUserProfile with PlayActivity, ShowOthersProfile with FromHomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    /**
     * Held so a test can synchronize on the server object and keep its replies back while a screen
     * is built and destroyed.
     */
    private ApiServer server;
    /**
     * The id of the user signed in before each test; it is sent as user_id in the follow-list and
     * post-list queries.
     */
    private String me;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        me = AppTestSupport.signIn("me", "me@etm.example", "pw");
    }

    /**
     * Polls instead of asserting once, because views are filled when server replies arrive.
     */
    private static void waitForText(View v, int id, String text) {
        waitFor(() -> text.equals(text(v, id)));
    }

    private static int background(View v, int id) {
        // Returns the resource the button's background drawable was created from, via
        // Robolectric's shadow, so a test can tell the Friend style from the Follow style.
        return shadowOf(v.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private String following() throws Exception {
        // Reads me's follow list as raw JSON; "[]" means me follows nobody.
        return post("apis/follow_list.php", "follow_updte", "1", "user_id", me);
    }

    /**
     * Used for discover rows and for both profile screens: the first click must show Friend with
     * the given background and add name to the list, and the second must restore Follow and empty
     * the list, so each test ends with no follow left.
     */
    private void followsThenUnfollows(View v, int button, int friendBackground, String name) throws Exception {
        v.findViewById(button).performClick();
        waitForText(v, button, "Friend");
        assertEquals(friendBackground, background(v, button));
        assertTrue(following().contains(name));
        v.findViewById(button).performClick();
        waitForText(v, button, "Follow");
        assertEquals("[]", following());
    }

    @Test
    public void discoverListsOthersFollowsUnfollowsOpensTheirProfileAndReloads() throws Exception {
        registerUser("Annie", "ann@etm.example", "pw");
        String bob = registerUser("bob", "bob@etm.example", "pw");
        registerUser("joanna", "jo@etm.example", "pw");
        postPicture(bob, "sea", "blue");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(R.id.tab_discover).performClick();
        // Four users exist including me, yet the list must fill with three, so the signed-in user
        // is left out; bob is row 1, between Annie and joanna.
        RecyclerView rv = filled(home.getWindow().getDecorView(), R.id.find_friends_rv, 3);
        View bobRow = row(rv, 1);
        assertEquals("bob", text(bobRow, R.id.name_of_friend));
        assertEquals("1 Total Posts", text(bobRow, R.id.videoS_numbers));
        assertEquals("0 Total Followers", text(bobRow, R.id.total_followers));

        followsThenUnfollows(bobRow, R.id.friend_btn, R.drawable.new_friend_round_btn_back, "bob");

        bobRow.findViewById(R.id.user_profile).performClick();
        OtherUserProfile profile = next(OtherUserProfile.class);
        waitForText(profile.getWindow().getDecorView(), R.id.otr_user_nm, "bob");

        Filterable adapter = (Filterable) rv.getAdapter();
        // The expected result shows the filter trims spaces and ignores case: " AN " keeps Annie
        // and joanna and drops bob.
        adapter.getFilter().filter(" AN ");
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Annie", text(row(rv, 0), R.id.name_of_friend));
        assertEquals("joanna", text(row(rv, 1), R.id.name_of_friend));
        // An empty filter must restore all three rows.
        adapter.getFilter().filter("");
        waitFor(() -> rv.getAdapter().getItemCount() == 3);

        // zed is registered after the list loaded, so only the reload click can bring the count to
        // four, with zed as row 3.
        registerUser("zed", "zed@etm.example", "pw");
        home.findViewById(R.id.reload_txt).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("zed", text(row(rv, 3), R.id.name_of_friend));
    }

    @Test
    public void otherUserProfileShowsFollowsAndOpensPostsToLikeFlameReportAndShare() throws Exception {
        String ann = registerUser("ann", "ann@etm.example", "pw");
        String bob = registerUser("bob", "bob@etm.example", "pw");
        postPicture(bob, "sea", "blue sea");
        postPicture(bob, "sky", "grey sky");
        // ann likes video 1, which is bob's first post "sea", so sea starts with one like.
        post("apis/like.php", "like", "1", "video_id", "1", "user_id", ann);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(R.id.tab_discover).performClick();
        row(filled(home.getWindow().getDecorView(), R.id.find_friends_rv, 2), 1).findViewById(R.id.user_profile).performClick();
        OtherUserProfile profile = next(OtherUserProfile.class);
        View screen = profile.getWindow().getDecorView();
        waitForText(screen, R.id.otr_user_nm, "bob");
        assertEquals("bob", text(screen, R.id.otr_fst_nm));
        assertEquals("0", text(screen, R.id.number_folowers));
        assertEquals("Follow", text(screen, R.id.anusaran));
        // The wait ends once the image holds the circuler_profile_pic drawable, since bob has no
        // profile picture.
        waitFor(() -> shadowOf(((ImageView) screen.findViewById(R.id.otr_profile_img)).getDrawable()).getCreatedFromResId()
                == R.drawable.circuler_profile_pic);
        followsThenUnfollows(screen, R.id.anusaran, R.drawable.round_new, "bob");

        RecyclerView grid = filled(profile.getWindow().getDecorView(), R.id.recyc_show_thumb, 2);
        // Row 1 is sea, bob's older post, so its count is ann's one like.
        assertEquals("1", text(row(grid, 1), R.id.psnd));
        row(grid, 1).findViewById(R.id.video_frame).performClick();
        // peek leaves the intent in the queue, so next() can still pick it up after the throwaway
        // screen below.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        synchronized (server) { // the server answers under this lock, so this screen goes before its reply
            // Building and destroying a PlayActivity before its reply checks that destroying the
            // screen closes the loading dialog it opened.
            Robolectric.buildActivity(PlayActivity.class, open).setup().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        PlayActivity play = next(PlayActivity.class);
        RecyclerView rv = filled(play.getWindow().getDecorView(), R.id.play_find_friend_rv, 2);
        // Newer posts come first, so sky (video 2) is row 0 and sea is row 1.
        View sky = row(rv, 0);
        View sea = row(rv, 1);
        assertEquals("bob", text(sea, R.id.posted_customer_user_name));
        assertEquals("blue sea", text(sea, R.id.video_description));
        assertEquals("1", text(sea, R.id.total_like_points));

        // The heart turns red and the count reads 1 at once, before the server's "LIKE" toast
        // arrives.
        sky.findViewById(R.id.give_like_img).performClick();
        assertEquals(R.drawable.heart_red, icon(sky, R.id.give_like_img));
        assertEquals("1", text(sky, R.id.total_like_points));
        waitFor(() -> "LIKE".equals(ShadowToast.getTextOfLatestToast()));
        sky.findViewById(R.id.give_flame_image).performClick();
        // A flame shows no toast, so the test polls the server until is_flame is YES, then
        // settle() lets the row redraw.
        waitFor(() -> posts(bob).contains("\"is_flame\":\"YES\""));
        settle();
        assertEquals(R.drawable.flame_icon, icon(sky, R.id.give_flame_image));
        assertEquals("1", text(sky, R.id.total_flame_points));
        // sea's flame stays white, so a flame changes only the row that was tapped.
        assertEquals(R.drawable.flame_white_icon, icon(sea, R.id.give_flame_image));
        // The server list must start with video 2 and show one like, one flame and a LIKE mark for
        // me on sky.
        assertTrue(posts(bob).startsWith("[{\"video_id\":\"2\"") && posts(bob).contains("\"total_like\":\"1\",\"total_flame\":\"1\"")
                && posts(bob).contains("\"is_like\":\"LIKE\""));

        sea.findViewById(R.id.triangle_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "Reported Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertShares(sea);
    }

    @Test
    public void serverErrorsOnFollowLikeFlameAndReportLeaveDiscoverAndThePostsUsable() throws Exception {
        String bob = registerUser("bob", "bob@etm.example", "pw");
        postPicture(bob, "sea", "blue sea");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(R.id.tab_discover).performClick();
        View bobRow = row(filled(home.getWindow().getDecorView(), R.id.find_friends_rv, 1), 0);
        bobRow.findViewById(R.id.user_profile).performClick();
        OtherUserProfile profile = next(OtherUserProfile.class);
        waitForText(profile.getWindow().getDecorView(), R.id.otr_user_nm, "bob");
        row(filled(profile.getWindow().getDecorView(), R.id.recyc_show_thumb, 1), 0).findViewById(R.id.video_frame).performClick();
        PlayActivity play = next(PlayActivity.class);
        View sea = row(filled(play.getWindow().getDecorView(), R.id.play_find_friend_rv, 1), 0);
        // settle() lets every screen finish loading before failure mode starts, so only the clicks
        // below meet the failing server.
        settle();
        AppTestSupport.serverFails();

        // bobRow stays attached on the home screen behind the other screens, so its follow button
        // can still be clicked; it must fail and keep showing Follow.
        failsAfter(bobRow.findViewById(R.id.friend_btn));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Follow", text(bobRow, R.id.friend_btn));
        failsAfter(sea.findViewById(R.id.give_like_img));
        failsAfter(sea.findViewById(R.id.give_flame_image));
        sea.findViewById(R.id.triangle_image).performClick();
        failsAfter(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
    }

    @Test
    public void serverErrorsLeaveTheOtherUsersProfilesUsable() throws Exception {
        String bob = registerUser("bob", "bob@etm.example", "pw");
        // Stores bob under both keys, so each of the two profile screens can be built directly and
        // show bob.
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), KeyHelper.other_id, bob);
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), KeyHelper.Other_id_new, bob);
        View other = Robolectric.buildActivity(OtherUserProfile.class).setup().get().getWindow().getDecorView();
        waitForText(other, R.id.otr_user_nm, "bob");
        View shown = Robolectric.buildActivity(ShowOthersProfile.class).setup().get().getWindow().getDecorView();
        waitForText(shown, R.id.name_of_profiler, "bob");
        AppTestSupport.serverFails();
        failsAndCloses(other.findViewById(R.id.anusaran)::performClick);
        failsAndCloses(shown.findViewById(R.id.follow_other_candidate)::performClick);
        assertEquals("Follow|Follow", text(other, R.id.anusaran) + "|" + text(shown, R.id.follow_other_candidate));
        // Building ShowOthersProfile while the server fails must show "Failed" and close its
        // loading dialog; OtherUserProfile is only required to close its loading dialog.
        failsAndCloses(() -> Robolectric.buildActivity(ShowOthersProfile.class).setup());
        Robolectric.buildActivity(OtherUserProfile.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /** Takes step, then waits for the "Failed" toast and for the dialog that step opened to close. */
    private static void failsAndCloses(Runnable step) {
        // Clears earlier toasts so that an older "Failed" cannot end the wait.
        ShadowToast.reset();
        step.run();
        // Taken right after the step, the latest dialog is the one that step opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()) && !dialog.isShowing());
    }

    private static void assertShares(View row) {
        // Sharing must start a chooser whose wrapped send intent carries text containing the app's
        // package id.
        row.findViewById(R.id.share_option).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.obnetro.etmvideo"));
    }

    private String posts(String owner) {
        // Wraps the checked exception in an AssertionError, so posts() can be called inside
        // waitFor lambdas and still fail the test.
        try {
            return post("apis/show_video.php", "my_id", "1", "other_user_id", owner, "user_id", me);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedAuthorsProfileShowsFollowsAndItsGridOpensTheirPosts() throws Exception {
        String ann = registerUser("ann", "ann@etm.example", "pw");
        postPicture(ann, "sun", "hot sun");
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Tapping the author's name on the home feed's first post opens that author's profile.
        row(filled(home.getWindow().getDecorView(), R.id.scroll_rv, 1), 0).findViewById(R.id.posted_customer_user_name).performClick();
        ShowOthersProfile profile = next(ShowOthersProfile.class);
        View screen = profile.getWindow().getDecorView();
        waitForText(screen, R.id.name_of_profiler, "ann");
        assertEquals("ann", text(screen, R.id.first_name_profiler));
        assertEquals("0", text(screen, R.id.followrs_list));
        assertEquals("Follow", text(screen, R.id.follow_other_candidate));
        followsThenUnfollows(screen, R.id.follow_other_candidate, R.drawable.round_new, "ann");

        RecyclerView grid = filled(profile.getWindow().getDecorView(), R.id.new_recyclerview, 1);
        // The grid shows 0 because no one has liked ann's only post.
        assertEquals("0", text(row(grid, 0), R.id.likesss));
        row(grid, 0).findViewById(R.id.nmkeen).performClick();
        FromHomeActivity posts = next(FromHomeActivity.class);
        View sun = row(filled(posts.getWindow().getDecorView(), R.id.recyclerview_new, 1), 0);
        assertEquals("ann", text(sun, R.id.posted_customer_user_name));
        assertEquals("hot sun", text(sun, R.id.video_description));
        // The flame stays white because no flame has been given to this post.
        assertEquals(R.drawable.flame_white_icon, icon(sun, R.id.give_flame_image));
        assertShares(sun);
    }
}
