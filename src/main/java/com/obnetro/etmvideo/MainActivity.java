/*
 * Runs the splash screen: it fades in a title, asks Play Core whether an immediate in-app update
 * is available, records the installed version name, and after five seconds opens LoginActivity or
 * HomeScreenActivity. The version stored under APP_VERSION_CODE is the one other screens send to
 * the server. The routing depends only on the email stored under KeyHelper.user_email. The update
 * flow reports back through onActivityResult using REQUEST_CODE.
 */
package com.obnetro.etmvideo;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.Activities.HomeScreenActivity;
import com.obnetro.etmvideo.Activities.LoginActivity;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class MainActivity extends AppCompatActivity {
    TextView textView;
    Animation animFadeIn;

    String originalBackEmail;

    String loginEmail;

    Animation animRotate;

    /**
     * Ties the update flow's result to the check in onActivityResult. Any value works as long as
     * both places use the same one.
     */
    private int REQUEST_CODE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textView = findViewById(R.id.teper);
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade);

        textView.setVisibility(View.VISIBLE);
        textView.startAnimation(animFadeIn);

        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // The flow starts only when an update is available and the IMMEDIATE type is
                // allowed. For example, an update that allows only FLEXIBLE is ignored.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // Play shows its full-screen update UI, and the outcome comes back to
                        // onActivityResult with REQUEST_CODE.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                MainActivity.this,
                                REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        String versionName = null;
        try {
            // The version name string, such as "1.2", is stored, not the numeric version code.
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            SharedPreferenceHelper.putKey(getApplicationContext(), "APP_VERSION_CODE", versionName);


        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, putKey is skipped and any value stored on an earlier
            // launch stays in place.
            e.printStackTrace();
        }
        loginEmail = SharedPreferenceHelper.getKey(getApplicationContext(), "LOGIN_EMAIL_ID_KEY");

        originalBackEmail = SharedPreferenceHelper.getKey(getApplicationContext(), KeyHelper.user_email);


        // After the splash delay, open login when no user is stored, otherwise the home screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (originalBackEmail.equalsIgnoreCase("")) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else{
                    // MainActivity is not finished in either branch, so pressing back on the next
                    // screen returns here.
                    Intent intent = new Intent(MainActivity.this, HomeScreenActivity.class);
                    startActivity(intent);
                }
            }
        }, 5000);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "Start Download" toast appears for every update result, including a cancel. Only
        // non-OK codes are logged; for example, RESULT_CANCELED (0) is logged when the user leaves
        // the flow.
        if (requestCode == REQUEST_CODE) {
            Toast.makeText(this, "Start Download", Toast.LENGTH_SHORT).show();
            if (resultCode != RESULT_OK) {
                Log.d("####", "Update Flow Failed" + resultCode);
            }
        }
    }

}
