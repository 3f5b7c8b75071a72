/*
 * Shows a scrolling vertical list of videos fetched from the server for the stored user. onCreate
 * opens a blocking progress dialog, wires a layout as a back button, and starts an asynchronous
 * request whose callbacks close the dialog. On success the returned list is handed to a new
 * adapter and attached to the RecyclerView; on failure the screen stays empty.
 */
package com.obnetro.etmvideo.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Adapters.AdapterotherVideoScroll;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelShowVideo;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FromHomeActivity extends AppCompatActivity {

    RecyclerView recyclerView;
/**
 * Starts empty and is replaced wholesale by the response body, not appended to.
 */
List<ModelShowVideo> list=new ArrayList<>();
    LinearLayout linearLayout;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_home);
        // Tapping this layout behaves like the system Back key.
        linearLayout= findViewById(R.id.bbbbbbb);

        progressDialog = new ProgressDialog(this);

        progressDialog.setContentView(R.layout.progress_dialog);

        progressDialog.setMessage("Updating...");

        // The dialog cannot be dismissed by the user, so it stays up until one of the two
        // callbacks closes it.
        progressDialog.setCancelable(false);

        progressDialog.show();


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent=getIntent();
        // The optional "position" extra must be a decimal integer string for Integer.valueOf; it
        // is only parsed and logged, not used elsewhere.
        if (intent.hasExtra("position"))
        {
            String position =intent.getStringExtra("position");
            int pos = Integer.valueOf(position);

            Log.e("value of pos",String.valueOf(pos));

        }
        recyclerView = findViewById(R.id.recyclerview_new);
        // These preference keys are the same ones HomeScreenActivity reads when it fetches the
        // user's details.
        String token_id = SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");
        String Local_user_id = SharedPreferenceHelper.getKey(getApplicationContext(), KeyHelper.Other_id_new);
        String version = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");

        // The request sends "1", "ETM", the API secret, the app version, the other-user id and the
        // live user id.
        ApiClientAll.getAllClient().create(RegistrationInterface.class).videos("1","ETM", "YOUR_API_SECRET",version,Local_user_id,token_id).enqueue(new Callback<List<ModelShowVideo>>() {
            @Override
            public void onResponse(Call<List<ModelShowVideo>> call, Response<List<ModelShowVideo>> response) {
                // Both callbacks dismiss the dialog, because it is not cancelable and nothing else
                // closes it.
                if (progressDialog != null) {

                    progressDialog.dismiss();

                }
                list = response.body();
                // The layout manager and adapter are attached only when data arrives, so before
                // the reply the RecyclerView has nothing to draw.
                AdapterotherVideoScroll adapterotherVideoScroll = new AdapterotherVideoScroll(FromHomeActivity.this, list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Without reverse layout, item 0 sits at the top and the list grows downward.
                linearLayoutManager.setReverseLayout(false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapterotherVideoScroll);

            }

            @Override
            public void onFailure(Call<List<ModelShowVideo>> call, Throwable t) {
                // A failed request only closes the dialog; no message is shown and the list stays
                // unattached.
                if (progressDialog != null) {

                    progressDialog.dismiss();

                }
            }
        });
    }
}
