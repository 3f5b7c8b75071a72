/*
 * Loads the terms list from the server once, when the activity is created, and shows it in a
 * vertical list. A progress dialog that cannot be cancelled covers the request, and a tap on the
 * linear layout goes back.
 */
package com.obnetro.etmvideo.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Adapters.AdapterTerms;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelTerms;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    LinearLayout linearLayout;
    /**
     * Replaced by the response body on success; the initial empty list is never given to an
     * adapter.
     */
    List<ModelTerms> list=new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        recyclerView=findViewById(R.id.terms_second_rv);
        linearLayout=findViewById(R.id.aml);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The user cannot dismiss this dialog, so closing it depends on the callbacks below, which
        // both dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Updating...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String appVersionCode = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");

        Call<List<ModelTerms>> listCall = ApiClientAll.getAllClient().create(RegistrationInterface.class).getTerms("1","ETM",appVersionCode,"YOUR_API_PASSWORD");
        listCall.enqueue(new Callback<List<ModelTerms>>() {
            @Override
            public void onResponse(Call<List<ModelTerms>> call, Response<List<ModelTerms>> response) {
                // A null body, as Retrofit returns for HTTP error replies, is passed to onFailure,
                // so the dialog closes through the same path as a network error.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
                // The response list becomes the adapter's data, so the list shows exactly what the
                // server returned, in that order.
                list=response.body();
                AdapterTerms adapterTerms = new AdapterTerms(getApplicationContext(),list);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                recyclerView.setLayoutManager(linearLayoutManager);

                recyclerView.setAdapter(adapterTerms);
                // Declares that the RecyclerView's own size does not depend on the adapter
                // contents, which lets it skip a full relayout when items change.
                recyclerView.setHasFixedSize(true);
            }

            @Override
            public void onFailure(Call<List<ModelTerms>> call, Throwable t) {
                // On failure the dialog closes and the list stays empty, with no message shown.
                if (progressDialog!=null)
                {
                    progressDialog.dismiss();
                }

            }
        });
    }
}
