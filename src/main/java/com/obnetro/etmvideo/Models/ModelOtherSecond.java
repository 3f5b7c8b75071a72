/*
 * Carries one video record and its counters as Gson decodes them from JSON. The SerializedName
 * keys, not the field names, decide which key fills each field, so a field can be renamed without
 * changing the JSON it reads. All eight fields are Strings, so every counter arrives as text and
 * must be parsed before any arithmetic.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelOtherSecond {

    /**
     * This is the only field whose Java name differs from its key, and its getter and setter
     * follow the Java name videoFile.
     */
    @SerializedName("video_file")
    @Expose
    private String videoFile;

    /**
     * Gson's String reading also accepts a JSON number, so "total_like": 12 is stored as "12". A
     * missing key leaves null, not "0".
     */
    @SerializedName("total_like")
    @Expose
    private String total_like;

    @SerializedName("total_view")
    @Expose
    private String total_view;

    @SerializedName("total_comment")
    @Expose
    private String total_comment;

    @SerializedName("total_flame")
    @Expose
    private String total_flame;

    @SerializedName("video_name")
    @Expose
    private String video_name;

    @SerializedName("video_detail")
    @Expose
    private String video_detail;

    @SerializedName("video_id")
    @Expose
    private String video_id;

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getTotal_view() {
        return total_view;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public String getTotal_flame() {
        return total_flame;
    }

    public void setTotal_flame(String total_flame) {
        this.total_flame = total_flame;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_detail() {
        return video_detail;
    }

    public void setVideo_detail(String video_detail) {
        this.video_detail = video_detail;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
