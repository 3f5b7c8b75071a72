/*
 * Shows a vertical, scrollable list of videos for the user whose id is stored under other_id,
 * fetched from the server while a progress dialog blocks the screen. onCreate wires the back
 * control, logs an optional position extra, and sends the videos request with the current user id,
 * the other id and the app version from shared preferences. The response list goes straight into
 * an AdapterotherVideoScroll on the RecyclerView.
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

public class PlayActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayout linearLayout;
    ProgressDialog progressDialog;
    /**
     * Starts empty and is replaced by the response body, not merged with it.
     */
    List<ModelShowVideo> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        linearLayout=findViewById(R.id.back_layout_new);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView=findViewById(R.id.play_find_friend_rv);
        Intent intent=getIntent();
        String stringPosition=null;
        // The position extra is only parsed and logged and is not used anywhere else. For example
        // "007" parses to 7 and logs "7".
        if(intent.hasExtra("position"))
        {
            stringPosition=intent.getStringExtra("position");
            String finalString= String.valueOf(Integer.valueOf(stringPosition));
            Log.e("value of pos",finalString);
        }
        // The dialog is not cancelable. Both callbacks dismiss it so the screen does not stay
        // blocked, and onDestroy dismisses it if the screen goes first.
        progressDialog=new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Updating....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String userId= SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");
        String other= SharedPreferenceHelper.getKey(getApplicationContext(), KeyHelper.other_id);
        String version=SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");
        // The first four arguments are fixed client values followed by the stored version; the
        // other user's id comes before the current user's id.
        ApiClientAll.getAllClient().create(RegistrationInterface.class).videos("1",
                "ETM",
                "YOUR_API_PASSWORD",
                version,
                other,
                userId).enqueue(new Callback<List<ModelShowVideo>>() {
            @Override
            public void onResponse(Call<List<ModelShowVideo>> call, Response<List<ModelShowVideo>> response) {
                // The adapter and layout manager are attached only once the response arrives, so
                // until then the RecyclerView has nothing to show.
                list=response.body();
                AdapterotherVideoScroll adapterotherVideoScroll=new AdapterotherVideoScroll(PlayActivity.this,list);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Not reversed, so the first item of the response appears at the top.
                linearLayoutManager.setReverseLayout(false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapterotherVideoScroll);
                if (progressDialog != null)
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<List<ModelShowVideo>> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();


            }
        });
    }

    /**
     * Dismissing here keeps the dialog from outliving the activity if the request has not returned
     * when the screen closes.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Only delegates to the default back handling, which the back_layout_new control also uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
