/*
 * Holds string keys shared across the app, so that code writing a value and code reading it use
 * the same text. The first group are compile-time constants; the rest are public static but not
 * final.
 */
package com.obnetro.etmvideo.Utility;

public class KeyHelper {

    //String variables
    public static final String LIVE_USER_ID="LIVE_USER_ID_KEY";
    /**
     * The key text, not the constant name, identifies an entry; LOGIN_ID resolves to
     * LOGIN_EMAIL_ID_KEY. Every value in this class is distinct, so no two constants address the
     * same entry, and a new key must keep that.
     */
    public static final String LOGIN_ID="LOGIN_EMAIL_ID_KEY";
    public static final String MY_VIDEO_NAME="MY_VIDEO_NAME";
    public static final String MY_VIDEO_DESCRIPTION="MY_VIDEO_DESCRIPTION";
    public static final String MY_VIDEO_USER_NAME="MY_VIDEO_USER_NAME";
    public static final String STATIC_FOLLOW="STATIC_FOLLOW";
    public static final String OTHER_USER_NAME="OTHER_USER_NAME";
    public static final String OTHER_PROFILE="OTHER_PROFILE";
    public static final String MY_PICTURE="MY_PICTUREEE";
    public static final String LIKE_COUNT="LIKE_COUNT";
    public static final String VIEW_COUNT="VIEW_COUNT";
    public static final String COMMENT_COUNT="COMMENT_COUNT";
    public static final String FLAME_COUNT="FLAME_COUNT";
    /**
     * Static final String fields with literal values are inlined into the classes that use them,
     * so changing one of these texts requires those classes to be recompiled.
     */
    public static final String APP_VERSION="APP_VERSION_CODE";
    public static final String AMOUNT="AMOUNT";

    public static final String NOTIFICATION_SIZE="NOTIFICATION_SIZE";
    public static final String VIDEO_TYPE_PAID_UNPAID="VIDEO_TYPE_PAID_UNPAID";

    /**
     * These fields are not final, so any code can reassign them at run time. A reassignment
     * changes the key for every later read and write, and values stored under the old text can no
     * longer be found through the field.
     */
    public static  String video_id="video_id";
    public static  String method="method";
    public static  String like_STATE="like_STATE";
    public static  String view_total_single_user="view_total_single_userrrr";
    public static  String user_first_name="user_first_name";
    public static  String user_last_name="user_last_name";
    public static  String user_email="user_email";
    public static  String user_mobile="user_mobile";
    public static  String user_following="user_following";
    public static  String user_followers="user_followers";
    public static  String user_name="user_name";
    public static  String user_total_points="user_total_points";
    public static  String totalComments="totalComments";
    public static  String flame_total_single_user="flame_total_single_userrrr";
    public static  String sad="sad";
    public static  String given_flame="given_flamee";
    public static  String required_points="required_pointsssss";
    public static  String user_profile_pic_Back="user_profile_pic_Back";
    public static  String other_id="other_id";
    public static  String my_video_path="my_video_path";

    public static String Candidate_name="Candidate_name";
    public static String Candidate_Profile="Candidate_Profile";

    public static String Other_video_Id_frnd="Other_video_Id_frnd";
    public static String Other_like_frnd="Other_like_frnd";
    public static String Other_comment_frnd="Other_comment_frnd";
    public static String Other_flame_frnd="Other_flame_frnd";
    public static String Other_views_frnd="Other_views_frnd";
    public static String Other_video_name_frnd="Other_video_name_frnd";
    public static String Other_video_file_from_find_griend="Other_video_file_from_find_griend";
    public static String Other_id_new="Other_id_new";

}
