/*
 * Collects a payment id and an amount from two text fields and submits them to the server as a
 * request. Each button tap copies both fields into paymentId and amontStr. sendReq then reads the
 * stored payment method, user id and app version and enqueues sendRequest. A response with a body
 * shows the server's getErrorMsg text as a toast. A missing body is routed to onFailure, which
 * shows a generic "Failed" toast.
 */
package com.obnetro.etmvideo.Activities;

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
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityUserDetails extends AppCompatActivity {
    Button button;
    String paymentId;
    EditText id, amnt;
    String amontStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);

        button = findViewById(R.id.send_req);
        id = findViewById(R.id.id_payment);
        amnt = findViewById(R.id.amount);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at tap time, so sendReq sends whatever was typed at that
                // moment, even empty text.
                paymentId = id.getText().toString();
                amontStr = amnt.getText().toString();
                sendReq();
            }
        });

    }

    private void sendReq() {
        // The method uses the KeyHelper.method key, while the user id and version use literal
        // keys; MainActivity writes APP_VERSION_CODE.
        String payeer_method = SharedPreferenceHelper.getKey(getApplicationContext(), KeyHelper.method);
        String userId = SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");
        String version = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");
        RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        Call<ModelJsonRegister> call = registrationInterface.sendRequest("1",payeer_method,paymentId,amontStr,userId,"ETM",version,"YOUR_API_SECRET");
        call.enqueue(new Callback<ModelJsonRegister>() {
            @Override
            public void onResponse(Call<ModelJsonRegister> call, Response<ModelJsonRegister> response) {
                // A non-2xx or empty response gives a null body. Sending it to onFailure with the
                // code keeps one error path: a 500, for example, becomes IOException("HTTP 500")
                // and shows the "Failed" toast.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                ModelJsonRegister jsonRegister = response.body();
                // The server's message text is shown whatever it says; no success flag is checked
                // here.
                Toast.makeText(ActivityUserDetails.this, jsonRegister.getErrorMsg(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<ModelJsonRegister> call, Throwable t) {
                Toast.makeText(ActivityUserDetails.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
