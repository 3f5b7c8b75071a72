/*
 * Tests the profile tab against the server started before each test, where ann is signed in and
 * bob is registered. Most tests first set up server state by posting straight to its apis
 * (follows, likes, flames, rewards), then open the tab through profileTab and read counts, grid
 * rows and the screens that the tab opens. The kept ActivityController lets tests pause, resume or
 * restart the home screen to make it reload. The last test restarts the server from a seed file to
 * give ann a user type.
 */
package com.obnetro.etmvideo;

import static com.obnetro.etmvideo.AppTestSupport.row;
import static com.obnetro.etmvideo.AppTestSupport.filled;
import static com.obnetro.etmvideo.AppTestSupport.text;
import static com.obnetro.etmvideo.AppTestSupport.next;
import static com.obnetro.etmvideo.AppTestSupport.post;
import static com.obnetro.etmvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Activities.FollowersListActivity;
import com.obnetro.etmvideo.Activities.FollowingListActivity;
import com.obnetro.etmvideo.Activities.HomeScreenActivity;
import com.obnetro.etmvideo.Activities.MyVideoPlay;
import com.obnetro.etmvideo.Activities.NotificationActivity;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

/** The profile tab, its posts, followers and following lists, and notifications, against the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * User ids returned by the server, passed as user_id, follower_id and similar fields in direct
     * api calls.
     */
    private String ann, bob;
    /**
     * Kept after setup so tests can later drive lifecycle steps that make the profile reload.
     */
    private ActivityController<HomeScreenActivity> controller;

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
        ann = AppTestSupport.signIn("ann", "ann@etm.example", "pw");
        bob = AppTestSupport.registerUser("bob", "bob@etm.example", "pw");
    }

    private View profileTab(int posts) {
        controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        // The home screen stores the user name once its profile request returns. Waiting for "ann"
        // ensures the profile tab opens with data in place.
        waitFor(() -> "ann".equals(SharedPreferenceHelper.getKey(RuntimeEnvironment.getApplication(), KeyHelper.user_name)));
        View root = controller.get().getWindow().getDecorView();
        root.findViewById(R.id.tab_profile).performClick();
        filled(root, R.id.profile_video_recycler, posts);
        return root;
    }

    @Test
    public void profileTabShowsOwnNameCountsAndPostsAndAPostOpensMyVideoPlayWithShare() throws Exception {
        String cid = AppTestSupport.registerUser("cid", "cid@etm.example", "pw");
        AppTestSupport.postPicture(ann, "Sunset", "Evening sky");
        // As the assertions show, the two calls with follower_id ann count bob and cid among ann's
        // followers (2), and the call with user_id ann and follower_id cid gives a following count
        // of 1.
        post("apis/follow.php", "user_id", bob, "follow", "1", "follower_id", ann);
        post("apis/follow.php", "user_id", cid, "follow", "1", "follower_id", ann);
        post("apis/follow.php", "user_id", ann, "follow", "1", "follower_id", cid);
        // One reward gives the 10 points checked below. Video id 1 is ann's post, the only post on
        // this fresh server, which collects two likes and one flame.
        post("apis/show_add.php", "reward", "1", "user_id", ann);
        post("apis/like.php", "user_id", bob, "like", "1", "video_id", "1");
        post("apis/like.php", "user_id", cid, "like", "1", "video_id", "1");
        post("apis/flame.php", "user_id", cid, "flame", "1", "video_id", "1");
        View root = profileTab(1);
        assertEquals("ann", text(root, R.id.name_of_user_1));
        assertEquals("2", text(root, R.id.tv_followers));
        assertEquals("1", text(root, R.id.tv_following));
        assertEquals("10", text(root, R.id.tv_points));
        AppTestSupport.settle();
        // A user without a special type keeps the badge view hidden.
        assertEquals(View.GONE, root.findViewById(R.id.type).getVisibility());
        View post = row(root.findViewById(R.id.profile_video_recycler), 0);
        assertEquals("2", text(post, R.id.likes_text));

        post.findViewById(R.id.main_img).performClick();
        MyVideoPlay play = next(MyVideoPlay.class);
        assertEquals("Evening sky", text(play.getWindow().getDecorView(), R.id.video_description));
        assertEquals("2", text(play.getWindow().getDecorView(), R.id.total_like_points));
        assertEquals("1", text(play.getWindow().getDecorView(), R.id.total_flame_points));
        play.findViewById(R.id.share_option).performClick();
        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/files/post1_1.png"));

        // Pausing and resuming reloads the profile against a failing server, and the points shown
        // stay at 10.
        AppTestSupport.serverFails();
        controller.pause().resume();
        AppTestSupport.settle();
        assertEquals("10", text(root, R.id.tv_points));
    }

    /**
     * Two posts are listed newest first, so row 1 holds video 1. "not_sure" closes the dialog and
     * keeps the post on the server. Confirming removes it from the server and drops the row at
     * once. After a restart the grid reloads with the single post left, and a failing delete shows
     * "Failed." and keeps the row.
     */
    @Test
    public void deleteAsksThenRemovesThePostFromTheServerAndFromTheGridOnReturn() throws Exception {
        AppTestSupport.postPicture(ann, "First", "one");
        AppTestSupport.postPicture(ann, "Second", "two");
        View root = profileTab(2);
        RecyclerView grid = root.findViewById(R.id.profile_video_recycler);
        assertEquals("1", text(row(grid, 1), R.id.video_id));
        row(grid, 1).findViewById(R.id.delete_video).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.not_sure).performClick();
        assertFalse(ask.isShowing());
        AppTestSupport.settle();
        assertTrue(post("apis/show_video.php", "my_id", "1", "user_id", ann).contains("\"video_id\":\"1\""));

        row(grid, 1).findViewById(R.id.delete_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("2", text(row(grid, 0), R.id.video_id));
        String left = post("apis/show_video.php", "my_id", "1", "user_id", ann);
        assertFalse(left.contains("\"video_id\":\"1\""));
        assertTrue(left.contains("\"video_id\":\"2\""));

        controller.pause().stop().restart().start().resume();
        grid = filled(root, R.id.profile_video_recycler, 1);
        assertEquals("2", text(row(grid, 0), R.id.video_id));

        AppTestSupport.serverFails();
        row(grid, 0).findViewById(R.id.delete_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppTestSupport.waitForToast("Failed.");
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /**
     * Followers are listed bob then cid, the order in which the follow calls were made. The call
     * with user_id ann and follower_id dee makes dee the one entry in ann's following list.
     */
    @Test
    public void followersAndFollowingListsShowTheirUsers() throws Exception {
        String cid = AppTestSupport.registerUser("cid", "cid@etm.example", "pw");
        String dee = AppTestSupport.registerUser("dee", "dee@etm.example", "pw");
        post("apis/follow.php", "user_id", bob, "follow", "1", "follower_id", ann);
        post("apis/follow.php", "user_id", cid, "follow", "1", "follower_id", ann);
        post("apis/follow.php", "user_id", ann, "follow", "1", "follower_id", dee);
        View root = profileTab(0);
        root.findViewById(R.id.followers_place_layout).performClick();
        View followers = next(FollowersListActivity.class).getWindow().getDecorView();
        RecyclerView list = filled(followers, R.id.follow_recycler_view, 2);
        assertEquals("bob", text(row(list, 0), R.id.name));
        assertEquals("cid", text(row(list, 1), R.id.name));

        root.findViewById(R.id.following_layout_place).performClick();
        View following = next(FollowingListActivity.class).getWindow().getDecorView();
        assertEquals("dee", text(row(filled(following, R.id.following_recycler_view, 1), 0), R.id.name_1111));
    }

    /**
     * Bob's follow, like and flame each produce one notification, at adapter positions 0, 1 and 2.
     */
    @Test
    public void notificationsShowAnotherUsersFollowLikeAndFlameAndTheBellCountsThem() throws Exception {
        AppTestSupport.postPicture(ann, "Sunset", "Evening sky");
        post("apis/follow.php", "user_id", bob, "follow", "1", "follower_id", ann);
        post("apis/like.php", "user_id", bob, "like", "1", "video_id", "1");
        post("apis/flame.php", "user_id", bob, "flame", "1", "video_id", "1");
        View root = profileTab(1);
        root.findViewById(R.id.bell).performClick();
        View notes = next(NotificationActivity.class).getWindow().getDecorView();
        RecyclerView list = filled(notes, R.id.notify_rv, 3);
        assertEquals("bob started following you.", text(row(list, 0), R.id.msg));
        assertEquals("bob liked your post.", text(row(list, 1), R.id.msg));
        assertEquals("bob gave a flame to your post.", text(row(list, 2), R.id.msg));
        // Position 2 is drawn above position 0, so the list lays out its items from the bottom up.
        assertTrue(row(list, 2).getTop() < row(list, 0).getTop());

        // Reopening the profile tab and idling the main looper refreshes the bell, which counts
        // all 3 notifications.
        root.findViewById(R.id.tab_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(root, R.id.count));
    }

    /**
     * The seed file gives ann user id "1" and user type "Super Creator". After the restart, the
     * badge view becomes visible once the profile loads.
     */
    @Test
    public void aSuperCreatorSeesTheBadge() throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        Files.writeString(seed, "{\"users\":[{\"user_id\":\"1\",\"email\":\"ann@etm.example\",\"password\":\"pw\","
                + "\"user_name\":\"ann\",\"user_type\":\"Super Creator\"}]}");
        AppTestSupport.startServer(seed.toString());
        View badge = profileTab(0).findViewById(R.id.type);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
    }
}
