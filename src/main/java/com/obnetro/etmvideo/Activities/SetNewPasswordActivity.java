/*
 * Lets a user set a new password using a verification code, with the email field prefilled from
 * the launching intent's "RoadBank" extra. The reset button copies all four fields into the String
 * fields, then resetPassword sends them with the app version stored in shared preferences under
 * "APP_VERSION_CODE". Only a reply whose error is "0" moves on to LoginActivity.
 */
package com.obnetro.etmvideo.Activities;

import android.content.Intent;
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
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetNewPasswordActivity extends AppCompatActivity {
Button reset_btn;
EditText email_et,veri_code_et,pass_et,confrm_et;
String emailStr,newPassStr,cnfrmPassStr,code;
Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        reset_btn=findViewById(R.id.password_reset_btn);
        email_et=findViewById(R.id.reset_email);
        veri_code_et=findViewById(R.id.verification_code);
        pass_et=findViewById(R.id.new_pass_new);
         confrm_et=findViewById(R.id.new_pass_confirm);

         // The activity must be started with an extras bundle; its "RoadBank" string becomes the
         // editable email.
         Bundle bundle=getIntent().getExtras();
         String email=bundle.getString("RoadBank");
         email_et.setText(email);


        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // No field is checked here. Empty or mismatched passwords go into the request
               // exactly as typed.
               emailStr= email_et.getText().toString();
               code=veri_code_et.getText().toString();
               newPassStr=pass_et.getText().toString();
               cnfrmPassStr=confrm_et.getText().toString();
              resetPassword();
            }
        });
    }



    private void resetPassword()
    {

        // The version comes from shared preferences rather than the package manager, so it is
        // whatever was stored under that key.
        String versionOfApp= SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");

        Call<ModelJsonRegister> registerCall
                =ApiClientAll.getAllClient().create(RegistrationInterface.class).
                getChangedPass( 1,code,"ETM", "YOUR_API_PASSWORD",versionOfApp,emailStr, newPassStr,cnfrmPassStr);
        registerCall.enqueue(new Callback<ModelJsonRegister>() {
            @Override
            public void onResponse(Call<ModelJsonRegister> call, Response<ModelJsonRegister> response) {

              // A missing body goes to onFailure, which is empty, so the user sees nothing.
              if (response.body() == null) {
                  onFailure(call, new IOException("HTTP " + response.code()));
                  return;
              }
              // Only error "0" opens login and shows the server message. Any other error value
              // leaves the screen unchanged with no message.
              if (response.body().getError().equalsIgnoreCase("0"))
              {
                  intent=new Intent(SetNewPasswordActivity.this,LoginActivity.class);
                  startActivity(intent);
                  Toast.makeText(SetNewPasswordActivity.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
              }

            }

            @Override
            public void onFailure(Call<ModelJsonRegister> call, Throwable t) {

            }
        });


    }
}
