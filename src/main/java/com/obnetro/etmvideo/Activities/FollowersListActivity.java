/*
 * Shows a list fetched for the stored user id through RegistrationInterface.allFollowersList. It
 * opens a non-cancelable progress dialog, reads the user id and app version code from shared
 * preferences, and queues the Retrofit call. On a reply it binds the body to an AdpaterFollowers
 * in a vertical RecyclerView, and either outcome closes the dialog.
 */
package com.obnetro.etmvideo.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Adapters.AdpaterFollowers;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelMyFollowers;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowersListActivity extends AppCompatActivity {
    LinearLayout back;
    /**
     * The response body replaces this list; the empty list is only its starting value.
     */
    List<ModelMyFollowers> myList = new ArrayList<>();
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers_list);
        progressDialog = new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Updating...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        recyclerView = findViewById(R.id.follow_recycler_view);
        back = findViewById(R.id.back_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        String userID = SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");
        String appCode = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");
        RegistrationInterface myfollowers = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // Arguments are passed by position in the order allFollowersList declares them, with the
        // constants and the token given as literals.
        Call<List<ModelMyFollowers>> model_getall = myfollowers.allFollowersList("DEMO","YOUR_API_TOKEN",appCode,userID,"1","1");

        // enqueue sends the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be touched directly.
        model_getall.enqueue(new Callback<List<ModelMyFollowers>>() {
            @Override
            public void onResponse(Call<List<ModelMyFollowers>> call, Response<List<ModelMyFollowers>> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // body() is null for a non-2xx reply, and the adapter then receives that null.
                myList = response.body();
                AdpaterFollowers adpaterFollowers = new AdpaterFollowers(getApplicationContext(),myList);
                recyclerView.setAdapter(adpaterFollowers);
            }

            @Override
            public void onFailure(Call<List<ModelMyFollowers>> call, Throwable t) {
                // On failure the dialog closes, the RecyclerView gets no adapter and no message is
                // shown.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
