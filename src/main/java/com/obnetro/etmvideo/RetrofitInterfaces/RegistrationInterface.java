/*
 * Declares the Retrofit calls for the app's account, video, social, payment and content requests.
 * Each method maps to one POST. All but one send URL-encoded form fields, and getProfileUpdate
 * sends a multipart body. Every method carries uname, token and app_version alongside its own
 * fields. Calling a method only builds a Call; nothing is sent until execute or enqueue runs on
 * it, and the reply body is then converted into the declared model or list type. Several endpoints
 * are shared by more than one method, which then differ only in the fields sent and the type the
 * reply is parsed into.
 */
package com.obnetro.etmvideo.RetrofitInterfaces;

import com.obnetro.etmvideo.Models.ModelDelete;
import com.obnetro.etmvideo.Models.ModelFindFriends;
import com.obnetro.etmvideo.Models.ModelFlame;
import com.obnetro.etmvideo.Models.ModelFollow;
import com.obnetro.etmvideo.Models.ModelId;
import com.obnetro.etmvideo.Models.ModelJsonRegister;
import com.obnetro.etmvideo.Models.ModelLike;
import com.obnetro.etmvideo.Models.ModelMyFollowers;
import com.obnetro.etmvideo.Models.ModelNotification;
import com.obnetro.etmvideo.Models.ModelOtherSecond;
import com.obnetro.etmvideo.Models.ModelOtherUser;
import com.obnetro.etmvideo.Models.ModelOur;
import com.obnetro.etmvideo.Models.ModelPrivacy;
import com.obnetro.etmvideo.Models.ModelReport;
import com.obnetro.etmvideo.Models.ModelShowVideo;
import com.obnetro.etmvideo.Models.ModelTerms;
import com.obnetro.etmvideo.Models.ModelUserDetails;
import com.obnetro.etmvideo.Models.ModelViewsNumber;
import com.obnetro.etmvideo.Models.Modelfaq;
import com.obnetro.etmvideo.Models.MyModel;
import com.obnetro.etmvideo.Models.RewardModelClass;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RegistrationInterface {
    /**
     * Like every path in this interface, apis/register.php has no leading slash, so it is appended
     * to the base URL, which must end in a slash. The int reg_updte is sent as its decimal text,
     * so 1 becomes reg_updte=1.
     */
    @FormUrlEncoded
    @POST("apis/register.php")
    Call<ModelJsonRegister> getRegistered(
            @Field("reg_updte") int registerValue,
            @Field("uname") String user_name,
            @Field("token") String token,
            @Field("app_version") String app_version,
            @Field("user_name") String userNamer,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("fname") String fname,
            @Field("lname") String lname,
            @Field("password") String password,
            @Field("confirm_password") String cpassword

    );

    /**
     * Form fields are written into the body in parameter order. A null String argument is left out
     * of the body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("apis/login.php")

    Call<ModelId> getLogin(
            @Field("login_updte") int login_updte,
            @Field("email") String email,
            @Field("password") String password,
            @Field("uname") String userName,
            @Field("app_version") String app_version,
            @Field("token") String token
    );

    /**
     * Posts to the v1 variant of show_video.php and parses a list of MyModel. getYourVideo,
     * otherUserVideos and videos post to the unversioned show_video.php with different fields and
     * models.
     */
    @FormUrlEncoded
    @POST("apis/v1/show_video.php")
    Call<List<MyModel>> getShowVideoList(
            @Field("uname") String userName,
            @Field("app_version") String app_version,
            @Field("token") String token,
            @Field("user_id") String idUser
    );

    /**
     * The video_id and user_id pair here also appears in getNumberOfViews, getYourTotalFlames,
     * deleted and sendReport. Each sends the two ids as text exactly as given.
     */
    @FormUrlEncoded
    @POST("apis/like.php")
    Call<ModelLike> getLikedHere(
            @Field("uname") String uname,
            @Field("app_version") String app_version,
            @Field("token") String token,
            @Field("video_id") String video_id,
            @Field("like") String like,
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("apis/view.php")
    Call<ModelViewsNumber> getNumberOfViews(
            @Field("view") String view,
            @Field("video_id") String video_id,
            @Field("user_id") String user_id,
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version
    );

    /**
     * user_id and follower_id are two separate fields, and the wire names come from the
     * annotations, so swapping the arguments sends the ids under each other's names without any
     * compile error.
     */
    @FormUrlEncoded
    @POST("apis/follow.php")
    Call<ModelFollow> getFollowed(
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version,
            @Field("user_id") String user_id,
            @Field("follow") String follow,
            @Field("follower_id") String follower_id
    );





    /**
     * The reply is parsed into ModelJsonRegister. getRegistered, getChangedPass, getOTP,
     * getProfileUpdate and deleteMyAccount use the same model, so a change to that class affects
     * all six calls.
     */
    @FormUrlEncoded
    @POST("apis/request.php")
    Call<ModelJsonRegister> sendRequest(
            @Field("req_updte") String req_updte,
            @Field("payment_method") String payment_method,
            @Field("pay_id") String pay_id,
            @Field("amount") String amount,
            @Field("user_id") String user_id,
            @Field("uname") String uname,
            @Field("app_version") String app_version,
            @Field("token") String token
    );

    /**
     * Unlike getFaqs, getTerms and getPolicy, this call also sends user_id.
     */
    @FormUrlEncoded
    @POST("apis/notification.php")
    Call<List<ModelNotification>> notificationData(
            @Field("notification_updte") String notification_updte,
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version,
            @Field("user_id") String user_id
    );
    @FormUrlEncoded
    @POST("apis/faq.php")
    Call<List<Modelfaq>> getFaqs(
            @Field("faq_updte") String faq_updte,
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version
    );

    /**
     * The flag is an int whose Java name is forget, but it is sent under the field name updte2,
     * because the annotation sets the wire name, not the parameter.
     */
    @FormUrlEncoded
    @POST("apis/resetpassword.php")
    Call<ModelJsonRegister> getChangedPass(
            @Field("updte2") int forget,
            @Field("verification_code") String code,
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version,
            @Field("reset_email") String reset_email,
            @Field("new_password") String new_password,
            @Field("confirm_password") String confirm_password
    );
    /**
     * forget_updte is sent as decimal text; the email travels under forgot_email, while
     * getChangedPass uses reset_email for its address field.
     */
    @FormUrlEncoded
    @POST("apis/forgetpassword.php")
    Call<ModelJsonRegister> getOTP(
            @Field("forget_updte") int forget,
            @Field("forgot_email") String email,
            @Field("uname") String uname,
            @Field("app_version") String app_version,
            @Field("token") String token
    );

    /**
     * Each RequestBody becomes a part named by its annotation, carrying its own content type. The
     * MultipartBody.Part file has no name in its annotation, as Retrofit requires for that type,
     * so the part must carry its own Content-Disposition name and filename. Parts are written in
     * parameter order, so user_id follows the file.
     */
    @Multipart
    @POST("apis/update_profile.php")
    Call<ModelJsonRegister> getProfileUpdate(
            @Part("profile_updte") RequestBody profile_updte,
            @Part("uname") RequestBody uname,
            @Part("token") RequestBody token,
            @Part("app_version") RequestBody app_version,
            @Part("first_name") RequestBody first_name,
            @Part("last_name") RequestBody last_name,
            @Part("email") RequestBody email,
            @Part("mobile") RequestBody mobile,
            @Part("user_name") RequestBody user_name,
            @Part MultipartBody.Part file,
            @Part("user_id") RequestBody user_id
    );

    /**
     * getTerms and getPolicy both post to terms_condition.php. They differ only in sending
     * term_updte versus privacy_updte and in parsing ModelTerms versus ModelPrivacy.
     */
    @FormUrlEncoded
    @POST("apis/terms_condition.php")
    Call<List<ModelTerms>> getTerms(
            @Field("term_updte") String term_updte,
            @Field("uname") String uname,
            @Field("app_version") String app_version,
            @Field("token") String token
    );
    @FormUrlEncoded
    @POST("apis/terms_condition.php")
    Call<List<ModelPrivacy>> getPolicy(
            @Field("privacy_updte") String privacy_updte,
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version")String app_version
    );

    /**
     * my_id is an int here and is sent as decimal text. otherUserVideos and videos pass my_id as a
     * String, which produces the same field on the wire for the same digits.
     */
    @FormUrlEncoded
    @POST("apis/show_video.php")
    Call<List<ModelShowVideo>>getYourVideo(
            @Field("uname") String uname,
            @Field("app_version")String version,
            @Field("token") String token,
            @Field("user_id") String user_id,
            @Field("my_id") int my_id
    );

    /**
     * Parsed into a single ModelFlame, not a list, unlike the video listing calls.
     */
    @FormUrlEncoded
    @POST("apis/flame.php")
    Call<ModelFlame> getYourTotalFlames(
            @Field("flame") String flame,
            @Field("video_id") String video_id,
            @Field("token") String token,
            @Field("app_version")String app_version,
            @Field("uname") String uname,
            @Field("user_id") String user_id
    );

    /**
     * deleted and deleteMyAccount both send delete_updte. They differ in endpoint and in whether
     * video_id is included.
     */
    @FormUrlEncoded
    @POST("apis/delete_video.php")
    Call<ModelDelete> deleted(
            @Field("delete_updte") String delete_updte,
            @Field("uname") String uname,
            @Field("token")  String token,
            @Field("app_version") String app_version,
            @Field("user_id") String user_id,
            @Field("video_id")String video_id
    );

    @FormUrlEncoded
    @POST("apis/delete_user.php")
    Call<ModelJsonRegister> deleteMyAccount(
            @Field("delete_updte") String delete_updte,
            @Field("uname") String uname,
            @Field("token")  String token,
            @Field("app_version") String app_version,
            @Field("user_id") String user_id
    );

    /**
     * getFollowings and allFollowersList share follow_list.php. The second sends the same fields
     * in a different order plus a followers field, and both parse a list of ModelMyFollowers.
     */
    @FormUrlEncoded
    @POST("apis/follow_list.php")
    Call<List<ModelMyFollowers>> getFollowings(
            @Field("follow_updte") String follow_updte,
            @Field("uname") String uname,
            @Field("token")  String token,
            @Field("app_version") String app_version,
            @Field("user_id") String user_id
    );
    @FormUrlEncoded
    @POST("apis/follow_list.php")
    Call<List<ModelMyFollowers>> allFollowersList(
            @Field("uname") String uname,
            @Field("token")  String token,
            @Field("app_version") String app_version,
            @Field("user_id") String user_id,
            @Field("follow_updte") String follow_updte,
            @Field("followers") String followers
    );

    /**
     * Uses the same five field names as InterfaceFriends.newList, but this path is relative under
     * apis/v1/ rather than resolved from the host root.
     */
    @FormUrlEncoded
    @POST("apis/v1/users.php")
    Call<List<ModelFindFriends>> getFriendsList(
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version,
            @Field("user_updte") String user_updte,
            @Field("user_id") String user_id
    );

    /**
     * getDetails and otherUserDetails share my_profile.php. The second sends profile_updte as a
     * String, adds other_user_id, and parses ModelOtherUser instead of ModelUserDetails.
     */
    @FormUrlEncoded
    @POST("apis/my_profile.php")
    Call<ModelUserDetails> getDetails(
            @Field("profile_updte") int profile_updte,
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version,
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("apis/my_profile.php")
    Call<ModelOtherUser>otherUserDetails(
            @Field("profile_updte") String profile_updte,
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version,
            @Field("other_user_id") String other_user_id,
            @Field("user_id") String user_id
    );

    /**
     * Sends no user_id, while videos posts the same fields plus user_id and parses ModelShowVideo
     * instead of ModelOtherSecond.
     */
    @FormUrlEncoded
    @POST("apis/show_video.php")
    Call<List<ModelOtherSecond>>otherUserVideos(
            @Field("my_id") String my_id,
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version,
            @Field("other_user_id") String other_user_id
    );

    @FormUrlEncoded
    @POST("apis/show_video.php")
    Call<List<ModelShowVideo>> videos(
            @Field("my_id") String my_id,
            @Field("uname") String uname,
            @Field("token") String token,
            @Field("app_version") String app_version,
            @Field("other_user_id") String other_user_id,
            @Field("user_id") String user_id
    );

    /**
     * getFiles, videoAds and rewardPoints share show_add.php. getFiles sends banner_updte, and the
     * other two send a different flag field.
     */
    @FormUrlEncoded
    @POST("apis/show_add.php")
    Call<List<ModelOur>> getFiles(
            @Field("uname") String uname,
            @Field("token")  String token,
            @Field("app_version") String app_version,
            @Field("banner_updte") String banner_updte
    );

    /**
     * The wire name is reward_updte, taken from the annotation, even though the Java parameter is
     * named banner_updte. The reply uses the same ModelOur list as getFiles.
     */
    @FormUrlEncoded
    @POST("apis/show_add.php")
    Call<List<ModelOur>> videoAds(
            @Field("uname") String uname,
            @Field("token")  String token,
            @Field("app_version") String app_version,
            @Field("reward_updte") String banner_updte
    );

    /**
     * Sends reward plus user_id and parses RewardModelClass entries rather than ModelOur.
     */
    @FormUrlEncoded
    @POST("apis/show_add.php")
    Call<List<RewardModelClass>> rewardPoints(
            @Field("uname") String uname,
            @Field("token")  String token,
            @Field("app_version") String app_version,
            @Field("reward") String reward,
            @Field("user_id") String user_id
    );

    /**
     * The report field and the two ids are passed as given, with no processing beyond Retrofit's
     * form URL encoding.
     */
    @FormUrlEncoded
    @POST("apis/report.php")
    Call<ModelReport>sendReport(
            @Field("report") String report,
            @Field("uname")String uname,
            @Field("token")String token,
            @Field("app_version")String app_version,
            @Field("video_id")String video_id,
            @Field("user_id")String user_id
    );

}
