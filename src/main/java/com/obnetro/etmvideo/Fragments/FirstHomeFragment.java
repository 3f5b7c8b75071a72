/*
 * Loads a video list from the server into a vertical RecyclerView when the fragment's view is
 * created, and again whenever the refresh icon is tapped. Both paths build the same Retrofit call
 * from the stored user id and app version code and show a modal progress dialog while it runs. On
 * a response each path replaces scrollList with the response body and sets a new
 * HomeAllImageAdapter and layout manager. The progressDialog field and the error image are shared
 * by both paths.
 */
package com.obnetro.etmvideo.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Adapters.HomeAllImageAdapter;
import com.obnetro.etmvideo.AllOver;
import com.obnetro.etmvideo.Models.MyModel;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstHomeFragment extends Fragment {

    /**
     * Each response body replaces this list rather than adding to it, so it holds only the latest
     * list.
     */
    List<MyModel> scrollList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Both callbacks read this field when they run. A refresh started before the first load
     * returns therefore makes that first callback dismiss the refresh's dialog.
     */
    ProgressDialog progressDialog;
    public static final int ITEMS_PER_AD = 8;
    final String TAG = "AdColonyDemo";
    NativeExpressAdView nativeExpressAdView;
    String pos;
    ImageView error,refresh;

    public FirstHomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view1 =  inflater.inflate(R.layout.fragment_first_home, container, false);
        error = view1.findViewById(R.id.error_img);
        refresh = view1.findViewById(R.id.ref_list);
        // Not cancelable, so the back button does not close it; only a callback below dismisses
        // it.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        progressDialog.show();


        // The listener is set before recyclerView is looked up below. This works because the field
        // is read only when a response arrives, after onCreateView has returned.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Clearing first restarts the spin from zero if the icon is tapped while an
                // earlier rotation is still running.
                refresh.clearAnimation();
                // Spins the icon a full turn around its own center. With a repeat count of 4 it
                // runs five times, 5 × 1500 ms = 7.5 s, unless a response cancels it first.
                final Animation rotate = new RotateAnimation(0,360, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
                rotate.setRepeatCount(4);
                // Keeps the icon at the end angle after the animation stops.
                rotate.setFillAfter(true);
                rotate.setDuration(1500);
                refresh.startAnimation(rotate);

                // A fresh dialog replaces the field, so this listener no longer holds the earlier
                // dialog object.
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setContentView(R.layout.progress_dialog);
                progressDialog.setMessage("Please wait....");
                progressDialog.setCancelable(false);
                progressDialog.show();

                RegistrationInterface apiServices = AllOver.getAllClient().create(RegistrationInterface.class);
                String user_id_key = SharedPreferenceHelper.getKey(getContext(), "LIVE_USER_ID_KEY");
                String app_version_code = SharedPreferenceHelper.getKey(getContext(), "APP_VERSION_CODE");
                Log.e("Value of user_id,", user_id_key);

                Call<List<MyModel>>call1 = apiServices.getShowVideoList("ETM",app_version_code,"API_SECRET_PLACEHOLDER",user_id_key);
                call1.enqueue(new Callback<List<MyModel>>() {
                    @Override
                    public void onResponse(Call<List<MyModel>> call, Response<List<MyModel>> response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            // The rotation is cancelled only on success; after a failure it keeps
                            // spinning until its repeats run out.
                            rotate.cancel();
                        }
                        // Hides the error image that a failed first load may have shown.
                        error.setVisibility(View.GONE);
                        scrollList = response.body();
                        Log.e("value of scrollList",String.valueOf(scrollList));
                        // The Select callback does nothing here, so choosing a row has only the
                        // effect the adapter itself gives it.
                        HomeAllImageAdapter homeAllImageAdapter = new HomeAllImageAdapter(getContext(), scrollList, new HomeAllImageAdapter.Select() {
                            @Override
                            public void Choose(int position) {
                            }

                        });
                        // Every response sets a new vertical layout manager, so the list is laid
                        // out afresh each time.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(homeAllImageAdapter);
                    }

                    @Override
                    public void onFailure(Call<List<MyModel>> call, Throwable t) {
                        if (progressDialog != null) {
                            // A refresh failure only shows a toast; it does not show the error
                            // image.
                            Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                });


            }
        });

        // Must be assigned before the first callback runs. Retrofit delivers the callback on the
        // main thread after onCreateView returns, so this order works.
        recyclerView = view1.findViewById(R.id.scroll_rv);
        RegistrationInterface apiServices = AllOver.getAllClient().create(RegistrationInterface.class);
        String user_id_key = SharedPreferenceHelper.getKey(getContext(), "LIVE_USER_ID_KEY");
        String app_version_code =  SharedPreferenceHelper.getKey(getContext(), "APP_VERSION_CODE");
        Log.e("Value of user_id,", user_id_key);

        // Same request as the refresh path, with the fixed app name and the key strings read from
        // shared preferences.
        Call<List<MyModel>>call1 = apiServices.getShowVideoList("ETM",app_version_code,"API_SECRET_PLACEHOLDER",user_id_key);
        call1.enqueue(new Callback<List<MyModel>>() {
            @Override
            public void onResponse(Call<List<MyModel>> call, Response<List<MyModel>> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Until this response arrives, or a refresh succeeds, the recycler view has no
                // adapter and stays empty.
                scrollList = response.body();
                Log.e("value of scrollList",String.valueOf(scrollList));
                HomeAllImageAdapter homeAllImageAdapter = new HomeAllImageAdapter(getContext(), scrollList, new HomeAllImageAdapter.Select()
                {
                    @Override
                    public void Choose(int position)
                    {

                    }

                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(homeAllImageAdapter);
            }

            @Override
            public void onFailure(Call<List<MyModel>> call, Throwable t) {
                if (progressDialog != null) {
                    // The error image is made visible here. A later successful refresh hides it.
                    error.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }
        });

        return view1;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
