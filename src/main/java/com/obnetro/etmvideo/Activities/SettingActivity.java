/*
 * Settings screen that shows Unity banner and interstitial ads plus an AdMob medium rectangle, and
 * offers contact, feedback mail, about, logout and account deletion. onCreate initialises Unity
 * Ads, registers listeners, and schedules the banner and interstitial loads behind 5-second
 * delays, stretched to 10 seconds when initialisation is not yet done. Logout and a successful
 * delete both remove the stored user email and open LoginActivity. The delete request sends the
 * version and user id kept in shared preferences.
 */
package com.obnetro.etmvideo.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelJsonRegister;
import com.obnetro.etmvideo.Models.ModelOur;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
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

public class SettingActivity extends AppCompatActivity {
    ImageView ch;
   RelativeLayout.LayoutParams params;
   LinearLayout contact;
   RelativeLayout relativeLayout;
   AdView adView;
   LinearLayout backLayout,delete,linearLayout,aboutApp,logOut;
   final Context context=this;
    InterstitialAd mInterstitialAd;
   List<ModelOur> list1=new ArrayList<>();

    /**
     * Passed to both UnityAds.initialize calls, so both run outside test mode.
     */
    Boolean testMode = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // For UnityAds Banner Ads
        UnityAds.initialize(SettingActivity.this,"YOUR_UNITY_GAME_ID", testMode);
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            // The banner view arrives here after displayBanner's loadBanner. It is first removed
            // from all_fine, so a view that is already a child is not added twice; adding a view
            // that already has a parent throws IllegalStateException.
            @Override
            public void onUnityBannerLoaded(String s, View view) {
                ((ViewGroup)findViewById(R.id.all_fine)).removeView(view);
                ((ViewGroup)findViewById(R.id.all_fine)).addView(view);
            }

            // The remaining banner callbacks are empty, so unload, show, click, error and hide
            // change nothing on screen.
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
            public void onUnityBannerError(String s) {
            }

            @Override
            public void onUnityBannerHide(String s) {
            }
        });

        // Timing example: if initialised, "Banner" loads now and displays at 5000 ms. Otherwise
        // the load waits 5000 ms and the display waits another 5000 ms, about 10 s after onCreate.
        if(UnityAds.isInitialized()) {
            UnityAds.load("Banner");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayBanner();
                }
            }, 5000);
        }  else {
            // One handler posts both steps, so the second delay starts only when the first
            // runnable runs.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()  {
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


        // For Unity Ads interstitial
        UnityAds.initialize(SettingActivity.this,"YOUR_UNITY_GAME_ID", testMode);
        // Every listener callback is empty, so displayReward's isReady check is the only gate on
        // showing the interstitial.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            }
        });

        // The interstitial uses the same 5 s or 10 s timing. The placement string must match
        // exactly across load, isReady and show.
        if(UnityAds.isInitialized()){
            UnityAds.load("Interstital");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    displayReward();
                }
            }, 5000);
        }  else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()  {
                @Override
                public void run() {
                    UnityAds.load("Interstital");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            displayReward();
                        }
                    }, 5000);
                }
            }, 5000);
        }

        contact=findViewById(R.id.contact);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, ContactUsActivity.class));
            }
        });
        //for Admob
        relativeLayout = findViewById(R.id.all_fine);
        // The AdMob view is built in code, with a generated id so it does not clash with ids in
        // the layout.
        adView=new AdView(this);
        adView.setId(View.generateViewId());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The two rules pin the ad centred at the bottom of all_fine.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        adView.setLayoutParams(params);
        // It is added to all_fine, the same container the Unity banner is attached to.
        relativeLayout.addView(adView);



        backLayout=findViewById(R.id.Back_again);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Behaves the same as the system back key.
                onBackPressed();

            }
        });

        delete=findViewById(R.id.delete_layout);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new confirmation dialog is built on every tap.
                final Dialog dialog=new Dialog(SettingActivity.this.context);
                dialog.setContentView(R.layout.delete_layout);
                dialog.show();
                LinearLayout d_yes,d_no;
                d_yes=dialog.findViewById(R.id.layout_yes);
                d_no=dialog.findViewById(R.id.layout_no);
                // "No" only closes the dialog; nothing is sent.
                d_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // "Yes" does not dismiss the dialog itself; the screen moves on only once the
                // delete call succeeds.
                d_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sureDelete();
                    }
                });

            }
        });
        // Opens a mail app through a mailto URI, with subject and body prefilled through the
        // extras.
        linearLayout=findViewById(R.id.feedback);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             //for going on Email
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@support.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT,"Your subject");
                intent.putExtra(Intent.EXTRA_TEXT,"User name/Full name");
                startActivity(intent);
            }
        });
        aboutApp=findViewById(R.id.about);
        aboutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SettingActivity.this,ActivityPrivacy.class);
                startActivity(intent);
            }
        });
        logOut=findViewById(R.id.logOut_latout);
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the user email key is removed. Other stored keys, such as the user id,
                // stay. This activity is not finished, so back returns here.
                SharedPreferenceHelper.removeKey(getApplicationContext(), KeyHelper.user_email);
                Intent intent=new Intent(SettingActivity.this,LoginActivity.class);
                startActivity(intent);
                Toast.makeText(SettingActivity.this, "LogOut Successfully", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Asks Unity for the "Banner" placement. The view is attached later by onUnityBannerLoaded,
     * not here.
     */
    private void displayBanner()
    {
        UnityBanners.loadBanner(this,"Banner");
    }
    /**
     * Shows the interstitial only if it is ready when the delay expires. If it is not ready,
     * nothing is shown and nothing retries.
     */
    private void displayReward()
    {
        if(UnityAds.isReady("Interstital")){
            UnityAds.show(this,"Interstital");
        }
    }

    /**
     * Sends the stored version and user id to the delete endpoint. The result is handled in the
     * callbacks below.
     */
    private void sureDelete()
    {
        String version= SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");
        String id= SharedPreferenceHelper.getKey(getApplicationContext(),"LIVE_USER_ID_KEY");
        Call<ModelJsonRegister> registerCall=ApiClientAll.getAllClient().create(RegistrationInterface.class).
                deleteMyAccount("1","ETM","YOUR_API_PASSWORD",version,id);

        registerCall.enqueue(new Callback<ModelJsonRegister>() {
            @Override
            public void onResponse(Call<ModelJsonRegister> call, Response<ModelJsonRegister> response) {
                // A missing body is routed to onFailure, which shows "Failed".
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Only error "0" means the account is gone; any other reply shows the server's
                // message and stays on this screen.
                if (!"0".equals(response.body().getError())) {
                    Toast.makeText(SettingActivity.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(SettingActivity.this, "Account Deleted Successfully.", Toast.LENGTH_SHORT).show();
                // Clears the stored email just like logout before opening login.
                SharedPreferenceHelper.removeKey(getApplicationContext(), KeyHelper.user_email);
                Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<ModelJsonRegister> call, Throwable t) {
                Toast.makeText(SettingActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
