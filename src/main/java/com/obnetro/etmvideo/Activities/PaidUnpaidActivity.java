/*
 * Lets the user choose whether the next post is paid or unpaid, shows their current and required
 * points, and runs Unity banner and interstitial ads around that choice. onCreate wires every
 * view, then loads both point values from shared preferences before any click can arrive. The paid
 * option compares those values and opens the media picker only when the user has enough points,
 * while the unpaid option opens it directly. Both options first store the choice under
 * VIDEO_TYPE_PAID_UNPAID, and onActivityResult turns the picked item into a file path for
 * CheckVideoActivity. The refresh control calls refreshPoints, which fetches the user's details,
 * stores them and replaces the point values that the paid check reads.
 */
package com.obnetro.etmvideo.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelOur;
import com.obnetro.etmvideo.Models.ModelUserDetails;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaidUnpaidActivity extends AppCompatActivity {
    LinearLayout paidLay, unpaidLay, cLayout,  check, adsLayout, linearLayout, homeLayout;
    NativeExpressAdView mAdView;
    RelativeLayout relativeLayout1;
    RelativeLayout.LayoutParams params;
    AdView adView;
    /**
     * Request code shared by both picker launches and checked again in onActivityResult, so a
     * result is handled only when it comes back with this code.
     */
    private static int RESULT_LOAD_VIDEO = 1;
    private static String LOG_TAG = "EXAMPLE";
    String decodableString;
    Cursor cursor;
    private int PERMISSION_CALLBACK_CONSTANT = 1000;
    /**
     * context and context1 both refer to this activity: context1 builds the consent dialog shown
     * on start, and context builds the earn-points dialog.
     */
    final Context context = this;
    final Context context1 = this;
    Dialog dialog;
    LinearLayout earnlay, back;
    ImageView ref;
    TextView req_tv, currentPoints, textView;
    /**
     * Held as strings exactly as stored, and parsed to int only when the paid option is tapped.
     */
    String points,req_points;
    List<ModelOur> list1 = new ArrayList<>();
    VideoController mVideoController;
    /**
     * testMode is passed to both UnityAds.initialize calls, so the banner and interstitial setups
     * always use the same mode.
     */
    Boolean mCanShowAd = true;
    Boolean testMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_unpaid);
        paidLay = findViewById(R.id.paid_layout);
        linearLayout=findViewById(R.id.refresh_layoutt);
        req_tv=findViewById(R.id.req_points_tv);
        currentPoints=findViewById(R.id.current_total_points);
        unpaidLay = findViewById(R.id.unpaid_layout);
        ref = findViewById(R.id.refrs);
        earnlay=findViewById(R.id.earn);
        check=findViewById(R.id.ckeck);




        //ads
        adsLayout = findViewById(R.id.ads_page);
        // The home control and the cancel_and_back control both just call onBackPressed, so they
        // behave the same as the system back button.
        homeLayout = findViewById(R.id.home);

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens AdsButtonActivity on top of this screen without finishing it, so back returns
        // here.
        adsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaidUnpaidActivity.this, AdsButtonActivity.class);
                startActivity(intent);
            }
        });
        //ads
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", testMode);
        // Each banner that finishes loading is removed from ad_container before it is added, so a
        // view that is reported more than once ends up in the container only once. The other
        // callbacks are left empty.
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                ((ViewGroup) findViewById(R.id.ad_container)).removeView(view);
                ((ViewGroup) findViewById(R.id.ad_container)).addView(view);
            }

            @Override
            public void onUnityBannerUnloaded(String s) {

            }

            @Override
            public void onUnityBannerShow(String s) {

            }

            @Override
            public void onUnityBannerClick(String s) {

            }

            @Override
            public void onUnityBannerHide(String s) {

            }

            @Override
            public void onUnityBannerError(String s) {

            }
        });
        // If initialization already reports done, the Banner placement loads now and is displayed
        // five seconds later. Otherwise the load waits 5 s and the display waits another 5 s, so
        // the banner is requested about 10 s after onCreate.
        if (UnityAds.isInitialized()) {

            UnityAds.load("Banner");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayBanner();
                }
            }, 5000);
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    UnityAds.load("Banner");

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayBanner();
                        }
                    }, 5000);
                }
            }, 5000);

        }
        //ads

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Replaces this thread's StrictMode policy with one that permits every operation, so disk
        // or network calls made on the main thread are not flagged for the rest of its life.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The consent dialog appears on every onCreate, and the interstitial is set up only after
        // the user taps its agree button.
        dialog = new Dialog(context1);
        dialog.setContentView(R.layout.content_for_user);
        dialog.show();
        final Button btnOk = dialog.findViewById(R.id.btn_agree);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad setup is scheduled before the dialog is dismissed; its delayed steps run
                // on handlers, so dismissing does not cancel them.
                startAds();

                dialog.dismiss();

            }

            // Initializes Unity Ads again and installs an empty listener, then uses the same
            // timing as the banner for the "Interstital" placement: load now and show after 5 s
            // when already initialized, otherwise load after 5 s and show after a further 5 s.
            private void startAds() {

                UnityAds.initialize( PaidUnpaidActivity.this, "YOUR_UNITY_GAME_ID", testMode );


                UnityAds.setListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {

                    }

                    @Override
                    public void onUnityAdsStart(String s) {

                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                    }
                });

                if (UnityAds.isInitialized()) {

                    UnityAds.load("Interstital");


                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // displayReward shows the ad only if the placement reports ready at
                            // this moment, and nothing retries it later.
                            displayReward();

                        }
                    }, 5000);

                } else {

                    final Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            UnityAds.load("Interstital");

                            handler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    displayReward();

                                }
                            }, 5000);
                        }
                    }, 5000);

                }
            }


        });
        // The paid path requires the stored total to be at least the stored requirement before the
        // picker opens.
        paidLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paidLay.setEnabled(true);
                // Both strings come from shared preferences, or from the latest successful
                // refresh, and are parsed on every tap, so a refresh between taps changes the
                // outcome.
                int total=Integer.parseInt(points);
                int required=Integer.parseInt(req_points);
                // Example: with total 40 and required 100 the check fails and the toast reads "You
                // required 60 points more, to upload new post."; with total 100 and required 100
                // it passes.
                if(total>=required) {
                    // The choice is stored before the picker launches, so whatever screen follows
                    // the pick can read whether this post is paid.
                    SharedPreferenceHelper.putKey(getApplicationContext(), "VIDEO_TYPE_PAID_UNPAID", "PAID");

                    // Pick media from the device
                    Intent mediaChooser = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // The picked item returns through onActivityResult under RESULT_LOAD_VIDEO.
                    startActivityForResult(mediaChooser, RESULT_LOAD_VIDEO);

                    Toast.makeText(PaidUnpaidActivity.this, "PAID", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    int sum=required-total;
                    Toast.makeText(PaidUnpaidActivity.this, "You required "+sum+" points more, to upload new post.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The unpaid path has no points check; it stores UNPAID and opens the same picker with the
        // same request code.
        unpaidLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                unpaidLay.setEnabled(true);
                SharedPreferenceHelper.putKey(getApplicationContext(), "VIDEO_TYPE_PAID_UNPAID", "UNPAID");
                Toast.makeText(PaidUnpaidActivity.this, "UNPAID", Toast.LENGTH_SHORT).show();
                Intent mediaChooser = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(mediaChooser, RESULT_LOAD_VIDEO);
            }
        });
        back = findViewById(R.id.cancel_and_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        // These fields are read here, and refreshPoints updates them. The click handlers above use
        // these values.
        req_points=SharedPreferenceHelper.getKey(getApplicationContext(),KeyHelper.required_points);
        points=SharedPreferenceHelper.getKey(getApplicationContext(),KeyHelper.user_total_points);
        req_tv.setText("You required "+req_points+" points to post paid posts");
        currentPoints.setText("Now you have "+points+" points.");
        // The refresh control spins the icon and starts a network refresh; the spin does not wait
        // for the request and is not stopped by its result.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ref.clearAnimation();
                //set the rotate animation
                RotateAnimation  anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
                // A repeat count of 4 plays the turn five times, so at 1500 ms each the icon spins
                // for about 7.5 s and then keeps its final angle.
                anim.setRepeatCount(4);
                //keep the final rotation after the animation ends
                anim.setFillAfter(true);
                anim.setDuration(1500);
                ref.startAnimation(anim);
                // The labels show the current values until the request started below updates them.
                req_tv.setText("You required "+req_points+" points to post paid posts");
                currentPoints.setText("Now you have "+points+" points.");
                // Returns at once; the labels and point fields change only when a successful
                // response arrives.
                refreshPoints();

            }
        });
        // Each tap builds a new dialog with fresh buttons, so buttons marked as used in an earlier
        // dialog are enabled again the next time it opens.
        earnlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local dialog shadows the field of the same name, so dismissing it does not
                // touch the consent dialog.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.earn_points_layout);

                final ImageView cancel=dialog.findViewById(R.id.cut_dialog);

                final Button btn_0=dialog.findViewById(R.id.collect_btn_0);
                final Button btn_1=dialog.findViewById(R.id.collect_btn_1);
                final Button btn_2=dialog.findViewById(R.id.collect_btn_2);
                final Button btn_3=dialog.findViewById(R.id.collect_btn_3);
                final Button btn_4=dialog.findViewById(R.id.collect_btn_4);
                final RelativeLayout r_0=dialog.findViewById(R.id.first_layout);
                final RelativeLayout r_1=dialog.findViewById(R.id.second_layout);
                final RelativeLayout r_2=dialog.findViewById(R.id.third_layout);
                final RelativeLayout r_3=dialog.findViewById(R.id.fourth_layout);
                final RelativeLayout r_4=dialog.findViewById(R.id.fifth_layout);

                // All five collect buttons behave the same way: the tapped button is disabled, its
                // text is cleared, it shows the check drawable, and AdsScreen opens. The dialog
                // stays open underneath, so returning from AdsScreen shows the marked button.
                btn_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_0.setEnabled(false);
                        btn_0.setText("");
                        btn_0.setBackgroundResource(R.drawable.check_btn);
                        Intent intent = new Intent(PaidUnpaidActivity.this, AdsScreen.class);
                        startActivity(intent);

                    }

                });
                btn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_1.setEnabled(false);
                        btn_1.setText("");
                        btn_1.setBackgroundResource(R.drawable.check_btn);
                        Intent intent = new Intent(PaidUnpaidActivity.this, AdsScreen.class);
                        startActivity(intent);

                    }

                });
                btn_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        btn_2.setEnabled(false);
                        btn_2.setText("");
                        btn_2.setBackgroundResource(R.drawable.check_btn);
                        Intent intent = new Intent(PaidUnpaidActivity.this, AdsScreen.class);
                        startActivity(intent);

                    }

                });
                btn_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        btn_3.setEnabled(false);
                        btn_3.setText("");
                        btn_3.setBackgroundResource(R.drawable.check_btn);
                        Intent intent = new Intent(PaidUnpaidActivity.this, AdsScreen.class);
                        startActivity(intent);

                    }

                });
                btn_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        btn_4.setEnabled(false);
                        btn_4.setText("");
                        btn_4.setBackgroundResource(R.drawable.check_btn);
                        Intent intent = new Intent(PaidUnpaidActivity.this, AdsScreen.class);
                        startActivity(intent);

                    }

                });


                // Closing the dialog discards which buttons were used, because that state lives
                // only in this dialog's views.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });

    }
    //ads
    private void displayBanner() {
        // Requests the Banner placement; the loaded view reaches the screen through the banner
        // listener set in onCreate, which adds it to ad_container.
        UnityBanners.loadBanner(PaidUnpaidActivity.this, "Banner");
    }

    private void displayReward() {
        // If the placement is not ready when this runs, the method returns without showing
        // anything and does not reschedule itself.
        if (UnityAds.isReady("Interstital")) {

            UnityAds.show(PaidUnpaidActivity.this, "Interstital");
        }
    }
    //ads
    private void refreshPoints() {
        // Reads the user id and app version from shared preferences; both go into the details
        // request along with the fixed client values.
        String userId=SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");
        String version=SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");
        ApiClientAll.getAllClient().create(RegistrationInterface.class).getDetails(1,
                "ETM",
                "YOUR_API_PASSWORD",
                version,
                userId).enqueue(new Callback<ModelUserDetails>() {
            @Override
            public void onResponse(Call<ModelUserDetails> call, Response<ModelUserDetails> response) {
                // A response with no body, such as an error status, is passed to onFailure with
                // the HTTP code in the message. Because onFailure is empty, the stored values and
                // labels stay as they were.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Log.e("value of error#####",String.valueOf(response.body().geterror()));
                Log.e("value of error#####",String.valueOf(response.body().geterror_msg()));
                // Only an error value of "0" counts as success. Any other value is logged above
                // and leaves shared preferences, the point fields and the labels unchanged.
                if("0".equalsIgnoreCase(response.body().geterror()))
                {
                    String email=response.body().getEmail();
                    String mobile=response.body().getMobile();
                    String firstname=response.body().getFirstName();
                    String lastName=response.body().getLastName();

                    String profile=response.body().getProfilePic();

                    String mUserName=response.body().getUserName();
                    String totalPoints=response.body().getTotalPoints();

                    String followers=response.body().getFollower();
                    String following=response.body().getFollowing();
                    String amount=response.body().getAmount();
                    String points_req=response.body().getPoints_req();
                    String views=response.body().getViews();
                    String flame=response.body().getFlame();
                    String all_flames=response.body().getAll_flames();

                    // Every profile and counter field from the response is written back, so other
                    // screens that read these keys see the refreshed values too.
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_first_name, firstname);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_last_name, lastName);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_email, email);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_mobile, mobile);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_profile_pic_Back, profile);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_name, mUserName);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_total_points, totalPoints);

                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_followers, followers);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.user_following, following);
                    SharedPreferenceHelper.putKey(getApplicationContext(), "AMOUNT", amount);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.required_points, points_req);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.view_total_single_user, views);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.flame_total_single_user, flame);
                    SharedPreferenceHelper.putKey(getApplicationContext(), KeyHelper.given_flame, all_flames);
                    // Replacing the fields means the next tap on the paid option compares the new
                    // values, with no need to reread preferences.
                    points = totalPoints;
                    req_points = points_req;
                    req_tv.setText("You required "+req_points+" points to post paid posts");
                    currentPoints.setText("Now you have "+points+" points.");




                }


            }

            // Network errors and bodyless responses both end here and are ignored: no message
            // appears and the last known points stay on screen.
            @Override
            public void onFailure(Call<ModelUserDetails> call, Throwable t) {

            }
        });
    }
    /**
     * A cancelled picker, another request code or a null intent all lead to the "You haven't
     * picked any image" toast. Only a successful pick under RESULT_LOAD_VIDEO goes on to resolve a
     * path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            if (requestCode == RESULT_LOAD_VIDEO && resultCode == RESULT_OK
                    && null != data) {

                Uri selectedImage = data.getData();
                // The decoded bitmap is not kept. If the URI cannot be opened or decoded, the
                // exception goes to the catch block below.
                MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // A null cursor, a missing column or a null path throws below, and the catch block
                // reports it as "pickup failure".
                cursor = this.getApplicationContext().getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);

                // Move to first row
                cursor.moveToFirst();

                //Get the column index of MediaStore.Images.Media.DATA
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                //Gets the String value in the column
                decodableString = cursor.getString(columnIndex);
                // Logs the resolved path, or "null" if the column held no value, before the path
                // is used.
                Log.i("mok",String.valueOf(decodableString));
                cursor.close();

                // A path that is empty after trimming, for example "  ", ends the method without
                // any toast or navigation.
                if (!decodableString.trim().isEmpty()) {
                    // Passes the absolute file path, not the content URI, to CheckVideoActivity
                    // under the "newSelected" extra.
                    Intent intent = new Intent(this, CheckVideoActivity.class);
                    intent.putExtra("newSelected", decodableString);
                    startActivity(intent);
                }

            } else {
                Toast.makeText(this, "You haven't picked any image", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "pickup failure", Toast.LENGTH_LONG).show();
        }

    }


}
