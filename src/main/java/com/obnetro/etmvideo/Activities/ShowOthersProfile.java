/*
 * Shows another user's profile. It reads that user's id from shared preferences, then starts two
 * independent asynchronous requests: one for the user's videos, shown in a three-column grid, and
 * one for profile details, which fill the text views, the picture and the follow button. A click
 * on the follow button sends a third request and relabels the button from the status the server
 * returns. The progressDialog field is shared by the details request and the follow click, so each
 * callback dismisses whichever dialog was assigned to it last.
 */
package com.obnetro.etmvideo.Activities;

import android.annotation.SuppressLint;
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
import com.obnetro.etmvideo.Adapters.NewOtherAdapter;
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

public class ShowOthersProfile extends AppCompatActivity {

    TextView username,firstName,followersNumber,followingNumber,pointsNumbers;
    CircleImageView circleImageView;
    RecyclerView recyclerView;
    Button followPeople;
    ProgressDialog progressDialog;
    /**
     * Raw follow status from the details response; it stays null until that response arrives, and
     * follow clicks never update it.
     */
    String followStatus;
    /**
     * Replaced wholesale by the videos response body; the initial empty list is never handed to an
     * adapter.
     */
    List<ModelOtherSecond> list=new ArrayList<>();
    LinearLayout back;
TextView sta;

