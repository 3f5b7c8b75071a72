/*
 * Plays a Unity Ads rewarded video when the screen opens and, once a video finishes completely,
 * lets the user claim points from the server. onCreate shows a progress dialog, initialises the
 * SDK, registers a listener and schedules displayReward. The listener or displayReward later
 * dismisses the dialog, and a COMPLETED finish reveals the ads button. Clicking that button posts
 * a reward request with the stored user ID and app version. The returned points total is shown in
 * a dialog whose only exit leads back to the previous screen.
 */
package com.obnetro.etmvideo.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelOur;
import com.obnetro.etmvideo.Models.RewardModelClass;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsScreen extends AppCompatActivity {

    TextView textView1;
    ImageView imageView;

    RewardedVideoAd mRewardedVideoAd;

    Button ads;

    ProgressDialog progressDialog;

    List<ModelOur> list1 = new ArrayList<>();

    String unitId;

    final Context context = this;

    /**
     * Game ID passed to UnityAds.initialize; placementId names the rewarded placement that is
     * loaded, checked for readiness and shown, so all three calls must use the same string.
     */
    private String unityGameID = "YOUR_UNITY_GAME_ID";

    private String placementId = "rewardedVideo";

    /**
     * With testMode false the SDK is asked for live ads rather than test ads.
     */
    private Boolean testMode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_screen);

        textView1 = findViewById(R.id.dummy_tv);
        imageView = findViewById(R.id.back_arrow);
        ads = findViewById(R.id.ads);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        progressDialog = new ProgressDialog(AdsScreen.this);
        progressDialog.setContentView(R.layout.third_progress_bar);
        progressDialog.setTitle("Loading Ads..");
        // The dialog stays up until the ad finishes, the SDK reports an error, or displayReward
        // finds nothing ready; each of those paths dismisses it.
        progressDialog.show();

        UnityAds.initialize(AdsScreen.this, unityGameID, testMode);

        // Only finish and error events are acted on; the ready and start callbacks are left empty.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // Runs for completed, skipped and errored finishes alike, so the toast and the
                // dismissal happen even when no points can be claimed.
                Toast.makeText(context, "Finished.........", Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {

                    progressDialog.dismiss();
                    // Points may be claimed only for a video watched to its end, not skipped or failed.
                    if (finishState == UnityAds.FinishState.COMPLETED) {
                        ads.setVisibility(View.VISIBLE);
                    }

                }
            }

            // An SDK error ends the wait the same way a missing ad does: the dialog closes, a
            // "Failed" toast appears, and the ads button is not revealed.
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // There's been an error
                progressDialog.dismiss();
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
            }
        });

        // Load the ad, then try to show it after a delay (with an extra delay if the SDK isn't ready yet)
        if (UnityAds.isInitialized()) {
            // With the SDK already initialised, the ad gets 5000 ms to load before displayReward
            // checks whether it is ready.
            UnityAds.load(placementId);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayReward();
                }
            }, 5000);

        } else {
            // Otherwise initialisation gets 5000 ms before load is called, then loading gets
            // another 5000 ms, so displayReward runs about 10000 ms after onCreate.
            final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load(placementId);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayReward();
                        }
                    }, 5000);
                }
            }, 5000);
        }

        ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are read from shared preferences at click time under these keys and
                // sent with the request; the literal "1" is passed alongside them as given.
                String version = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");

                String userId = SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");


                ApiClientAll.getAllClient().create(RegistrationInterface.class)
                        .rewardPoints("YOUR_API_USER", "YOUR_API_TOKEN", version, "1", userId)
                        .enqueue(new Callback<List<RewardModelClass>>() {
                            @Override
                            public void onResponse(Call<List<RewardModelClass>> call, Response<List<RewardModelClass>> response) {
                                // A missing body, as Retrofit gives for a non-2xx reply, is routed
                                // into onFailure with the status code in the message, so a 500
                                // becomes "HTTP 500" and the user sees the same "Failed" toast as
                                // for a network error.
                                if (response.body() == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                // Only the first list element is read. Its new points value
                                // becomes text through String.valueOf, so a total of 40 shows as
                                // "Now you have 40 points."
                                String error =  String.valueOf(response.body().get(0).getNewPoints());
                               Toast.makeText(AdsScreen.this, "You earned 10 points.", Toast.LENGTH_SHORT).show();

                                final Dialog dialog = new Dialog(context);
                                dialog.setContentView(R.layout.points_layout);
                                dialog.show();
                                // The dialog can't be dismissed with the back key or an outside
                                // touch, so the close button below is the only way out.
                                dialog.setCancelable(false);

                                TextView textEarned = dialog.findViewById(R.id.text_earned);
                                textEarned.setText("Now you have " + error + " points.");

                                Button cut_back = dialog.findViewById(R.id.cut_black);


                                cut_back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        dialog.dismiss();
                                        // Closing the points dialog also leaves this screen
                                        // through onBackPressed.
                                        onBackPressed();

                                    }
                                });


                            }

                            @Override
                            public void onFailure(Call<List<RewardModelClass>> call, Throwable t) {
                                Toast.makeText(AdsScreen.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        });

            }


        });

    }

    /**
     * Called once from the delayed runnable. It shows the placement only if the SDK reports it
     * ready; otherwise it gives up without retrying, closing the dialog with a "Failed" toast.
     * Once the ad is shown, the dialog stays until onUnityAdsFinish or onUnityAdsError.
     */
    private void displayReward() {
        if (UnityAds.isReady(placementId)) {

            UnityAds.show(AdsScreen.this, placementId);
        } else {
            progressDialog.dismiss();
            Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
        }
    }


}
