/*
 * Signs a user in with email and password through the remote registration API and moves to the
 * home screen when the server reports success. onCreate asks for runtime permissions and stores
 * the installed versionName under APP_VERSION_CODE. It then wires three views: forgot-password and
 * sign-up each open their own screen, and the login button shows a blocking dialog, captures both
 * fields and calls getLogin. getLogin sends the captured values and the version asynchronously.
 * Its callback closes the dialog, may offer an update prompt and toasts the server message; on
 * error "0" it saves the email and returned user id, starts HomeScreenActivity and finishes this
 * screen.
 */
package com.obnetro.etmvideo.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelId;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class LoginActivity extends AppCompatActivity {

    /**
     * Read only inside the login button handler, which copies their text into emailStr and passStr
     * before getLogin runs.
     */
    EditText emailEt, passEt;
    String emailStr, passStr, sLatestVersion, sCurrentVersion;
    Button login;
    TextView reg, forgot;
    /**
     * Recreated on every login tap, so the callbacks dismiss whichever dialog this field holds
     * when the response arrives.
     */
    ProgressDialog progressDialog;
    private static final int REQ_CODE = 9001;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int PERMISSION_CALLBACK_CONSTANT = 1000;
    /**
     * versionName of the installed package, sent with every login request; it stays null if the
     * package lookup throws.
     */
    String version;
    /**
     * Kept so the anonymous callback can build a Dialog, since inside it "this" is the Callback
     * and not the activity.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //Permission Check
        checkAndGivePermission();


        {
            try {
                version = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                // Stored so NotificationActivity and OtherUserProfile can send the same version
                // string without querying the package manager.
                SharedPreferenceHelper.putKey(getApplicationContext(), "APP_VERSION_CODE", version);

            } catch (PackageManager.NameNotFoundException e) {
                // On failure version stays null, nothing is stored, and the rest of onCreate still
                // runs.
                e.printStackTrace();
            }
        }

        forgot = findViewById(R.id.Forgot_page);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotIntent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                LoginActivity.this.startActivity(forgotIntent);

            }
        });
        reg = findViewById(R.id.signUpText);
        reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                LoginActivity.this.startActivity(mainIntent);

            }
        });


        login = findViewById(R.id.LogInBtn);
        emailEt = findViewById(R.id.login_email);
        passEt = findViewById(R.id.login_pass);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setCancelable(false) stops back or outside taps from closing it, so only a login
                // callback dismisses it.
                progressDialog = new ProgressDialog(LoginActivity.this);
                progressDialog.setContentView(R.layout.progress_dialog);
                progressDialog.setMessage("logging...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Both values are taken exactly as typed, with no trimming or empty check, so an
                // empty field is sent as an empty string.
                emailStr = emailEt.getText().toString();
                passStr = passEt.getText().toString();

                getLogin();

            }
        });

    }

    /**
     * Runtime permissions exist only from Android 6.0 on; older versions grant them at install.
     * Because the checks are joined with ||, the request is made when any of the six checks reports
     * not granted.
     */
    private void checkAndGivePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(android.Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(android.Manifest.permission.VIBRATE) !=
                    PackageManager.PERMISSION_GRANTED)
                    || (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED)
            ) {
                // The system prompts only for permissions not yet granted and reports the outcome
                // to onRequestPermissionsResult under this request code.
                requestPermissions(new String[]{android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.READ_PHONE_STATE}, PERMISSION_CALLBACK_CONSTANT);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            // Starts false, so an empty grantResults array (the platform delivers one when a
            // request is interrupted) leaves it false.
            boolean allgranted = false;
            // Stops at the first denial; for example grants, grant, deny, grant ends false, and
            // only an all-granted array ends true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reached for any other request code: asks again for external-storage write alone when
            // the system says a rationale should be shown and the API level allows runtime
            // requests.
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_CALLBACK_CONSTANT);
        }
    }


    /**
     * Retrofit runs the call off the main thread and delivers the callbacks on the main thread, so
     * they may update views and start activities directly.
     */
    private void getLogin() {

        RegistrationInterface registrationInterface =
                ApiClientAll.getAllClient().create(RegistrationInterface.class);

        registrationInterface.getLogin(1, emailStr, passStr, "ETM", version, "YOUR_API_KEY")
                .enqueue(new Callback<ModelId>() {
                    @Override
                    public void onResponse(Call<ModelId> call, Response<ModelId> response) {
                        // A null body, such as a non-2xx reply, is sent to onFailure with the
                        // status code, for example a 500 becomes IOException("HTTP 500"), so the
                        // dialog still closes and the failure toast shows.
                        if (response.body() == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Case-insensitive match on this exact server text; the update dialog is
                        // shown but the code below still runs, so the message toast and the error
                        // check follow.
                        if (response.body().getErrorMsg().equalsIgnoreCase("Please update your App")) {
                            final Dialog dialog = new Dialog(context);
                            dialog.setContentView(R.layout.app_updte_dialog);
                            // Not cancellable, so only the two buttons close it.
                            dialog.setCancelable(false);
                            dialog.show();
                            TextView positiveBtn = dialog.findViewById(R.id.positive);
                            TextView negativeBtn = dialog.findViewById(R.id.negative);
                            positiveBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The market URI opens this app's store listing in an
                                        // installed store app; if no app handles it,
                                        // ActivityNotFoundException falls back to the web listing.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obnetro.etmvideo")));
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obnetro.etmvideo&hl=it")));

                                    }
                                    dialog.dismiss();
                                }
                            });

                            negativeBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        // Every response with a body toasts the server message, whether or not
                        // login succeeded.
                        String errorMSg = response.body().getErrorMsg();
                        Toast.makeText(LoginActivity.this, errorMSg, Toast.LENGTH_SHORT).show();

                        String errorVal = response.body().getError();
                        // Success is the string "0"; any other value shows "Invalid credential"
                        // after the server message.
                        if (errorVal.equalsIgnoreCase("0")) {
                            String liveUserId = response.body().getUserId();
                            // These keys are what later screens read; LIVE_USER_ID_KEY is the user
                            // id that NotificationActivity and OtherUserProfile send with their
                            // requests.
                            SharedPreferenceHelper.putKey(getApplicationContext(), "LOGIN_EMAIL_ID_KEY", emailStr);
                            SharedPreferenceHelper.putKey(getApplicationContext(), "LIVE_USER_ID_KEY", liveUserId);
                            Log.d("iddddd:::", liveUserId);
                            Intent intents = new Intent(LoginActivity.this, HomeScreenActivity.class);
                            LoginActivity.this.startActivity(intents);
                            // Finishing removes login from the back stack, so back from the home
                            // screen does not return here.
                            LoginActivity.this.finish();

                        } else {
                            Toast.makeText(LoginActivity.this, "Invalid credential", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<ModelId> call, Throwable t) {
                        // Reached both for network errors and for the null-body case above, so
                        // this is the single place the dialog closes on failure.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String fail = "LogIn Failed::::";
                        Toast.makeText(LoginActivity.this, fail, Toast.LENGTH_SHORT).show();
                    }
                });


    }

}
