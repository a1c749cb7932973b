/*
 * Builds the JSON bodies for a checkpoint login and for a QR-code check, POSTs them, and leaves
 * each reply in a static field of ValuesClass for the screens to read. sendJsonData or
 * sendQRJsonData makes the body, and getPostData or getQRPostData passes it to post and stores the
 * result: JsonString for the login, JsonQRString for the scan. A failure in building or sending
 * becomes "" instead of an exception.
 */
package il.org.talvalor.qrchecker;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Builds the login and scan requests and POSTs them to the ticketing server. The answers are kept
 * in ValuesClass.JsonString and ValuesClass.JsonQRString, or "" when a request fails.
 */
public class DataHttpConnector {

    public String sendJsonData(String name, String user, String pass) {
        try {
            return new JSONObject().put("name", name).put("user", user).put("pass", pass).toString();
        }
        catch (JSONException e) {
            Log.e("Json Body Err", e.getMessage());
            return "";
        }
    }

    public String sendQRJsonData(String qr) {
        try {
            return new JSONObject().put(ValuesClass.QRCode_TAG, qr).toString();
        }
        catch (JSONException e) {
            Log.e("Json Body Err", e.getMessage());
            return "";
        }
    }

    public void getPostData(Context context, String body, String url) {
        // The field is overwritten even when post fails, so a failed request leaves "" and not the
        // previous answer. The call blocks the calling thread until the server replies.
        ValuesClass.JsonString = post(body, url);
    }

    public void getQRPostData(Context context, String body, String url) {
        ValuesClass.JsonQRString = post(body, url);
    }

    /**
     * HttpURLConnection.getInputStream throws IOException for an error status such as 404, so such
     * a reply also gives "".
     */
    String post(String body, String url) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            con.setDoOutput(true);
            OutputStream out = con.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // The delimiter "\\A" matches only at the start of the input, so next() returns the
            // whole body as one token. An empty body has no token, which gives "".
            Scanner in = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A");
            String answer = in.hasNext() ? in.next() : "";
            in.close();
            return answer;
        }
        catch (IOException e) {
            // getMessage can be null, and String.valueOf turns that into the text "null".
            Log.e("Http Post Err", String.valueOf(e.getMessage()));
            return "";
        }
    }
}
