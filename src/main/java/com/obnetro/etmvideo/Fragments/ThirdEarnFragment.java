/*
 * Shows the user's points, views, flames, dollar balance and an FAQ list, and controls access to a
 * payout request. onCreateView first fills the views from values cached in shared preferences and
 * parses the cached amount into decimal. It then starts two asynchronous Retrofit calls: a
 * user-details call whose reply overwrites those views and decimal, and an FAQ call whose reply or
 * failure closes the progress dialog. Tapping the refresh layout spins an icon and repeats the
 * details call. The receive layout reads decimal, so whichever value was set last decides whether
 * SelectGateway opens.
 */
package com.obnetro.etmvideo.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Adapters.AdapterFAQ;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelUserDetails;
import com.obnetro.etmvideo.Models.Modelfaq;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThirdEarnFragment extends Fragment {

    LinearLayout clickLayout;

    View mView;

    ImageView rotate;

    TextView amountReq,textView,textView1,textView2,totalViews,totalFlames;

    RecyclerView FAQrv;

    ProgressBar progressBar;

    Button button;

    AdapterFAQ adapterFAQ;

    /**
     * Current balance as a number. It is set from the cached amount at creation and from each
     * details reply, and read by the payout click.
     */
    float decimal;

    /**
     * doll holds the cached amount string and doller_amount holds the latest amount string from a
     * details reply.
     */
    String total_points,doller_amount,followers,following,doll;

    /**
     * FAQ entries. The FAQ reply replaces the list as a whole.
     */
    List<Modelfaq> list = new ArrayList<>();

    /**
     * Shown while the screen loads. Only the FAQ callbacks dismiss it; the details callbacks do
     * not.
     */
    ProgressDialog progressDialog;

    LinearLayout refresh;

    public ThirdEarnFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_third_earn, container, false);

        refresh = view.findViewById(R.id.refresh_layout);
        rotate = view.findViewById(R.id.rot);
        progressBar = view.findViewById(R.id.mf_progress_bar);
        textView1 = view.findViewById(R.id.progress_doller);
        textView = view.findViewById(R.id.points);
        totalViews = view.findViewById(R.id.view_total_view);
        totalFlames = view.findViewById(R.id.flame_total_flame);
        textView2 = view.findViewById(R.id.flm);
        clickLayout = view.findViewById(R.id.receive_points_layout);
        amountReq = view.findViewById(R.id.money);
        FAQrv = view.findViewById(R.id.faq_question_recycler);

        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A payout can only be requested once the balance is above 74
                if(decimal > 74) {

                    // The comparison is strict: a balance of 80 opens the gateway screen, while
                    // exactly 74 shows the toast. replace swaps out whatever fragment is in
                    // home_relative_layout. Without addToBackStack, Back does not return to this
                    // fragment.
                    SelectGateway fragment = new SelectGateway();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.home_relative_layout, fragment);
                    fragmentTransaction.commit();
                } else{

                    Toast.makeText(getContext(), "Not enough balance for request.", Toast.LENGTH_SHORT).show();
                }

            }
        });



        // Cached values are shown at once so the screen is filled while the details request is
        // pending.
        String givenFlames = SharedPreferenceHelper.getKey(getContext(),KeyHelper.given_flame);
        textView2.setText(givenFlames);

        String views = SharedPreferenceHelper.getKey(getContext(),KeyHelper.view_total_single_user);
        totalViews.setText(views);

        String flames = SharedPreferenceHelper.getKey(getContext(),KeyHelper.flame_total_single_user);
        totalFlames.setText(flames);

        String points = SharedPreferenceHelper.getKey(getContext(), KeyHelper.user_total_points);

        textView.setText(points);

        doll = SharedPreferenceHelper.getKey(getContext(),"AMOUNT");

        // AMOUNT must hold a parseable number. Null or non-numeric text throws here and
        // onCreateView fails. The payout check reads this cached value until a details reply below
        // replaces it with the server's amount.
        decimal = Float.parseFloat(doll);

        textView1.setText("$" + doll);

        // The request button shows the cached amount until a details reply below replaces it.
        amountReq.setText("RECEIVE $"+doll);

        FAQrv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));


        // The bar is advanced by 75 minus the balance, truncated to an int. For example, "50.5"
        // gives y = 24.5 and an increment of 24. A balance above 75 makes y negative and lowers
        // the progress.
        float x = Float.parseFloat(doll);

        float y = 75 - x;

        // Rotating the bar by 180 degrees makes it fill from the opposite end.
        progressBar.setRotation(180);
        progressBar.incrementProgressBy((int) y);

        // Not cancelable, so the dialog stays up until an FAQ callback dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        progressDialog.show();



        String user =  SharedPreferenceHelper.getKey(getContext(),"LIVE_USER_ID_KEY");

        String app = SharedPreferenceHelper.getKey(getContext(),"APP_VERSION_CODE");


        RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // Arguments are 1, the access and secret placeholders, the version code and the user id,
        // in that order.
        Call<ModelUserDetails> userDetailsCall = registrationInterface.getDetails(1,"ACCESS_KEY", "SECRET_KEY", app,user);
        userDetailsCall.enqueue(new Callback<ModelUserDetails>() {
            @Override
            public void onResponse(Call<ModelUserDetails> call, Response<ModelUserDetails> response) {
                // A missing body is sent to onFailure with an IOException carrying the HTTP code.
                // For example, a 500 reply becomes "HTTP 500". Because onFailure is empty, the
                // cached values stay on screen.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                String totalPoints = response.body().getTotalPoints();

                doller_amount = response.body().getAmount();

                String total_view = response.body().getViews();
                String total_flame = response.body().getFlame();
                String all_flames = response.body().getAll_flames();


                // These views, the request button and the payout check take the response's
                // values. They overwrite the cached values shown earlier.
                textView.setText(totalPoints);
                totalViews.setText(total_view);
                totalFlames.setText(total_flame);
                textView2.setText(all_flames);
                textView1.setText("$" + doller_amount);
                // The server amount must also parse as a float, or this callback throws. The
                // progress bar keeps the value computed from the cached amount.
                decimal = Float.parseFloat(doller_amount);
                amountReq.setText("RECEIVE $" + doller_amount);

            }

            @Override
            public void onFailure(Call<ModelUserDetails> call, Throwable t) {

            }
        });



        // Each tap restarts the spin and sends a new details request. It does not show the
        // progress dialog.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing any running animation first lets a repeated tap restart the spin from
                // zero.
                rotate.clearAnimation();

                Animation rotate1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // Four repeats give five full turns of 1500 ms each, 7.5 seconds in total.
                // fillAfter keeps the final angle once it stops.
                rotate1.setRepeatCount(4);
                rotate1.setFillAfter(true);
                rotate1.setDuration(1500);
                rotate.startAnimation(rotate1);



                // The id and version are read again on each tap, so a changed stored value is
                // used.
                String user =  SharedPreferenceHelper.getKey(getContext(),"LIVE_USER_ID_KEY");

                String app = SharedPreferenceHelper.getKey(getContext(),"APP_VERSION_CODE");


                RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
                Call<ModelUserDetails> userDetailsCall = registrationInterface.getDetails(1,"ACCESS_KEY", "SECRET_KEY", app,user);
                userDetailsCall.enqueue(new Callback<ModelUserDetails>() {
                    @Override
                    public void onResponse(Call<ModelUserDetails> call, Response<ModelUserDetails> response) {
                        // Same handling as the initial request: a missing body goes to the empty
                        // onFailure and leaves the views unchanged.
                        if (response.body() == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }

                        String totalPoints = response.body().getTotalPoints();

                        doller_amount = response.body().getAmount();

                        String total_view = response.body().getViews();
                        String total_flame = response.body().getFlame();
                        String all_flames = response.body().getAll_flames();


                        textView.setText(totalPoints);
                        totalViews.setText(total_view);
                        totalFlames.setText(total_flame);
                        textView2.setText(all_flames);
                        textView1.setText("$" + doller_amount);
                        decimal = Float.parseFloat(doller_amount);
                        amountReq.setText("RECEIVE $" + doller_amount);

                    }

                    @Override
                    public void onFailure(Call<ModelUserDetails> call, Throwable t) {

                    }
                });

            }
        });


        // Reassigns the version-code local declared above rather than declaring a new one.
        app = SharedPreferenceHelper.getKey(getContext(),"APP_VERSION_CODE");

        RegistrationInterface client = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // Arguments are "1", the two placeholder keys and the version code.
        Call<List<Modelfaq>> call = client.getFaqs( "1",
                "ACCESS_KEY", "SECRET_KEY", app);
        call.enqueue(new Callback<List<Modelfaq>>() {
            @Override
            public void onResponse(Call<List<Modelfaq>> call,
                                   Response<List<Modelfaq>> response) {

                // The dialog closes when the FAQ reply arrives, whether or not the details reply
                // has come back yet.
                if (progressDialog != null) {

                    progressDialog.dismiss();

                }

                // The body replaces the list, and a new adapter built from it is set on the FAQ
                // list.
                list = response.body();

                adapterFAQ = new AdapterFAQ(getContext(),list );
                FAQrv.setAdapter(adapterFAQ);


            }

            @Override
            public void onFailure(Call<List<Modelfaq>> call, Throwable t) {


                // A failed FAQ request still closes the dialog. No adapter is set, so the FAQ list
                // stays empty.
                if (progressDialog != null) {

                    progressDialog.dismiss();

                }
            }
        });

        return view;
    }


}
