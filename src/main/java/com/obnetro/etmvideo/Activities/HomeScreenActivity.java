/*
 * Hosts the main screen, with four bottom tabs that swap fragments into one container, plus a
 * camera button that opens another activity. onCreate first starts an asynchronous user-details
 * request. A success copies the profile fields into shared preferences, and a reply asking for an
 * update shows a blocking dialog that links to the store. It then loads the home fragment without
 * waiting for that reply. Every tab change is added to the fragment back stack. onBackPressed pops
 * that stack while more than one entry remains, and otherwise asks before finishing.
 */
package com.obnetro.etmvideo.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Fragments.FirstHomeFragment;
import com.obnetro.etmvideo.Fragments.FourtSemiProfileFragment;
import com.obnetro.etmvideo.Fragments.SecondDiscoverFragment;
import com.obnetro.etmvideo.Fragments.ThirdEarnFragment;
import com.obnetro.etmvideo.Models.ModelUserDetails;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeScreenActivity extends AppCompatActivity {

    LinearLayout profile, earn, discover,home;
    ImageView camera_btn,profileImage,earnImage,discoverImage,homeImage;
    FragmentManager fragmentManager;
    private InterstitialAd mInterstitialAd;
    String sLatestVersion;
    String sCurrentVersion;
    final Context context1 = this;

    private ScheduledExecutorService scheduler;
    /**
     * The activity itself is used as the context for the update dialog, so the dialog attaches to
     * this window rather than to the application.
     */
    final Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        profile = findViewById(R.id.tab_profile);
        earn = findViewById(R.id.tab_earn);
        discover = findViewById(R.id.tab_discover);
        home = findViewById(R.id.tab_home);
        camera_btn = findViewById(R.id.camera_btn);
        profileImage = findViewById(R.id.profile_btn_icon);
        earnImage = findViewById(R.id.earn_btn_icon);
        discoverImage = findViewById(R.id.discover_btn_icon);
        homeImage = findViewById(R.id.home_btn_icon);
        fragmentManager = getSupportFragmentManager();

        // Same preference keys FromHomeActivity reads, so both screens act on the same stored user
        // and version.
        String token_id = SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");

        String version = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");
        // The call is asynchronous and the first fragment is committed below without waiting, so
        // anything reading these preferences before the reply arrives gets the values saved
        // earlier.
        ApiClientAll.getAllClient().create(RegistrationInterface.class).getDetails(1,"ETM", "YOUR_API_SECRET",version,token_id).enqueue(new Callback<ModelUserDetails>() {
            @Override
            public void onResponse(Call<ModelUserDetails> call, Response<ModelUserDetails> response) {

                // A missing body is routed to onFailure, which is empty, so no profile is stored
                // and no dialog appears.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String geterror = response.body().geterror();
                String geterror_msg = response.body().geterror_msg();
                // Both the error code and the message are logged for every reply that has a body.
                Log.e("value of error#####",geterror);
                Log.e("value of error#####",geterror_msg);

                // Code "0" means success; each profile field is then copied into shared
                // preferences for other screens to read.
                if (geterror.equalsIgnoreCase("0")) {
                    String email = response.body().getEmail();
                    String mobile = response.body().getMobile();
                    String first_name = response.body().getFirstName();
                    String last_name = response.body().getLastName();

                    String profile_pic = response.body().getProfilePic();
                    String user_name = response.body().getUserName();
                    String total_points = response.body().getTotalPoints();
                    String follower = response.body().getFollower();

                    String following = response.body().getFollowing();
                    String Amount = response.body().getAmount();
                    String points_req = response.body().getPoints_req();
                    String views = response.body().getViews();
                    String flame = response.body().getFlame();
                    String all_flames = response.body().getAll_flames();




                    // Each value overwrites the previous one under its key, so the latest
                    // successful reply always wins.
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_first_name, first_name);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_last_name, last_name);

                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_email, email);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_mobile, mobile);
                    // The profile picture is stored under the user_profile_pic_Back key, not a key
                    // named like the picture field.
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_profile_pic_Back, profile_pic);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_name, user_name);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_total_points, total_points);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_followers, follower);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_following, following);
                    // The amount uses the literal key "AMOUNT" instead of a KeyHelper constant, so
                    // any reader has to use the same literal.
                    SharedPreferenceHelper.putKey(getApplicationContext(), "AMOUNT", Amount);

                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.required_points, points_req);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.view_total_single_user, views);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.flame_total_single_user, flame);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.given_flame, all_flames);

                }



                else if (geterror_msg.equalsIgnoreCase("Please update your App")) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.app_updte_dialog);
                    // Not cancelable, so only the two buttons close the dialog.
                    dialog.setCancelable(false);
                    dialog.show();
                    TextView updateNow;
                    updateNow = dialog.findViewById(R.id.positive);

                    TextView maybeLater;
                    maybeLater = dialog.findViewById(R.id.negative);
                    updateNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The store app's market link is tried first; if no app can handle it,
                            // ActivityNotFoundException falls back to the web page for the same
                            // package.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obnetro.etmvideo")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obnetro.etmvideo")));
                            }
                            // The dialog closes after either link is launched.
                            dialog.dismiss();
                        }
                    });


                    maybeLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Choosing later only closes the dialog, and the app keeps running on
                            // the current version.
                            dialog.dismiss();


                        }
                    });

                }


            }

            @Override
            public void onFailure(Call<ModelUserDetails> call, Throwable t) {
            }
        });


        // The initial home fragment is pushed onto the back stack, so the stack count starts at 1,
        // which onBackPressed treats as the root.
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.home_relative_layout, new FirstHomeFragment())
                .addToBackStack(null).commit();


        // Each tab replaces the container and pushes a new entry, then marks its own icon blue,
        // whites out the other three and resets the camera button background; tapping the same tab
        // twice pushes two entries.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.home_relative_layout, new FirstHomeFragment())
                        .addToBackStack(null).commit();

                 earnImage.setImageResource(R.drawable.white_earn);
                profileImage.setImageResource(R.drawable.white_profile);
                discoverImage.setImageResource(R.drawable.white_discover);
                homeImage.setImageResource(R.drawable.home_blue);
                camera_btn.setBackgroundResource(R.drawable.square_shape);
            }
        });

        // Same pattern as the home tab, with the discover icon highlighted.
        discover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.home_relative_layout, new SecondDiscoverFragment())
                        .addToBackStack(null).commit();

                 discoverImage.setImageResource(R.drawable.discover_blue_icon);
                 homeImage.setImageResource(R.drawable.white_home);
                 earnImage.setImageResource(R.drawable.white_earn);
                 profileImage.setImageResource(R.drawable.white_profile);
                 camera_btn.setBackgroundResource(R.drawable.square_shape);
            }
        });

        // Same pattern, with the earn icon highlighted.
        earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.home_relative_layout, new ThirdEarnFragment())
                        .addToBackStack(null).commit();

                 earnImage.setImageResource(R.drawable.earn_blue);
                 homeImage.setImageResource(R.drawable.white_home);
                 camera_btn.setBackgroundResource(R.drawable.square_shape);
                 discoverImage.setImageResource(R.drawable.white_discover);
                 profileImage.setImageResource(R.drawable.white_profile);


            }
        });

        // Same pattern, with the profile icon highlighted.
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.home_relative_layout, new FourtSemiProfileFragment())
                        .addToBackStack(null).commit();

                profileImage.setImageResource(R.drawable.blue_profile);
                camera_btn.setBackgroundResource(R.drawable.square_shape);

                earnImage.setImageResource(R.drawable.white_earn);
                homeImage.setImageResource(R.drawable.white_home);
                discoverImage.setImageResource(R.drawable.white_discover);



            }
        });
        // The camera button opens PaidUnpaidActivity and leaves the fragment container and tab
        // icons unchanged.
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               Intent  intent = new Intent(HomeScreenActivity.this, PaidUnpaidActivity.class);
                startActivity(intent);

            }
        });
    }



    @Override
    public void onBackPressed() {
        // Back steps through the visited tabs; on the first one, the exit dialog appears instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Example: start on Home (count 1), tap Discover (2), then Earn (3); Back pops to
            // Discover (2), Back pops to Home (1), and the next Back shows the exit dialog.
            super.onBackPressed();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Really Exit ??");
        builder.setTitle("Exit");
        // Not cancelable, so the dialog closes only through its buttons; Cancel has a null
        // listener and just closes it.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",new MyListener());
        builder.setNegativeButton("Cancel",null);

        builder.show();
    }

    // Finishes the activity when exit is confirmed

    public class MyListener implements DialogInterface.OnClickListener
    {
        /**
         * Finishes this activity when exit is confirmed; the dialog and button arguments are
         * ignored.
         */
        @Override
        public void onClick(DialogInterface arg0, int arg1) {

            finish();
        }
    }
}
