package com.melbera.new_mehndi_designs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {
    /**
     * 300000 ms, which is five minutes, for both connect and read.
     */
    private static int connectTimeout = 300000;

    private static int readTimeout = 300000;


    /**
     * Returns the body only on HTTP 200. Any other status, a redirect or an exception yields null.
     */
    public static ByteArrayOutputStream postRequest(String urlPath, String parm) {
        ByteArrayOutputStream baos = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        // parm is not URL-encoded, and a null parm is sent as "param1=null".
        String parameters = "param1=" + parm;
        try {
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
                //Apply only when Android version is less than Froyo - 8
                System.setProperty("http.keepAlive", "false");
            }

            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            // Prepare the connection and conn values.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Redirects are not followed, so a 3xx response yields null.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            // writeBytes sends one byte per char, so this length matches only while parm is ASCII.
            conn.setRequestProperty("Content-Length",
                    Integer.toString(parameters.getBytes().length));
            conn.setUseCaches(false);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            // Write the data into the URL.
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
            outputStream.writeBytes(parameters);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = new BufferedInputStream(conn.getInputStream());
                int nRead;
                byte[] data = new byte[1024];
                baos = new ByteArrayOutputStream();
                // Only nRead bytes are copied on each pass, so a short final read adds no padding.
                while ((nRead = inputStream.read(data)) != -1) {
                    if (nRead > 0) {
                        baos.write(data, 0, nRead);
                    }
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    // A close or disconnect failure also yields null, because the return comes
                    // after this block.
                    baos = null;
                }
            }

            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                    baos = null;
                }
            }

        }
        return baos;


    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        Log.d("netInfo",""+netInfo);
        // A network that is still connecting counts as available, so a later request can still
        // fail.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