    String cvb;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_others_profile);
        back=findViewById(R.id.new_return);
        username=findViewById(R.id.name_of_profiler);
        firstName=findViewById(R.id.first_name_profiler);
        followersNumber=findViewById(R.id.followrs_list);
        followingNumber=findViewById(R.id.followings_list);
        pointsNumbers=findViewById(R.id.points_list);
        circleImageView=findViewById(R.id.other_picture);
        recyclerView=findViewById(R.id.new_recyclerview);
        followPeople=findViewById(R.id.follow_other_candidate);

        followPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click and stored in the shared field, replacing
                // the reference to any earlier dialog; it cannot be cancelled, so it stays up
                // until the follow callback dismisses it.
                progressDialog= new ProgressDialog(ShowOthersProfile.this);
                progressDialog.setContentView(R.layout.progress_dialog);
                progressDialog.setMessage("Updating....");
                progressDialog.setCancelable(false);
                progressDialog.show();
                followPeopleImme();
            }
        });

        //using back button

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
//list of objects
        String otherId= SharedPreferenceHelper.getKey(getApplicationContext(),KeyHelper.Other_id_new);
        String version = SharedPreferenceHelper.getKey(getApplicationContext(),"APP_VERSION_CODE");
        // Both requests are enqueued, so they run off the main thread and their callbacks may
        // arrive in either order; Retrofit on Android delivers callbacks on the main thread, which
        // is why the callbacks can touch views directly.
        Call<List<ModelOtherSecond>> listCall = ApiClientAll.getAllClient().create(RegistrationInterface.class).otherUserVideos("1","ETM","YOUR_API_PASSWORD",version,otherId);
        listCall.enqueue(new Callback<List<ModelOtherSecond>>() {
            @Override
            public void onResponse(Call<List<ModelOtherSecond>> call, Response<List<ModelOtherSecond>> response) {
                // A null body, as Retrofit gives for error replies such as 404 or 500, is routed
                // through onFailure, so HTTP errors and network errors end in the same toast.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                list=response.body();
                NewOtherAdapter adapter = new NewOtherAdapter(getApplicationContext(),list);
                recyclerView.setAdapter(adapter);
                // Three columns with vertical scrolling and items in normal top-to-bottom order.
                GridLayoutManager gridLayoutManager=new GridLayoutManager(getApplicationContext(),3);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                gridLayoutManager.setReverseLayout(false);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
            }

            // On failure no adapter is attached, the grid stays blank and a toast says so.
            @Override
            public void onFailure(Call<List<ModelOtherSecond>> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"Failed",Toast.LENGTH_SHORT).show();
            }
        });

        //profile second instance
        String userId = SharedPreferenceHelper.getKey(getApplicationContext(),"LIVE_USER_ID_KEY");
        // This dialog covers only the details request; the videos request neither shows nor
        // dismisses a dialog.
        progressDialog= new ProgressDialog(ShowOthersProfile.this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Updating....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Call<ModelOtherUser> call= ApiClientAll.getAllClient().create(RegistrationInterface.class).otherUserDetails("1","ETM","YOUR_API_PASSWORD",version,otherId,userId);
        call.enqueue(new Callback<ModelOtherUser>() {
            @Override
            public void onResponse(Call<ModelOtherUser> call, Response<ModelOtherUser> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String userName=response.body().getUserName();
                //Candidate_name
                SharedPreferenceHelper.putKey(getApplicationContext(),KeyHelper.Candidate_name,userName);
                username.setText(userName);
                String fname=response.body().getFirstName();
                firstName.setText(fname);
                String follower=response.body().getFollower();
                followersNumber.setText(follower);
                String following=response.body().getFollowing();
                followingNumber.setText(following);
                String totalPoints=response.body().getTotalPoints();
                pointsNumbers.setText(totalPoints);
                followStatus=response.body().getFollow_status();

                if (progressDialog!=null){
                    progressDialog.dismiss();
                }


                // The match ignores case: a status of "follow" in any casing labels the button
                // Friend, and "unfollow" labels it Follow. Any other value, or null, leaves the
                // button's label and background as they are.
                if (followStatus!=null) {
                    if (followStatus.equalsIgnoreCase("FOllOW")) {
                        followPeople.setText("Friend");
                        followPeople.setBackgroundResource(R.drawable.round_new);
                    } else {
                        if (followStatus.equalsIgnoreCase("UNFOLLOW")) {
                            followPeople.setText("Follow");
                            followPeople.setBackgroundResource(R.drawable.new_round_btn_back);
                        }
                    }
                }


                String profile=response.body().getProfilePic();

                //store profile picture for othe candidate
                SharedPreferenceHelper.putKey(getApplicationContext(),KeyHelper.Candidate_Profile,profile);

                // Glide shows the placeholder while the image loads, and shows the error drawable
                // if the URL is null or the load fails.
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
                // Failure only closes the dialog; the text views keep their layout defaults and no
                // message is shown.
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }

            }
        });


    }

    /**
     * Sends the follow request for the stored current-user id and viewed-user id. The status in
     * the reply, not the current button label, decides the new label.
     */
    private void followPeopleImme() {
        String version = SharedPreferenceHelper.getKey(getApplicationContext(),"APP_VERSION_CODE");
        String userId = SharedPreferenceHelper.getKey(getApplicationContext(),"LIVE_USER_ID_KEY");
        String otherId = SharedPreferenceHelper.getKey(getApplicationContext(),KeyHelper.Other_id_new);

        // The argument order differs from the two profile requests, with "1" placed after the user
        // id, so the order must track this interface method's own parameter list.
        Call<ModelFollow> call= ApiClientAll.getAllClient().create(RegistrationInterface.class).getFollowed("ETM","YOUR_API_PASSWORD",version,userId,"1",otherId);
        call.enqueue(new Callback<ModelFollow>() {
            @Override
            public void onResponse(Call<ModelFollow> call, Response<ModelFollow> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String status=response.body().getStatus();
                Log.e("value of result",String.valueOf(status));
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
                // Both "Followed." and "Followed" count as followed, but only "Unfollowed." with
                // the period counts as unfollowed. For example, a reply of "Unfollowed" leaves the
                // button unchanged.
                if ("Followed.".equalsIgnoreCase(status) || "Followed".equalsIgnoreCase(status)){
                    followPeople.setText("Friend");
                    followPeople.setBackgroundResource(R.drawable.round_new);
                }else {
                    if ("Unfollowed.".equalsIgnoreCase(status)){
                        followPeople.setText("Follow");
                        followPeople.setBackgroundResource(R.drawable.new_round_btn_back);
                    }
                }

            }

            @Override
            public void onFailure(Call<ModelFollow> call, Throwable t) {
               //handle failure case
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
                // Shown for network errors and for null bodies forwarded from onResponse alike.
                Toast.makeText(getApplicationContext(),"Failed",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
