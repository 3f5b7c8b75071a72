/*
 * Declares one Retrofit call that posts five form fields and parses the response body into a list
 * of ModelFindFriends.
 */
package com.obnetro.etmvideo.RetrofitInterfaces;

import com.obnetro.etmvideo.Models.ModelFindFriends;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InterfaceFriends {

    /**
     * The leading slash makes the path resolve from the host root, so any path segments in the
     * base URL are dropped.
     */
    @FormUrlEncoded
    @POST("/user.php")
    Call<List<ModelFindFriends>> newList(@Field("uname") String uname,
                                         @Field("token") String token,
                                         @Field("app_version") String app_version,
                                         @Field("user_updte") String user_updte,
                                         @Field("user_id") String user_id);


}
