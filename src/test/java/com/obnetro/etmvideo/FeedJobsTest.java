/*
 * Drives the home screen's feed and bottom tabs under Robolectric against the server that
 * AppTestSupport starts before each test. startServer signs ann in, registers bob and posts one
 * picture for each, so openFeed builds HomeScreenActivity and expects two rows, with bob's later
 * post first. Most tests click a row's controls, then check both the row's views and the server's
 * own JSON from show_video.php through feedOf. They poll with waitFor because the app's requests
 * finish asynchronously. The tab test switches through every tab, then presses back until the exit
 * dialog appears and confirms it.
 */
package com.obnetro.etmvideo;

import static com.obnetro.etmvideo.AppTestSupport.row;
import static com.obnetro.etmvideo.AppTestSupport.failsAfter;
import static com.obnetro.etmvideo.AppTestSupport.filled;
import static com.obnetro.etmvideo.AppTestSupport.icon;
import static com.obnetro.etmvideo.AppTestSupport.text;
import static com.obnetro.etmvideo.AppTestSupport.post;
import static com.obnetro.etmvideo.AppTestSupport.postPicture;
import static com.obnetro.etmvideo.AppTestSupport.settle;
import static com.obnetro.etmvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Activities.HomeScreenActivity;
import com.obnetro.etmvideo.Activities.ShowOthersProfile;
import com.obnetro.etmvideo.Fragments.FirstHomeFragment;
import com.obnetro.etmvideo.Fragments.FourtSemiProfileFragment;
import com.obnetro.etmvideo.Fragments.SecondDiscoverFragment;
import com.obnetro.etmvideo.Fragments.ThirdEarnFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's feed and the home screen's tabs, through the app's screens against the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    /**
     * User ids returned by signIn and registerUser, used as user_id values in direct server calls.
     */
    private String me, bob;
    /**
     * Set by openFeed so a test can click controls that sit outside the feed list, such as the
     * refresh button.
     */
    private HomeScreenActivity home;

    /**
     * The server must be started first, because signIn, registerUser and postPicture all talk to
     * it. Ann posts before bob, so bob's post is the newer one and the feed shows it at row 0.
     */
    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
        me = AppTestSupport.signIn("ann", "ann@etm.example", "pw");
        bob = AppTestSupport.registerUser("bob", "bob@etm.example", "pw");
        postPicture(me, "mine", "my own post");
        postPicture(bob, "sunset", "sunset over the bay");
    }

    /**
     * setup() takes the activity through create, start and resume, which starts the feed request.
     * The decor view, the feed list id and the expected row count are handed to filled, and the
     * feed list is returned.
     */
    private RecyclerView openFeed(int posts) {
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        return filled(home.getWindow().getDecorView(), R.id.scroll_rv, posts);
    }

    /**
     * Asks the server directly for the feed as userId sees it and returns the raw JSON text, which
     * tests search with contains.
     */
    private static String feedOf(String userId) throws Exception {
        return post("apis/v1/show_video.php", "user_id", userId);
    }

    /**
     * With the two posts from startServer, row 0 is bob's sunset post with zero likes and row 1 is
     * ann's.
     */
    @Test
    public void feedListsThePostsNewestFirstAndRefreshReloadsThem() throws Exception {
        RecyclerView list = openFeed(2);
        View first = row(list, 0);
        assertEquals("bob", text(first, R.id.posted_customer_user_name));
        assertEquals("sunset over the bay", text(first, R.id.video_description));
        assertEquals("0", text(first, R.id.total_like_points));
        assertEquals("ann", text(row(list, 1), R.id.posted_customer_user_name));

        // The third post goes straight to the server, so the list changes only after ref_list is
        // clicked; waitFor polls until the adapter holds 3 items.
        postPicture(bob, "dawn", "dawn at the pier");
        home.findViewById(R.id.ref_list).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * The heart and the count change at once on the click, before the server answers, and waitFor
     * then confirms that the server recorded the like. A second click undoes both on screen and on
     * the server. Two flame clicks still give a flame count of 1, because a repeated flame neither
     * adds a second one nor removes the first.
     */
    @Test
    public void likeTogglesHeartAndCountAndFlameCountsOnce() throws Exception {
        View first = row(openFeed(2), 0);
        first.findViewById(R.id.like_btn).performClick();
        assertEquals(R.drawable.heart_red, icon(first, R.id.give_like_img));
        assertEquals("1", text(first, R.id.total_like_points));
        waitFor(() -> call(() -> feedOf(me).contains("\"total_like\":\"1\"")));
        first.findViewById(R.id.like_btn).performClick();
        assertEquals(R.drawable.heart_outline_icon, icon(first, R.id.give_like_img));
        assertEquals("0", text(first, R.id.total_like_points));
        waitFor(() -> call(() -> !feedOf(me).contains("\"is_like\":\"LIKE\"")));

        first.findViewById(R.id.flame_button).performClick();
        first.findViewById(R.id.flame_button).performClick();
        assertEquals(R.drawable.flame_icon, icon(first, R.id.give_flame_image));
        assertEquals("1", text(first, R.id.total_flame_points));
        waitFor(() -> call(() -> feedOf(me).contains("\"total_flame\":\"1\"")));
    }

    /**
     * Row 1 is ann's own post, so its follow button only shows a toast and keeps the text
     * "Follow". Row 0 is bob's: following him turns the button to "Friend" with
     * round_btn_background, and the server's feed then reports the FOLLOW status. Clicking again
     * restores "Follow" and white_follow, and follow_list.php then returns an empty array.
     */
    @Test
    public void followTurnsAnotherAuthorsButtonToFriendAndBackButNotOnesOwn() throws Exception {
        RecyclerView list = openFeed(2);
        Button own = row(list, 1).findViewById(R.id.follow);
        own.performClick();
        assertEquals("Can't Follow Yourself", ShadowToast.getTextOfLatestToast());
        assertEquals("Follow", own.getText().toString());

        Button other = row(list, 0).findViewById(R.id.follow);
        other.performClick();
        waitFor(() -> "Friend".equals(other.getText().toString()));
        assertEquals(R.drawable.round_btn_background, shadowOf(other.getBackground()).getCreatedFromResId());
        assertTrue(feedOf(me).contains("\"status\":\"FOLLOW\""));

        other.performClick();
        waitFor(() -> "Follow".equals(other.getText().toString()));
        assertEquals(R.drawable.white_follow, shadowOf(other.getBackground()).getCreatedFromResId());
        assertEquals("[]", post("apis/follow_list.php", "follow_updte", "1", "user_id", me));
    }

    /**
     * Confirming the report dialog gives the success toast and dismisses the dialog. Share starts
     * a chooser that wraps an ACTION_SEND intent. Tapping the author's name opens
     * ShowOthersProfile, which fills in bob's name once its own request returns.
     */
    @Test
    public void reportAsksThenSendsShareOffersTheChooserAndTheAuthorOpensTheProfile() throws Exception {
        View first = row(openFeed(2), 0);
        first.findViewById(R.id.triangle_image).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "Reported Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ask.isShowing());

        first.findViewById(R.id.share_option).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        first.findViewById(R.id.posted_customer_user_name).performClick();
        ShowOthersProfile profile = AppTestSupport.next(ShowOthersProfile.class);
        waitFor(() -> "bob".equals(((TextView) profile.findViewById(R.id.name_of_profiler)).getText().toString()));
    }

    /**
     * settle runs before serverFails so that the feed's initial load succeeds. Every later action
     * then meets a failing server, and each must leave the row clickable; the follow button keeps
     * the text "Follow".
     */
    @Test
    public void serverErrorsOnLikeFlameFollowAndReportLeaveTheFeedUsable() throws Exception {
        View first = row(openFeed(2), 0);
        settle();
        AppTestSupport.serverFails();
        first.findViewById(R.id.like_btn).performClick();
        settle();
        failsAfter(first.findViewById(R.id.flame_button));
        failsAfter(first.findViewById(R.id.follow));
        assertEquals("Follow", text(first, R.id.follow));
        first.findViewById(R.id.triangle_image).performClick();
        failsAfter(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
    }

    /**
     * The four arrays are parallel and share one index: 0 home, 1 discover, 2 earn, 3 profile.
     */
    @Test
    public void eachTabShowsItsFragmentAndHighlightsOnlyItsIconAndBackAsksToExit() {
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        settle();
        int[] tabs = {R.id.tab_home, R.id.tab_discover, R.id.tab_earn, R.id.tab_profile};
        int[] icons = {R.id.home_btn_icon, R.id.discover_btn_icon, R.id.earn_btn_icon, R.id.profile_btn_icon};
        int[] blue = {R.drawable.home_blue, R.drawable.discover_blue_icon, R.drawable.earn_blue, R.drawable.blue_profile};
        int[] white = {R.drawable.white_home, R.drawable.white_discover, R.drawable.white_earn, R.drawable.white_profile};
        Class<?>[] shown = {FirstHomeFragment.class, SecondDiscoverFragment.class, ThirdEarnFragment.class, FourtSemiProfileFragment.class};
        // The clicks go 1, 2, 3 and then 0, so each one is a real switch away from the current
        // tab, and the walk ends back on home.
        for (int t : new int[]{1, 2, 3, 0}) {
            home.findViewById(tabs[t]).performClick();
            settle();
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.home_relative_layout);
            assertEquals(shown[t], f.getClass());
            // For each tab shown, exactly one icon, the current tab's, may be blue and the other
            // three white.
            for (int i = 0; i < 4; i++) {
                assertEquals(i == t ? blue[i] : white[i], shadowOf(((ImageView) home.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
            }
        }
        // Each back press undoes one tab switch, so the fragments come back as profile, earn,
        // discover and then home, the opening tab.
        for (int t : new int[]{3, 2, 1, 0}) {
            home.onBackPressed();
            settle();
            assertEquals(shown[t], home.getSupportFragmentManager().findFragmentById(R.id.home_relative_layout).getClass());
        }
        // A further back press on home does not change the fragment. It shows an AlertDialog
        // instead.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit ??", shadowOf(exit).getMessage().toString());
        assertEquals(FirstHomeFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.home_relative_layout).getClass());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the positive button posted, and only after
        // that does the activity report that it is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /**
     * A boolean check that may throw, so a lambda can call the server through post.
     */
    private interface Check { boolean get() throws Exception; }

    /**
     * Lets server queries sit inside the lambdas given to waitFor. A failing query fails the test
     * as an AssertionError that carries the cause.
     */
    private static boolean call(Check c) {
        try {
            return c.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
