/*
 * Shows a vertical list of friend entries fetched from the server, with a reload text that fetches
 * it again. onCreateView inflates the layout, sets up the list and calls getList once. getList
 * reads the app version code and user id from shared preferences and sends an asynchronous
 * Retrofit request. Each successful reply replaces listFriends and installs a new adapter built
 * from it.
 */
package com.obnetro.etmvideo.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.obnetro.etmvideo.Adapters.AdapterFindFriend;
import com.obnetro.etmvideo.Adapters.CheckAdapter;
import com.obnetro.etmvideo.AllOver;
import com.obnetro.etmvideo.Models.ModelFindFriends;
import com.obnetro.etmvideo.Models.VollyModel;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondDiscoverFragment extends Fragment {

    RecyclerView recyclerView;

    TextView reload_txt;

    AdapterFindFriend adapterFindFriend;

    ProgressDialog progressDialog;

    List<ModelFindFriends> listFriends = new ArrayList<>();

    List<VollyModel> list = new ArrayList<VollyModel>();
    RequestQueue rq;


    CheckAdapter checkAdapter;

    public SecondDiscoverFragment() {
        // Required empty public constructor
    }

    String requesturl = "https://api.example/apis/v1/users.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_second_discover, container, false);

        recyclerView = view.findViewById(R.id.find_friends_rv);
        reload_txt = view.findViewById(R.id.reload_txt);
        // Each tap sends another request. Each reply installs its own adapter, so the reply that
        // arrives last decides what the list shows.
        reload_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });
        // The layout manager is set before the first request goes out, so the list can lay out
        // items as soon as a reply sets the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        getList();

        return view;
    }

    /**
     * Reads the stored version code and user id at call time, so a reload uses whatever values are
     * stored at that moment.
     */
    private void getList() {


        String app = SharedPreferenceHelper.getKey(getActivity(),"APP_VERSION_CODE");

        String user =  SharedPreferenceHelper.getKey(getActivity(),"LIVE_USER_ID_KEY");

        RegistrationInterface registrationInterface = AllOver.getAllClient().create(RegistrationInterface.class);
        Call<List<ModelFindFriends>> call = registrationInterface.getFriendsList("ACCESS_KEY", "SECRET_KEY",
                app,"1", user);
        call.enqueue(new Callback<List<ModelFindFriends>>() {
            @Override
            public void onResponse(Call<List<ModelFindFriends>> call, Response<List<ModelFindFriends>> response) {

                // The dialog is dismissed only if it has been set, because the callback checks for
                // null before using it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // The whole list is replaced rather than added to, so after a reload only the
                // latest reply's entries are shown.
                listFriends = response.body();

                // A fresh adapter is built for every reply instead of updating the previous one in
                // place.
                adapterFindFriend = new AdapterFindFriend(getContext(), listFriends);
                recyclerView.setAdapter(adapterFindFriend);


            }

            @Override
            public void onFailure(Call<List<ModelFindFriends>> call, Throwable t) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }


        });


    }



    /**
     * Resuming only calls the superclass. Data is loaded in onCreateView and on reload taps.
     */
    @Override
    public void onResume() {
        super.onResume();


    }

}
