package com.lanvevik.gallery.panorama;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host side of the tests and the start: runs the stubs/ backend once per JVM and points the JVM
 * proxy settings at it, so the app's fixed URLs reach it; settle() lets the looper and the network
 * calls finish.
 */
public final class Backend {
    private static NetworkInfo online;

    private Backend() {
    }

    /** Takes the device's network away (false) or gives it back (true), as NetworkStateUtil sees it. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("https.proxyPort") != null) return;
        new File("target").mkdirs();
        Process process = new ProcessBuilder("python3", "stubs/backend/server.py", "0")
                .redirectError(new File("target/backend.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("listening on ")) {
        }
        if (line == null) throw new IllegalStateException("backend did not start, see target/backend.log");
        String port = line.substring("listening on ".length()).trim();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
    }

    /** Runs the main looper, advancing its clock, while the network threads deliver. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
