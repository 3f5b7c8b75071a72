package com.obnetro.etmvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Test support: the stand-in API server started in-process with the app pointed at it, waits that
 * let the replies reach the main thread, and the next screen built as the system would build it.
 */
public final class AppTestSupport {
    private static ApiServer server;
    private static HttpServer failing;

    /**
     * (Re)starts the server from seed with fresh state, always on the same port, since the app
     * reads api.base.url once.
     */
    public static ApiServer startServer(String seed) throws IOException {
        if (failing != null) {
            failing.stop(0);
            failing = null;
        } else if (server != null) {
            server.stop();
        }
        String base = System.getProperty("api.base.url");
        server = ApiServer.start(base == null ? 0 : URI.create(base).getPort(), Paths.get(seed));
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public static ApiServer startServer() throws IOException {
        return startServer("stubs/server/seed.json");
    }

    /**
     * Stops the server and answers every request on its port, as a failing backend does, with
     * HTTP status 500 and an empty body, until the next startServer.
     */
    public static void serverFails() throws IOException {
        int port = server.port();
        server.stop();
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
    }

    /** Idles the main looper, its clock running on, until cond holds or 15 s have passed. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets a reply that changes nothing on screen arrive: idles the main looper for 1 s. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Builds the activity that the app asked to start last, or fails when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + ", started " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Every text shown on screen, in order. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** POSTs a form to the server as the app does, for what a test sets up, and returns the reply. */
    public static String post(String path, String... namesAndValues) throws IOException {
        StringBuilder body = new StringBuilder("uname=ETM&token=T&app_version=1.0");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.append('&').append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder reply = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.append(buffer, 0, n);
            }
            return reply.toString();
        }
    }

    /**
     * Writes a small PNG picture, padded with extraBytes after its end, and returns the content
     * Uri under which the test gallery (GalleryProvider) hands it out.
     */
    public static Uri pictureInGallery(int extraBytes) throws IOException {
        Robolectric.setupContentProvider(GalleryProvider.class, GalleryProvider.AUTHORITY);
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.write(new byte[extraBytes]);
        }
        return Uri.parse("content://" + GalleryProvider.AUTHORITY + file.getAbsolutePath());
    }

    /** Posts a picture for userId as FinalPostActivity uploads it; returns the server's reply. */
    public static String postPicture(String userId, String name, String detail) throws IOException {
        String query = "apis/video.php?user_id=" + userId + "&app_version=1.0&video_updte=1&video_type=UNPAID"
                + "&video_name=" + URLEncoder.encode(name, "UTF-8") + "&video_detail=" + URLEncoder.encode(detail, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + query).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--*****\r\nContent-Disposition: form-data; name=\"video_file\";filename=\"p.png\"\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.write("\r\n--*****--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    /** Registers a user on the server and returns its user id. */
    public static String registerUser(String userName, String email, String password) throws IOException {
        post("apis/register.php", "reg_updte", "1", "user_name", userName, "email", email, "mobile", "5550100",
                "fname", userName, "lname", "Tester", "password", password, "confirm_password", password);
        String reply = post("apis/login.php", "login_updte", "1", "email", email, "password", password);
        return new JsonParser().parse(reply).getAsJsonObject().get("user_id").getAsString();
    }

    /**
     * Registers a user and stores what the splash and the login screen store for it, as after a
     * log in; returns its user id.
     */
    public static String signIn(String userName, String email, String password) throws IOException {
        String userId = registerUser(userName, email, password);
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), "APP_VERSION_CODE", "1.0");
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), "LOGIN_EMAIL_ID_KEY", email);
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), "LIVE_USER_ID_KEY", userId);
        return userId;
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps tapped and waits for the "Failed" toast that a failed request shows. */
    public static void failsAfter(View tapped) {
        ShadowToast.reset();
        tapped.performClick();
        waitFor(() -> ShadowToast.showedToast("Failed"));
    }

    public static boolean nothingStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The resource id of the drawable shown by the ImageView id below root. */
    public static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Waits until the RecyclerView id below root holds rows rows. */
    public static RecyclerView filled(View root, int id, int rows) {
        waitFor(() -> {
            RecyclerView list = root.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        return root.findViewById(id);
    }

    /** Row i of list, laid out with every other row on a tall screen. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
