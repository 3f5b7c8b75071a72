/*
 * Describes one video entry, with its uploader's details and counters, decoded by Gson from the
 * JSON keys given in each SerializedName annotation. The counters and the is_like and is_flame
 * markers are all Strings, so callers compare or parse text. Any key missing from the response
 * leaves its field null, and the setters change an entry in place without a new parse.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelShowVideo {

    /**
     * Java names here mix camelCase and snake_case, but only the SerializedName value decides
     * which JSON key fills each field.
     */
    @SerializedName("video_id")
    @Expose
    private String videoId;

    @SerializedName("video_file")
    @Expose
    private String videoFile;

    /**
     * Gson turns a JSON number into its text, so "total_view": 1500 is stored as "1500".
     * Arithmetic needs Integer.parseInt, which throws on null or on a value such as "1.5k".
     */
    @SerializedName("total_view")
    @Expose
    private String totalView;

    @SerializedName("total_like")
    @Expose
    private String totalLike;

    @SerializedName("total_comment")
    @Expose
    private String totalComment;

    @SerializedName("total_flame")
    @Expose
    private String totalFlame;

    @SerializedName("video_name")
    @Expose
    private String videoName;

    /**
     * user_video_id is a separate key from video_id, so the two fields can hold different values.
     */
    @SerializedName("user_video_id")
    @Expose
    private String userVideoId;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    @SerializedName("video_detail")
    @Expose
    private String video_detail;

    @SerializedName("first_name")
    @Expose
    private String first_name;

    @SerializedName("user_type")
    @Expose
    private String user_type;

    @SerializedName("video_type")
    @Expose
    private String video_type;

    /**
     * Held as text rather than as a boolean, so a JSON true is stored as "true" and a JSON 1 as
     * "1". Callers must compare against the exact form the response uses.
     */
    @SerializedName("is_like")
    @Expose
    private String is_like;

    @SerializedName("is_flame")
    @Expose
    private String is_flame;

    /**
     * Getter names for user_type, is_like and is_flame keep the snake_case field name after a
     * lowercase get, so call sites must use getuser_type, not getUserType.
     */
    public String getuser_type() {
        return user_type;
    }

    public void setuser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * video_type is free text, and nothing here limits it to known values.
     */
    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getTotalView() {
        return totalView;
    }

    public void setTotalView(String totalView) {
        this.totalView = totalView;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public String getTotalFlame() {
        return totalFlame;
    }

    public void setTotalFlame(String totalFlame) {
        this.totalFlame = totalFlame;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getUserVideoId() {
        return userVideoId;
    }

    public void setUserVideoId(String userVideoId) {
        this.userVideoId = userVideoId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getVideo_detail() {
        return video_detail;
    }

    public void setVideo_detail(String video_detail) {
        this.video_detail = video_detail;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getis_like() {
        return is_like;
    }

    public void setis_like(String is_like) {
        this.is_like = is_like;
    }

    public String getis_flame() {
        return is_flame;
    }

    public void setis_flame(String is_flame) {
        this.is_flame = is_flame;
    }
}
