/*
 * Shows a list fetched for the stored user id through RegistrationInterface.getFollowings. A
 * non-cancelable progress dialog stays up while the call runs. The user id and app version code
 * come from shared preferences, and Retrofit queues the request. The reply body is bound to an
 * AdapterFollowings in a vertical RecyclerView, and both success and failure close the dialog.
 */
package com.obnetro.etmvideo.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Adapters.AdapterFollowings;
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

public class FollowingListActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * The response body replaces this list, which starts out empty.
     */
    List<ModelMyFollowers> myList = new ArrayList<>();
    LinearLayout back;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following_list);
        progressDialog = new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Updating...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        back = findViewById(R.id.back_Layout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.following_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        String userID = SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");
        String appCode = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");
        RegistrationInterface myfollowers = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // Here the constant "1" comes first, unlike in the followers call. Arguments must follow
        // the position order of getFollowings' own parameters.
        Call<List<ModelMyFollowers>> model_getall = myfollowers.getFollowings("1","DEMO","YOUR_API_TOKEN",appCode,userID);

        // Retrofit runs the call in the background and calls back on the main thread on Android,
        // so the adapter can be set directly.
        model_getall.enqueue(new Callback<List<ModelMyFollowers>>() {
            @Override
            public void onResponse(Call<List<ModelMyFollowers>> call, Response<List<ModelMyFollowers>> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A non-2xx reply yields a null body, and that null is what the adapter receives.
                myList = response.body();
                AdapterFollowings adapterFollowings = new AdapterFollowings(getApplicationContext(),myList);
                recyclerView.setAdapter(adapterFollowings);
            }

            @Override
            public void onFailure(Call<List<ModelMyFollowers>> call, Throwable t) {
                // A failed call only closes the dialog: the list stays without an adapter and the
                // user sees no message.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
