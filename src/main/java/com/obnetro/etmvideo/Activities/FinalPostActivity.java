/*
 * Lets the user give a name and description to a file whose path arrives in the launching intent,
 * previews that file, and uploads it to the server. Tapping post checks both text fields, locks
 * the button behind a non-cancelable progress dialog and runs uploadFile on a worker thread. That
 * method builds a query URL from stored preferences, streams the file as one multipart part, reads
 * the JSON reply and hands it to the main thread for the result dialogs, then unlocks the button.
 * UnityAds interstitials are loaded when the screen is created, shown after delays, and loaded
 * again when a result dialog is closed.
 */
package com.obnetro.etmvideo.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.obnetro.etmvideo.Utility.UrlHelper;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click handler sets name and description before it starts the worker thread, so uploadFile
 * sees the values from that tap. The worker then writes url, currentDate, timeInMillisec,
 * inputStream and serverResponseCode as plain fields.
 */
public class FinalPostActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    File file;
    ImageView imageView;
    Button postbtn;
    public String recorded, decodableString;
    /**
     * Duration in milliseconds. uploadFile fixes it at 10000 and sends timeInMillisec / 1000 as
     * video_duration. uploadFile_ols reads it from the file's metadata instead.
     */
    long timeInMillisec;
    Spinner spinner;
    String name, description;
    EditText editText1, editText2;

    InputStream inputStream;
    URL url;
    /**
     * Today's date in dd-MM-yyyy form, rewritten on every upload call.
     */
    String currentDate;
    InterstitialAd mInterstitialAd;
    TextView privactTv;
    /**
     * Labels indexed by the spinner position in onItemSelected: position 0 gives "Public" and 1
     * gives "Private".
     */
    String[] type = {"Public", "Private"};
    /**
     * Path taken from the intent extra newSelected. onCreate previews it and the worker thread
     * passes it to uploadFile.
     */
    String selected;
    /**
     * Passed to UnityAds.initialize as its test-mode flag; false asks for live ads.
     */
    private Boolean testMode = false;
    ProgressBar progressBar;
    TextView tv;
    MediaMetadataRetriever retriever;

    /**
     * Both this field and context point at this activity, and the reply handler uses them to build
     * its result dialogs.
     */
    final Context dialogContext = this;
    final Context context = this;
    /**
     * Created anew on each accepted tap. It is closed by the reply handler and again by the last
     * step of uploadFile, so it must exist before uploadFile runs.
     */
    ProgressDialog progressDialog;
    LinearLayout linearLayout;
    int pStatus = 0;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_post);
        imageView = findViewById(R.id.selected_video_image_1);
        postbtn = findViewById(R.id.post_btn);
        editText1 = findViewById(R.id.video_nameee);
        editText2 = findViewById(R.id.video_description_et);
        // Ad loading starts together with the screen, so a ready interstitial can appear over the
        // form a few seconds later.
        showAds();

        // Relaxes the main thread's StrictMode policy so that disk and network work on it is not
        // flagged. Every version above Gingerbread takes this branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The extra must be present, because new File(null) on the next line throws
        // NullPointerException.
        selected = getIntent().getStringExtra("newSelected");

        File imgFile = new File(selected);
        if (imgFile.exists()) {
            // decodeFile returns null when the file is not a decodable image, which leaves the
            // preview blank. A path that does not exist skips the preview entirely.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        }

        postbtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // Both fields are read again on each tap, so the upload always carries the text as
                // it is at the moment of posting.
                name = editText1.getText().toString();
                description = editText2.getText().toString();
                // Only an exactly empty name is rejected; a name made only of spaces passes. The
                // dialog just informs the user: no upload starts and they can tap again.
                if (name.equalsIgnoreCase("")) {
                    AlertDialog.Builder b = new AlertDialog.Builder(FinalPostActivity.this);
                    b.setMessage("Please enter Name of Post.");
                    b.setCancelable(true);
                    b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    AlertDialog a = b.create();
                    a.show();
                } else if (description.equalsIgnoreCase("")) {
                    AlertDialog.Builder b = new AlertDialog.Builder(FinalPostActivity.this);
                    b.setMessage("Please enter post description.");
                    b.setCancelable(true);
                    b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });

                    AlertDialog a = b.create();
                    a.show();
                } else {
                    if (selected != null) {

                        // The button is disabled and the dialog cannot be cancelled before the
                        // upload starts, so a second tap cannot start another upload while this
                        // one runs. uploadFile restores both when it ends.
                        postbtn.setClickable(false);
                        postbtn.setText("Uploading...");
                        // Each accepted tap builds a new dialog, and the custom progress_dialog
                        // layout is set before show is called.
                        progressDialog = new ProgressDialog(FinalPostActivity.this);
                        progressDialog.setContentView(R.layout.progress_dialog);
                        progressDialog.setMessage("Uploading, Please wait....");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // uploadFile runs on its own thread, so the screen stays responsive while
                        // the file is sent; what it shows is posted back to the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The response code returned here is discarded. The user learns
                                // the outcome only through the dialogs and toasts that uploadFile
                                // posts to the main thread.
                                uploadFile(selected);
                            }
                        }).start();
                    }
                }
            }
        });

    }

    /**
     * Initializes UnityAds with the given game id and a listener whose callbacks do nothing, then
     * shows the "Interstital" placement. If the SDK already reports itself initialized, it loads
     * now and tries to show after 3 s. Otherwise it waits 3 s before loading and another 3 s
     * before showing, about 6 s in all. The close buttons of both result dialogs call this again.
     */
    private void showAds() {
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", testMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });
        // Right after the first initialize call the SDK may not yet report itself initialized,
        // which is why the other branch waits an extra 3 s before loading.
        if (UnityAds.isInitialized()) {
            UnityAds.load("Interstital");
            // This Handler is created on the main thread, from onCreate or a dialog button, so
            // displayReward also runs on the main thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayReward();
                }
            }, 3000);
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load("Interstital");

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayReward();
                        }
                    }, 3000);
                }
            }, 3000);
        }
    }

    /**
     * If the placement is not ready when this runs, nothing is shown and nothing retries later.
     */
    private void displayReward() {
        if (UnityAds.isReady("Interstital")) {
            // Show the ad (remember: don't call show unless ready is true!)
            UnityAds.show(this, "Interstital");
        }
    }

    /**
     * Posts the file at selectedFilePath as the multipart field "image" to a fixed endpoint and
     * returns the HTTP status. It returns 0 when the path is not a regular file or no status was
     * read. Before the upload it reads the duration of the file at the field selected, not at the
     * parameter.
     */
    public int uploadFile_ols(final String selectedFilePath) {

        int serverResponseCode = 0;
        retriever = new MediaMetadataRetriever();
        file = new File(selected);
        retriever.setDataSource(getApplicationContext(), Uri.fromFile(file));
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date_1 = new Date();
        currentDate = simpleDateFormat.format(date_1);
        // extractMetadata returns null when the file has no duration, and Long.parseLong then
        // throws NumberFormatException.
        timeInMillisec = Long.parseLong(time);
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }

        File file = new File(selectedFilePath);
        if (!file.isFile()) {
            return 0;
        } else {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                URL url = new URL("https://api.example/apis/video_test.php?user=demo_user");
                System.out.println("url:::::::" + url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("enctype", "multipart/form-data");
                // The boundary "*****" must match the literal delimiters written below: the part
                // opens with --***** and the body ends with --*****--.
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
                // The local path is also sent as a request header named image, besides the
                // filename in the body.
                connection.setRequestProperty("image", selectedFilePath);

                Log.e("STRING", "" + connection.toString());
                Log.e("SERVER_URL", "" + url);

                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes("--" + "*****" + "\r\n");
                // There is only one part. Its header names the field image and puts the full local
                // path in filename, and the blank line after it ends the part headers.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" + selectedFilePath + "\"" + "\r\n");
                outputStream.writeBytes("\r\n");
                // The file is copied in chunks, exactly as in uploadFile.
                int bytesAvailable = fileInputStream.available();
                int maxBufferSize = 50 * 1024 * 1024;
                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                byte[] buffer = new byte[bufferSize];
                int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }
                outputStream.writeBytes("\r\n");
                outputStream.writeBytes("--" + "*****" + "--" + "\r\n");
                // getResponseCode completes the request and blocks until the status line arrives.
                serverResponseCode = connection.getResponseCode();
                // A final copy of the status, made so the anonymous Runnable below can read it.
                final int finalServerResponseCode = serverResponseCode;
                String serverResponseMessage = connection.getResponseMessage();

                Log.e("SERVER_RESPONSE_CODE", "" + serverResponseCode);
                Log.e("SERVER_RESPONSE_MESSAGE", "" + serverResponseMessage);
                Log.i("response", "Server Response is: " + serverResponseMessage + ": " + serverResponseCode);

                try {
                    inputStream = connection.getInputStream();
                    byte[] buf = new byte[50 * 1024];
                    int length;
                    // Each chunk returned by read is parsed as a complete JSON object on its own.
                    while ((length = inputStream.read(buf)) > 0) {
                        String data = new String(buf, 0, length, "utf-8");
                        System.out.println("response::::::::::::::::" + data);
                        try {
                            JSONObject jsonObject1 = new JSONObject(new String(buf, 0, length, "utf-8"));
                            String error = jsonObject1.getString("error");
                            // When error is "1" and the status was 200, an empty task is posted to
                            // the main thread; any other error value reaches the failure toast.
                            if (error.equals("1")) {
                                if (finalServerResponseCode == HttpURLConnection.HTTP_OK) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(this, "File Upload Failed please try again later !", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // inputStream is a field, and it is closed here even when parsing failed.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }

                fileInputStream.close();
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(FinalPostActivity.this, "File Not Found", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Toast.makeText(this, "URL error!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Cannot Read/Write File!", Toast.LENGTH_SHORT).show();
            }
            return serverResponseCode;
        }
    }

    /**
     * Result returned by uploadFile. Because it is a field, it keeps the last status across calls:
     * a later call that stops before reaching the server returns the previous status, and 0 only
     * if no response has ever been read.
     */
    int serverResponseCode = 0;

    /**
     * Runs on the worker thread started by the post button. A path that is not a regular file
     * returns 0 at once, before the step that closes the progress dialog and re-enables the
     * button. Otherwise it sends the request and posts the reply handling, any error toast and the
     * restoring step to the main thread.
     */
    private int uploadFile(final String selectedFilePath1) {
        /***** Get Current Date Time *****/
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        Date date_1 = new Date();
        currentDate = simpleDateFormat.format(date_1);
        // The duration is fixed here, so 10000 / 1000 = 10 always passes the 30-second check
        // below, and the toast branch is reachable only if this assignment changes.
        timeInMillisec = 10000;
        File file = new File(selectedFilePath1);
        if (!file.isFile()) {
            return 0;
        } else {
            try {
                if (timeInMillisec / 1000 <= 30) {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    /***** Preparing URL for REST API ****/
                    String userid = SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");
                    // The stored video id plus one; a missing one (no feed row bound yet) counts as 0.
                    String storedVideoId = SharedPreferenceHelper.getKey(getApplicationContext(), KeyHelper.video_id);
                    // For example, a stored "41" gives 42 and an empty value gives 1. A
                    // non-numeric stored value makes parseInt throw NumberFormatException, which
                    // none of the catches below handle.
                    int vid = (storedVideoId.isEmpty() ? 0 : Integer.parseInt(storedVideoId)) + 1;
                    String app_ver = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");
                    String vType = SharedPreferenceHelper.getKey(getApplicationContext(), "VIDEO_TYPE_PAID_UNPAID");

                    // Only name and description are URL-encoded, so a name like "my clip" travels
                    // as my+clip. userid, app_ver and vType go in exactly as read. video_duration
                    // is 10 here, created is the literal 10000, and video_updte is 1.
                    url = new URL(UrlHelper.LIVE_BASE_URL + UrlHelper.LIVE_UPLOAD_VIDEO + "?user_id=" + userid + "&app_version=" + app_ver + "&video_duration=" + String.valueOf(timeInMillisec / 1000) + "&video_name=" + URLEncoder.encode(name, "UTF-8") + "&video_detail=" + URLEncoder.encode(description, "UTF-8") + "&created=" + 10000 + "&video_id=" + vid + "&token=YOUR_API_TOKEN&uname=DEMO&video_updte=" + 1 + "&video_type=" + vType);
                    // The query carries the API token, so only the path is logged
                    System.out.println("url:::::::" + url.getPath() + "  file::" + selectedFilePath1);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
                    // The local path is also sent as a request header named video_file.
                    connection.setRequestProperty("video_file", selectedFilePath1);

                    Log.e("STRING", "" + connection.getRequestMethod() + " " + url.getPath());
                    Log.e("SERVER_URL", "" + url.getPath());

                    DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.writeBytes("--" + "*****" + "\r\n");
                    // There is a single part named video_file, with the full local path as its
                    // filename. The blank line below ends the part headers.
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"video_file\";filename=\"" + selectedFilePath1 + "\"" + "\r\n");
                    outputStream.writeBytes("\r\n");
                    // Each chunk is as large as available() reports, capped at 50 MiB, and the
                    // buffer keeps its first size. A 60 MiB file reads 50 MiB, then the remaining
                    // 10 MiB into the same buffer, then read with length 0 returns 0 and the loop
                    // stops. An empty file makes a zero-length buffer, so the part carries no
                    // bytes.
                    int bytesAvailable = fileInputStream.available();
                    int maxBufferSize = 50 * 1024 * 1024;
                    int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    byte[] buffer = new byte[bufferSize];
                    int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    while (bytesRead > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                        bytesAvailable = fileInputStream.available();
                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    }
                    outputStream.writeBytes("\r\n");
                    outputStream.writeBytes("--" + "*****" + "--" + "\r\n");
                    // getResponseCode completes the request and blocks until the status line
                    // arrives.
                    serverResponseCode = connection.getResponseCode();
                    String serverResponseMessage = connection.getResponseMessage();

                    Log.e("SERVER_RESPONSE_CODE", "" + serverResponseCode);
                    Log.e("SERVER_RESPONSE_MESSAGE", "" + serverResponseMessage);
                    Log.i("bvdknv", "Server Response is: " + serverResponseMessage + ": " + serverResponseCode);

                    try {
                        // For a status of 400 or above, getInputStream throws IOException, and the
                        // catch below then shows the read/write toast.
                        inputStream = connection.getInputStream();
                        byte[] buf = new byte[50 * 1024];
                        int length;
                        // The reply may arrive in more than one read, so it is read whole, then
                        // parsed as one JSON object on the main thread, which shows the dialogs.
                        // A parse failure only prints the stack trace.
                        final ByteArrayOutputStream reply = new ByteArrayOutputStream();
                        while ((length = inputStream.read(buf)) > 0) {
                            reply.write(buf, 0, length);
                        }
                        // The whole reply is decoded as UTF-8 and captured in a final variable for
                        // the main-thread task.
                        final String data = reply.toString("utf-8");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A screen destroyed meanwhile (e.g. rotated) can show no dialog.
                                if (isDestroyed()) {
                                    return;
                                }
                                System.out.println("response::::::::::::::::" + data);
                                if (progressDialog != null) {
                                    // The progress dialog closes as soon as the reply is in, so
                                    // the result dialogs are not left under it.
                                    progressDialog.dismiss();
                                }
                                try {

                                    JSONObject jsonObject1 = new JSONObject(data);
                                    // A reply with error_msg opens the exceed_layout dialog. The
                                    // error check below still runs, so a reply carrying both
                                    // error_msg and error "1" opens two dialogs.
                                    if (jsonObject1.has("error_msg")) {
                                        final Dialog dialog = new Dialog(dialogContext);
                                        dialog.setContentView(R.layout.exceed_layout);
                                        dialog.show();
                                        dialog.setCancelable(false);
                                        Button thank_btn = dialog.findViewById(R.id.close_btn);
                                        thank_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Closing starts another ad cycle and opens
                                                // HomeScreenActivity on top of this screen; this
                                                // activity itself is not finished.
                                                showAds();
                                                Intent i = new Intent(FinalPostActivity.this,HomeScreenActivity.class);
                                                startActivity(i);
                                                dialog.dismiss();
                                            }
                                        });

                                    }
                                    // getString throws JSONException when error is absent, and
                                    // that lands in the catch below. Any value other than "1"
                                    // shows nothing further.
                                    String error = jsonObject1.getString("error");
                                    if (error.equals("1")) {
                                        final Dialog dialog = new Dialog(context);
                                        dialog.setContentView(R.layout.thanks_upload_layout);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        Button thank_btn = dialog.findViewById(R.id.thank_btn);
                                        thank_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                showAds();
                                                Intent i = new Intent(FinalPostActivity.this, HomeScreenActivity.class);
                                                startActivity(i);
                                                dialog.dismiss();
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    // After a parse failure the progress dialog is already closed
                                    // and the user sees no message.
                                    e.printStackTrace();
                                }
                            }
                        });
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    fileInputStream.close();
                    outputStream.flush();
                    outputStream.close();
                } else {
                    // This branch runs only when the duration is over 30 s.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(FinalPostActivity.this, "Video should be max 30 seconds.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(FinalPostActivity.this, "File Not Found", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(FinalPostActivity.this, "URL error!", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (IOException e) {
                // IOException also covers a failed connection and an error status from
                // getInputStream, and all of these show the same message.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(FinalPostActivity.this, "Cannot Read/Write File!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The upload has ended, whatever its outcome: the progress dialog closes and the
            // button can be tapped again. A result dialog shown above stays on top.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (isDestroyed()) {
                        return;
                    }
                    // dismiss has no effect when the reply handler has already closed the dialog.
                    progressDialog.dismiss();
                    postbtn.setClickable(true);
                    postbtn.setText("Post");
                }
            });
            return serverResponseCode;
        }
    }

    /**
     * Asks ThumbnailUtils for a micro-size frame of the video at the path; the result is null when
     * no frame can be made.
     */
    private Bitmap createVideoThumbNail(String recorded) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(recorded,
                MediaStore.Images.Thumbnails.MICRO_KIND);
        return bitmap;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes type, so only positions 0 and 1 are valid, and privactTv must be assigned
        // before a spinner calls this.
        String selectedType = type[i];
        privactTv.setText(selectedType);
        // Showing selected spinner item
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
