/*
 * Offers a screen of buttons that each trigger a full-screen ad from one of two SDKs. Buttons 1 to
 * 5 call appNext, which creates, loads and shows an Appnext interstitial on every tap. Buttons 6
 * to 10 call unityAds, which initializes Unity Ads, loads the "Interstital" placement, then waits
 * a fixed time before checking readiness and showing. Appnext.init runs once in onCreate before
 * any appNext call can happen. The back image returns to the previous screen.
 */
package com.obnetro.etmvideo.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.obnetro.etmvideo.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdsButtonActivity extends AppCompatActivity {

    Button button1, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12, button13, button14, button15;

    ImageView back_me;

    String zone;

    String APP_ID = "YOUR_ADCOLONY_APP_ID";
    String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_button);

        button1 = findViewById(R.id.app_1);
        button2 = findViewById(R.id.app_2);
        button3 = findViewById(R.id.app_3);
        button4 = findViewById(R.id.app_4);
        button5 = findViewById(R.id.app_5);
        button6 = findViewById(R.id.app_6);
        button7 = findViewById(R.id.app_7);
        button8 = findViewById(R.id.app_8);
        button9 = findViewById(R.id.app_9);
        button10 = findViewById(R.id.app_10);
        button11 = findViewById(R.id.app_11);
        button12 = findViewById(R.id.app_12);
        button13 = findViewById(R.id.app_13);
        button14 = findViewById(R.id.app_14);
        button15 = findViewById(R.id.app_15);

        back_me = findViewById(R.id.back);
        // Appnext is initialized with the application context before any Interstitial is created
        // in appNext. Doing it here covers every Appnext button.
        Appnext.init(getApplicationContext());





        back_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Buttons 1 to 5 share the same Appnext path, and each tap builds a new interstitial.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appNext();



            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appNext();
            }


        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                appNext();
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                appNext();
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                appNext();
            }
        });
        // Buttons 6 to 10 share the Unity Ads path. Each tap initializes the SDK again and
        // replaces the listener.
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                unityAds();
            }
        });
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                unityAds();
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unityAds();
            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                unityAds();
            }
        });
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                unityAds();
            }
        });
        button11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        button13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        button14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        button15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    private void init() {
    }

    private void adColony(){
    }
    final String TAG = "AdColonyDemo";

    /**
     * Initializes Unity Ads with the game id, installs a listener whose callbacks do nothing, and
     * requests the "Interstital" placement. The placement name must match the server-side id
     * exactly as spelled in all four places it is used.
     */
    private void unityAds() {
        UnityAds.initialize(AdsButtonActivity.this, "YOUR_UNITY_GAME_ID");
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
        // The first load request goes out right after initialize. When initialization has already
        // finished from an earlier tap, fetching can start at once.
        UnityAds.load("Interstital");

        // Show the ad after a delay; when the SDK isn't initialized yet, load again first
        if(UnityAds.isInitialized()) {
            UnityAds.load("Interstital");
            // When the SDK is already initialized there is one 5000 ms wait before the readiness
            // check, so the ad appears about 5 s after the tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the placement is not ready when the delay ends, nothing is shown and no
                    // retry is scheduled.
                    if (UnityAds.isReady("Interstital")) {
                        UnityAds.show(AdsButtonActivity.this, "Interstital");
                    }
                }
            }, 5000);
        } else {
            // When the SDK is not initialized, this waits 5000 ms, loads again, then waits another
            // 5000 ms before checking readiness. The ad therefore appears about 10 s after the tap
            // at the earliest. One Handler on the main looper runs both steps in order.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load("Interstital");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(UnityAds.isReady("Interstital"))
                            {
                                UnityAds.show(AdsButtonActivity.this, "Interstital");
                            }
                        }
                    }, 5000);
                }
            }, 5000);

        }



    }

    /**
     * Each call creates a fresh Interstitial for the placement id. showAd is called directly after
     * loadAd, with no load callback in between.
     */
    private void appNext() {
        Interstitial interstitial = new Interstitial(getApplicationContext(), "YOUR_APPNEXT_PLACEMENT_ID");
        interstitial.loadAd();
        interstitial.showAd();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
