/*
 * Shows a privacy policy list fetched from the server in a vertical RecyclerView. onCreate
 * inflates the layout, puts up a progress dialog that the user cannot cancel, then enqueues an
 * asynchronous getPolicy call that carries the app version stored under APP_VERSION_CODE. Both
 * Retrofit callbacks dismiss the dialog. Only the success callback builds a PrivacyAdapter from
 * the response body and attaches it. The plz_return view acts as a back button.
 */
package com.obnetro.etmvideo.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Adapters.PrivacyAdapter;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelPrivacy;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPrivacy extends AppCompatActivity {
    LinearLayout linearLayout, linearLayout1;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Starts empty and is replaced by the response body as a whole, never appended to.
     */
    List<ModelPrivacy> list = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        linearLayout = findViewById(R.id.plz_return);
        recyclerView = findViewById(R.id.policy_recycler_view);
        progressDialog = new ProgressDialog(ActivityPrivacy.this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Updating...");
        // The user cannot cancel the dialog, so only the two callbacks below can dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();



        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        // MainActivity writes this value at launch, so it is present once the splash screen has
        // run.
        String version = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");

        RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        Call<List<ModelPrivacy>>call = registrationInterface.getPolicy( "1","ETM","YOUR_API_SECRET", version);
        // enqueue sends the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<List<ModelPrivacy>>() {
            @Override
            public void onResponse(Call<List<ModelPrivacy>> call, Response<List<ModelPrivacy>> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                list = response.body();
                PrivacyAdapter privacyAdapter = new PrivacyAdapter(getApplicationContext(),list);

                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),  LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(privacyAdapter);
                // Tells the RecyclerView that its own size does not change with the adapter's
                // contents.
                recyclerView.setHasFixedSize(true);

            }

            @Override
            public void onFailure(Call<List<ModelPrivacy>> call, Throwable t) {
                // On a network or parsing failure the dialog closes, nothing is attached to the
                // RecyclerView and no message is shown.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

}
