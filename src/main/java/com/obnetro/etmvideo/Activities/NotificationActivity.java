/*
 * Lists the signed-in user's notifications fetched from the registration API. onCreate shows a
 * non-cancellable progress dialog, sets up a reversed vertical list and wires the back row. It
 * then requests notifications with the stored version and user id. The success callback replaces
 * list with the response body and attaches a new AdapterNotification; either callback closes the
 * dialog.
 */
package com.obnetro.etmvideo.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Adapters.AdapterNotification;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelNotification;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class NotificationActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    LinearLayout linearLayout;
    List<ModelNotification> list = new ArrayList<>();
    ProgressDialog progressDialog;
    AdapterNotification adapterNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        recyclerView =findViewById(R.id.notify_rv);
        linearLayout = findViewById(R.id.return_back);
        // Shown before the request starts and closed by whichever callback runs, so the user
        // cannot use the screen while loading.
        progressDialog = new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Updating....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Together these show the response in reverse order: item 0 sits at the bottom, and the
        // list opens with the response's last element at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // Sends the fixed values "1" and "ETM" with the version saved by LoginActivity and the
        // signed-in user's id.
        registrationInterface.notificationData("1","ETM","YOUR_API_KEY",
                SharedPreferenceHelper.getKey(getApplicationContext(),"APP_VERSION_CODE"),
                SharedPreferenceHelper.getKey(getApplicationContext(),"LIVE_USER_ID_KEY"))
                .enqueue(new Callback<List<ModelNotification>>() {
                    @Override
                    public void onResponse(Call<List<ModelNotification>> call, Response<List<ModelNotification>> response) {
                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                        // Each success builds a new adapter over the returned list rather than
                        // updating an existing one.
                        list = response.body();
                        adapterNotification = new AdapterNotification(getApplicationContext(),list);
                        recyclerView.setAdapter(adapterNotification);
                    }

                    @Override
                    public void onFailure(Call<List<ModelNotification>> call, Throwable t) {
                        // Failure only closes the dialog; no adapter is attached and no message is
                        // shown.
                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
