/*
 * Shows the current user's profile screen: name, user name, points, follower and following counts,
 * profile picture, a notification count and a list of the user's own videos. onCreateView binds
 * the views and wires taps that open the followers, following, settings, edit-profile and
 * notification screens. It also starts one video request behind a progress dialog. Each resume
 * requests the video list again and the user details as well. Until the details arrive, the views
 * show the values an earlier details response stored in shared preferences. Both video requests
 * share the one progress dialog.
 */
package com.obnetro.etmvideo.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.etmvideo.Activities.EditDeatilsActivity;
import com.obnetro.etmvideo.Activities.FollowersListActivity;
import com.obnetro.etmvideo.Activities.FollowingListActivity;
import com.obnetro.etmvideo.Activities.NotificationActivity;
import com.obnetro.etmvideo.Activities.SettingActivity;
import com.obnetro.etmvideo.Adapters.AdapterMyVideos;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelShowVideo;
import com.obnetro.etmvideo.Models.ModelUserDetails;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FourtSemiProfileFragment extends Fragment {

    TextView email_id_user, first_name_tv, tv_follwrs, tv_folwing,tv_points,count;
    CircleImageView circleImageView;
    Button edit_profile;
    RecyclerView profilevideoRv;
    /**
     * Each video response body replaces this list; it is not merged with earlier results.
     */
    List<ModelShowVideo> list = new ArrayList<>();
    AdapterMyVideos adapterMyVideos;
    /**
     * Created after userUmages() has started its request. The callback still finds it set because
     * the response is handled on the main thread after onCreateView returns.
     */
    ProgressDialog progressDialog;
    LinearLayout followers_layout, following_layout,pointsLayout;
    ImageView myProfile,settingImage,imageViewbell;
    ImageView diamond;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fourt_semi_profile, container, false);

        email_id_user = view.findViewById(R.id.name_of_user_1);
        imageViewbell=view.findViewById(R.id.bell);
        count=view.findViewById(R.id.count);
        myProfile=view.findViewById(R.id.my_profile_button);
        settingImage=view.findViewById(R.id.settings_icon);
        circleImageView = view.findViewById(R.id.circuler_img_profile);
        first_name_tv = view.findViewById(R.id.show_first_name);
        tv_follwrs = view.findViewById(R.id.tv_followers);
        tv_folwing = view.findViewById(R.id.tv_following);
        tv_points = view.findViewById(R.id.tv_points);
        profilevideoRv=view.findViewById(R.id.profile_video_recycler);
        diamond=view.findViewById(R.id.type);

        // onResume also calls userUmages(), so the first display of the fragment sends this
        // request twice, and each response sets a new adapter.
        userUmages();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        followers_layout = view.findViewById(R.id.followers_place_layout);
        followers_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FollowersListActivity.class);
                startActivity(intent);
            }
        });

        following_layout = view.findViewById(R.id.following_layout_place);
        following_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FollowingListActivity.class);
                startActivity(intent);
            }
        });

        settingImage=view.findViewById(R.id.settings_icon);
        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });

        myProfile=view.findViewById(R.id.my_profile_button);
        myProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditDeatilsActivity.class);
                startActivity(intent);
            }
        });

       // Read only when the view is created, so the badge does not change until the view is
       // created again.
       String notificattion_Count= SharedPreferenceHelper.getKey(getContext(),"NOTIFICATION_SIZE");
        count.setText(notificattion_Count);

        imageViewbell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), NotificationActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Fetches the current user's videos with the stored version code and user id, then sets a new
     * AdapterMyVideos on the recycler view.
     */
    private void userUmages()
    {
        String app_version_code= SharedPreferenceHelper.getKey(getContext(),"APP_VERSION_CODE");

        String user_id_key=SharedPreferenceHelper.getKey(getContext(),"LIVE_USER_ID_KEY");

        RegistrationInterface apiServices = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        Call<List<ModelShowVideo>> call = apiServices.getYourVideo("ETM", app_version_code,"API_SECRET_PLACEHOLDER", user_id_key,1);
        call.enqueue(new Callback<List<ModelShowVideo>>() {
            @Override
            public void onResponse(Call<List<ModelShowVideo>> call, Response<List<ModelShowVideo>> response) {

                list = response.body();
                // The dialog is dismissed on both outcomes. On failure the recycler view keeps
                // whatever adapter it had, which is none on the first load.
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                adapterMyVideos = new AdapterMyVideos(getContext(), list);
                profilevideoRv.setAdapter(adapterMyVideos);
            }

            @Override
            public void onFailure(Call<List<ModelShowVideo>> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, including the first one right after onCreateView, so the list
        // reloads whenever the user returns to this screen.
        userUmages();
        // Read again on each resume, so a changed user id or version code is used by this request.
        String user_id_key=SharedPreferenceHelper.getKey(getContext(),"LIVE_USER_ID_KEY");
        String app_version_code= SharedPreferenceHelper.getKey(getContext(),"APP_VERSION_CODE");

        RegistrationInterface apiServices = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // The callback writes the details into shared preferences and shows the texts below.
        Call<ModelUserDetails> call = apiServices.getDetails(1,"ETM","API_SECRET_PLACEHOLDER",app_version_code,user_id_key);
        call.enqueue(new Callback<ModelUserDetails>()
        {
            @Override
            public void onResponse(Call<ModelUserDetails> call, Response<ModelUserDetails> response)
            {
                // A response without a body is routed to onFailure, which does nothing, so the
                // screen keeps the saved values set below.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Every field is read from the same parsed body object.
                String email=response.body().getEmail();
                String mbile=response.body().getMobile();
                String first_name=response.body().getFirstName();
                String last_name=response.body().getLastName();
                String profile_pic=response.body().getProfilePic();
                String user_name=response.body().getUserName();
                String total_points=response.body().getTotalPoints();
                String follower=response.body().getFollower();
                String following=response.body().getFollowing();
                String amount=response.body().getAmount();
                String required_points=response.body().getPoints_req();
                String view=response.body().getViews();
                String flame=response.body().getFlame();
                String flames_given=response.body().getAll_flames();
                // This value decides the diamond marker below. The comparison is exact and
                // case-sensitive, so "super creator" does not match.
                String types=response.body().getUser_type();

                Log.e("value username:",user_name);

                // The marker is only made visible here and nothing in this class hides it again,
                // so it stays once shown for as long as the view exists.
                if(types.equals("Super Creator")) {
                    diamond.setVisibility(View.VISIBLE);
                }

                // Saving every field lets the next resume, and any other screen reading these
                // keys, show the values before a new request returns.
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.user_first_name, first_name);
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.user_last_name,last_name);
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.user_email,email);
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.user_mobile,mbile);
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.user_profile_pic_Back,profile_pic);
                SharedPreferenceHelper.putKey(getContext(),KeyHelper.user_name,user_name);
                SharedPreferenceHelper.putKey(getContext(),KeyHelper.user_total_points,total_points);
                SharedPreferenceHelper.putKey(getContext(),KeyHelper.user_followers,follower);
                SharedPreferenceHelper.putKey(getContext(),KeyHelper.user_following,following);
                // This value uses a literal key instead of a KeyHelper constant, so anything
                // reading it must use the same string "AMOUNT".
                SharedPreferenceHelper.putKey(getContext(), "AMOUNT",amount);
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.required_points,required_points);
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.view_total_single_user,view);
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.flame_total_single_user,flame);
                SharedPreferenceHelper.putKey(getContext(),KeyHelper.given_flame,flames_given);
                // Once the response arrives, these fresh values replace the saved ones set further
                // down.
                tv_points.setText(total_points);
                tv_follwrs.setText(follower);
                tv_folwing.setText(following);
                first_name_tv.setText(first_name);
                email_id_user.setText(user_name);

            }

            // A failure leaves the views showing the saved values.
            @Override
            public void onFailure(Call<ModelUserDetails> call, Throwable t)
            {

            }
        });

        //get user details
        String total_points_saved = SharedPreferenceHelper.getKey(getContext(),KeyHelper.user_total_points);
        // These views show the values saved by an earlier details response until the request
        // above returns. The picture is refreshed on the next resume.
        tv_points.setText(total_points_saved);

        String followers_count = SharedPreferenceHelper.getKey(getContext(),KeyHelper.user_followers);
        tv_follwrs.setText(followers_count);

        String following_count = SharedPreferenceHelper.getKey(getContext(),KeyHelper.user_following);
        tv_folwing.setText(following_count);

        String first_ame= SharedPreferenceHelper.getKey(getActivity(),KeyHelper.user_first_name);
        first_name_tv.setText(first_ame);

        String user_name = SharedPreferenceHelper.getKey(getActivity(), KeyHelper.user_name);
        email_id_user.setText(user_name);

        String profile_pic_back = SharedPreferenceHelper.getKey(getActivity(), KeyHelper.user_profile_pic_Back);
        // Glide shows demo_man until the stored picture loads. getActivity() is usable here
        // because the fragment is attached during onResume.
        Glide.with(getActivity()).load(profile_pic_back).placeholder(R.drawable.demo_man).fitCenter().into(circleImageView);

    }
}
