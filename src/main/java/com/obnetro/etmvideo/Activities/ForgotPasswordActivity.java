/*
 * Sends a one-time password to the email the user types and, when the server accepts it, moves on
 * to the password-reset screen. The button listener checks the field, and only a non-empty email
 * reaches generateOtpOnMail, which posts the address with the app's manifest version through
 * Retrofit. The reply is handled asynchronously on its callback, and an empty body is routed into
 * the same failure path as a network error.
 */
package com.obnetro.etmvideo.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelJsonRegister;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
        Button btn;
        EditText email;
        /**
         * Holds the email from the latest click; both the request and the extra passed to the next
         * screen read it from here.
         */
        String  EmailStr;
        /**
         * versionName from the manifest, read in onCreate; if the package lookup fails it stays
         * null and is sent as null.
         */
        String version;
        public   View view;
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_forgot_password);
            btn = findViewById(R.id.send_mail_gen_otp);
            email = findViewById(R.id.your_email_address);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    EmailStr = email.getText().toString();
                    // Only a completely empty field is rejected; text made of spaces passes and is
                    // sent.
                    if (EmailStr.equalsIgnoreCase("")) {
                        Toast.makeText(ForgotPasswordActivity.this, "Enter your Email", Toast.LENGTH_SHORT).show();

                    } else {

                        generateOtpOnMail();

                    }
                }
            });
            // The listener is attached before version is read, but clicks are delivered only after
            // onCreate returns, so version is set by the time a request is built.
            try {
                //Get App current version from Manifest file
                 version = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;


            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }

        private void generateOtpOnMail() {

            // The request carries the fixed values 1 and "ETM", the typed email, the app version
            // and the API secret, in that order.
            ApiClientAll.getAllClient().create(RegistrationInterface.class).getOTP(1,EmailStr, "ETM", version, "YOUR_API_SECRET").enqueue(new Callback<ModelJsonRegister>() {
                @Override
                public void onResponse(Call<ModelJsonRegister> call, Response<ModelJsonRegister> response) {
                    // A missing body, for example on a non-2xx status, goes to onFailure so the
                    // user gets the same failure toast.
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    String errorMsg = response.body().getErrorMsg();
                    String error = response.body().getError();


                    Toast.makeText(ForgotPasswordActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    // An error code of "0" marks success; any other code only shows the server
                    // message and keeps the user here.
                    if (error.equalsIgnoreCase("0"))
                    {
                        Intent intent = new Intent(ForgotPasswordActivity.this, SetNewPasswordActivity.class);
                        // The email travels under the key "RoadBank", so that key has to match
                        // wherever the next screen reads it.
                        intent.putExtra("RoadBank",EmailStr);
                        ForgotPasswordActivity.this.startActivity(intent);
                        // The server message is shown a second time, after the new screen has been
                        // started.
                        Toast.makeText(ForgotPasswordActivity.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ModelJsonRegister> call, Throwable t) {
                    // Network and parsing failures and error statuses end here, and the user stays
                    // on this screen.
                    Toast.makeText(ForgotPasswordActivity.this, "OTP generation fails!", Toast.LENGTH_SHORT).show();

                }
            });
        }

}
