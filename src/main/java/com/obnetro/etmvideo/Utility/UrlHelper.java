/*
 * Collects the server base URL and the relative endpoint paths that are resolved against it.
 */
package com.obnetro.etmvideo.Utility;

/**
 * LIVE_BASE_URL is read from the system property once, during class initialisation, so the
 * property must be set before UrlHelper is first used. Unlike the paths, it is not a compile-time
 * constant and is not inlined into callers.
 */
public class UrlHelper {

    /**
     * The relative paths below resolve after this base. The trailing slash keeps them from
     * replacing the last base segment, and a Retrofit base URL must end with it. The system
     * property api.base.url, when set, replaces it (as in ApiClientAll and AllOver).
     */
    public static final String LIVE_BASE_URL = System.getProperty("api.base.url", "https://api.example/");

    /**
     * These paths are plain literals that also appear in the RegistrationInterface annotations.
     * Editing one here does not change the path that interface requests, so both must be updated
     * together.
     */
    public static final String LIVE_REGISTER_URL = "apis/register.php";

    public static final String LIVE_LOGIN_URL = "apis/login.php";
    public static final String LIVE_LOGIN_GOOGLE_URL = "apis/login_google.php";
    public static final String LIVE_SHOW_Trending_VIDEO = "apis/show_trending_video.php";
    public static final String following_video_url = "apis/follow_video.php";
    public static final String flameVideo_URL = "apis/flame_video.php";
    public static final String SuperCreaters_URL = "apis/discoverpage.php";
    public static final String newVideo_URL = "apis/new_video.php";
    /**
     * Matches the path of getFriendsList, while InterfaceFriends requests /user.php from the host
     * root instead.
     */
    public static final String findFriend_URL = "apis/v1/users.php";
    public static final String Followrs_LIST_URL = "apis/follow_list.php";




    public static final String LIVE_UPLOAD_VIDEO = "apis/video.php";

    public static final String LIVE_LIKE_VIDEO = "apis/like.php";
    public static final String LIVE_VIEWS_ON_VIDEOS = "apis/view.php";

    public static final String LIVE_RESET_PASSWORD = "apis/resetpassword.php";

    public static final String LIVE_CHANGE_PASSWORD = "apis/change_password.php";
    public static final String LIVE_SHOW_VIDEO = "apis/show_video.php";
    /**
     * Differs from LIVE_SHOW_VIDEO only by the v1/ segment, matching the two show_video.php paths
     * used in RegistrationInterface.
     */
    public static final String LIVE_SHOW_VIDEO_V = "apis/v1/show_video.php";
    public static final String LIVE_FORGET_PASSWORD = "apis/forgetpassword.php";
    public static final String LIVE_FLAMES = "apis/flame.php";
    public static final String all_notifications_url = "apis/notification.php";
    public static final String LIVE_COMMENTS = "apis/comment.php";
    public static final String delete_videos = "apis/delete_video.php";
    public static final String delete_account = "apis/delete_user.php";
    public static final String USER_DETAILS_Live = "apis/my_profile.php";
    public static final String LIVE_FOLLOWS = "apis/follow.php";
    public static final String report = "apis/report.php";
    public static final String TERMS_CONDITIONS_URL = "apis/terms_condition.php";
    public static final String show_ads = "apis/show_add.php";
    public static final String LIVE_SHOW_COMMENTS = "apis/show_comment.php";
    public static final String LIVE_FAQ = "apis/faq.php";
    public static final String LIVE_UPDATE_PROFILE = "apis/update_profile.php";
    public static final String request_address = "apis/request.php";


}
