/*
 * Shows another user's profile and lets the signed-in user follow or unfollow them. onCreate binds
 * the views, shows a progress dialog and starts two independent asynchronous requests keyed by the
 * stored other-user id. One fills a three-column grid with that user's videos. The other fills the
 * name, counters, follow button and picture, and caches the name and picture URL. Tapping the
 * button shows a new dialog and calls followPeopleImme, whose reply is stored under STATIC_FOLLOW
 * and restyles the button. The progressDialog field is shared, so a newer dialog replaces the
 * reference to an older one.
 */
package com.obnetro.etmvideo.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnetro.etmvideo.Adapters.AdapterProfileFromFindFrnd;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelFollow;
import com.obnetro.etmvideo.Models.ModelOtherSecond;
import com.obnetro.etmvideo.Models.ModelOtherUser;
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

@SuppressWarnings("ALL")
public class OtherUserProfile extends AppCompatActivity {

TextView name,firstName,tvFollowers,tvFollowing,points;
CircleImageView circleImageView;
RecyclerView recyclerView1;
/**
 * otrID and version are filled in onCreate from the same preference keys that followPeopleImme
 * reads again on each tap.
 */
String otrID,x,version;
Button followButton;
/**
 * Shared by the load in onCreate and by each follow tap; the callbacks always dismiss the dialog
 * the field holds at that moment.
 */
ProgressDialog progressDialog;

LinearLayout backLayout;
GridLayoutManager gridLayoutManager;
List<ModelOtherSecond> list = new ArrayList<>();
AdapterProfileFromFindFrnd adapterProfileFromFindFrnd;
TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_profile);
        name = findViewById(R.id.otr_user_nm);
        circleImageView = findViewById(R.id.otr_profile_img);
        firstName = findViewById(R.id.otr_fst_nm);
        followButton = findViewById(R.id.anusaran);
        tvFollowers = findViewById(R.id.number_folowers);
        tvFollowing = findViewById(R.id.number_of_folowings);
        points = findViewById(R.id.number_ofPoiunts);
        backLayout = findViewById(R.id.ret);
        recyclerView1 = findViewById(R.id.recyc_show_thumb);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog on every tap; if the first profile load is still running, its
                // dialog is no longer referenced by this field.
                progressDialog= new ProgressDialog(OtherUserProfile.this);
                progressDialog.setContentView(R.layout.progress_dialog);
                progressDialog.setMessage("Updating....");
                progressDialog.setCancelable(false);
                progressDialog.show();
                followPeopleImme();

            }
        });


        //Fetch all these values

       String otherId = SharedPreferenceHelper.getKey(getApplicationContext(), KeyHelper.other_id);
       String versionCode = SharedPreferenceHelper.getKey(getApplicationContext(),"APP_VERSION_CODE");

        // Stays up until the details request finishes; the videos callback does not touch it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Updating....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // Sends the fixed values "1" and "ETM" with the stored version and the other user's id.
        registrationInterface.otherUserVideos("1","ETM","YOUR_API_KEY",versionCode
                ,otherId). enqueue(new Callback<List<ModelOtherSecond>>() {
            @Override
            public void onResponse(Call<List<ModelOtherSecond>> call, Response<List<ModelOtherSecond>> response) {
                list = response.body();
         adapterProfileFromFindFrnd = new AdapterProfileFromFindFrnd(getApplicationContext(), list);
         // Three columns, vertical and not reversed, so the first video is top-left and the list
         // fills row by row.
         GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),3);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                gridLayoutManager.setReverseLayout(false);
         recyclerView1.setLayoutManager(gridLayoutManager);
         recyclerView1.setAdapter(adapterProfileFromFindFrnd);
            }

            @Override
            public void onFailure(Call<List<ModelOtherSecond>> call, Throwable t) {
                // Only toasts; closing the dialog is left to the details request.
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
            }
        });

        version = SharedPreferenceHelper.getKey(getApplicationContext(),"APP_VERSION_CODE");
        otrID = SharedPreferenceHelper.getKey(getApplicationContext(), KeyHelper.other_id);
        String liveId = SharedPreferenceHelper.getKey(getApplicationContext(),"LIVE_USER_ID_KEY");


        RegistrationInterface registrationInterface1 = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // Unlike the videos call, this also sends the signed-in user's id, and the reply carries
        // the follow status used for the button.
        registrationInterface1.otherUserDetails("1","ETM","YOUR_API_KEY",version
                ,otrID,liveId).enqueue(new Callback<ModelOtherUser>() {
            @Override
            public void onResponse(Call<ModelOtherUser> call, Response<ModelOtherUser> response) {
                // A null body is passed to onFailure with the status code, so the dialog still
                // closes.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String username = response.body().getUserName();
                // Caches the other user's name and, further down, the picture URL, under the
                // Candidate_ keys.
                SharedPreferenceHelper.putKey(getApplicationContext(),KeyHelper.Candidate_name,username);
                name.setText(username);

                String fname = response.body().getFirstName();
                firstName.setText(fname);

                String follower = response.body().getFollower();
                tvFollowers.setText(follower);

                String following = response.body().getFollowing();
                tvFollowing.setText(following);

                String totalPoints = response.body().getTotalPoints();
                points.setText(totalPoints);

                String follow_Status = response.body().getFollow_status();
                if (progressDialog != null){
                    progressDialog.dismiss();
                }

                if (follow_Status !=null){
                    // Compared case-insensitively, so FOLLOW or follow also match: that status
                    // shows "Friend", UNFOLLOW shows "Follow", and null or any other value leaves
                    // the button as laid out.
                    if (follow_Status.equalsIgnoreCase("FOllOW")){
                        followButton.setText("Friend");
                        followButton.setBackgroundResource(R.drawable.round_new);
                    }else if (follow_Status.equalsIgnoreCase("UNFOLLOW")){
                        followButton.setText("Follow");
                        followButton.setBackgroundResource(R.drawable.new_round_btn_back);

                    }
                }


                String profile = response.body().getProfilePic();
                SharedPreferenceHelper.putKey(getApplicationContext(),KeyHelper.Candidate_Profile,profile);
                // The placeholder shows while loading and the error drawable replaces it if the
                // load fails.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.demo_man)
                        .error(R.drawable.circuler_profile_pic);

                Glide.with(getApplicationContext())
                        .load(profile)
                        .apply(options)
                        .into(circleImageView);
            }

            @Override
            public void onFailure(Call<ModelOtherUser> call, Throwable t) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        });
    }
    //Follows or unfollows the other user for the logged-in user and updates the button
    private void followPeopleImme() {


        // All three values are read at tap time, so a change to the stored ids between taps is
        // picked up.
        String version = SharedPreferenceHelper.getKey(getApplicationContext(),"APP_VERSION_CODE");
        String id = SharedPreferenceHelper.getKey(getApplicationContext(),"LIVE_USER_ID_KEY");
        String other_id = SharedPreferenceHelper.getKey(getApplicationContext(),KeyHelper.other_id);
        RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // Unlike the other calls, "1" is passed after the user id here; the server's status string
        // alone decides how the button is restyled.
        registrationInterface.getFollowed("ETM","YOUR_API_KEY",version,id,"1",
                other_id).enqueue(new Callback<ModelFollow>() {

            @Override
            public void onResponse(Call<ModelFollow> call, Response<ModelFollow> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String followVal = response.body().getStatus();

                // Stored raw, even when it matches none of the cases below.
                SharedPreferenceHelper.putKey(getApplicationContext(),"STATIC_FOLLOW",followVal);

                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                // "Followed." and "Followed" show "Friend", and "Unfollowed." shows "Follow"; for
                // example "Unfollowed" without a period matches neither and leaves the button
                // unchanged.
                if ("Followed.".equalsIgnoreCase(followVal) || "Followed".equalsIgnoreCase(followVal)){
                    followButton.setText("Friend");
                    followButton.setBackgroundResource(R.drawable.round_new);
                }else if ("Unfollowed.".equalsIgnoreCase(followVal)){
                    followButton.setText("Follow");
                    followButton.setBackgroundResource(R.drawable.new_round_btn_back);

                }
                // String.valueOf turns a null status into the text "null" before it is passed to
                // the log.
                Log.e("value of result",String.valueOf(followVal));

            }

            @Override
            public void onFailure(Call<ModelFollow> call, Throwable t) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                // Closes the dialog and toasts for both network errors and the null-body case
                // above.
                Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
