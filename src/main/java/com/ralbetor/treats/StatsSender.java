/*
 * Registers and unregisters this device's GCM registration id with the app server through
 * form-encoded POSTs. Each step is reported with MessageBroadcaster, and the outcome is recorded
 * with GCMRegistrar.setRegisteredOnServer. register retries up to five times with sleeps that grow
 * exponentially, and both methods block the calling thread. post does the HTTP work and turns any
 * status other than 200 into an IOException.
 */
package com.ralbetor.treats;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class StatsSender {

    /**
     * Shared by all register calls to randomize the first delay.
     */
    private static final Random random = new Random();

    /**
     * On IOException the registered-on-server flag is left unchanged and only the error message is
     * broadcast.
     */
    static void unregister(final Context context, final String regId) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);

        try {
            String serverUrl = "https://www.perks-service.example/android/GCM/register.php/unregister";

            post(serverUrl, params);
            GCMRegistrar.setRegisteredOnServer(context, false);
            MessageBroadcaster.send(context, "", context.getString(R.string.server_unregistered));
        } catch (IOException ex) {
            MessageBroadcaster.send(context, "", context.getString(R.string.server_unregister_error, ex.getMessage()));
        }
    }

    static void register(final Context context, final String deviceId, final String regId, final String regUserType) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", deviceId);
        params.put("regId", regId);
        params.put("is_merchant", regUserType);

        // Exponential backoff starting between 2 and 3 seconds
        long backoff = 2000 + random.nextInt(1000);
        
        // Worked example: a start of 2500 ms gives sleeps of 2500, 5000, 10000 and 20000 ms after
        // attempts one to four, 37.5 s in all. The fifth failure causes no further sleep.
        int i = 1;
        while (i <= 5) {
            try {
                // The message carries the attempt number and the total of five.
                MessageBroadcaster.send(context, "",
                        context.getString(R.string.server_registering, i, 5));

                String serverUrl = "https://www.perks-service.example/android/GCM/register.php";

                post(serverUrl, params);
                GCMRegistrar.setRegisteredOnServer(context, true);
                MessageBroadcaster.send(context, "", context.getString(R.string.server_registered));
                return;
            }
            catch (IOException e) {
                if (i == 5) {
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Restores the interrupt status and gives up without broadcasting the error
                    // message.
                    Thread.currentThread().interrupt();
                    return;
                }
                
                backoff *= 2;
                i++;
            }
        }

        // This is reached only after the fifth failed attempt.
        MessageBroadcaster.send(context, "", context.getString(R.string.server_register_error, 5));
    }

    private static void post(String endpoint, Map<String, String> params) throws IOException {
        URL url;
        try {
            url = new URL(HttpJsonClient.mapUrl(endpoint));
        } catch (MalformedURLException e) {
            // A bad URL is reported as an unchecked exception, which the IOException handlers in
            // register and unregister do not catch.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        // Builds key=value pairs joined by '&', with values URL-encoded as UTF-8; for example, a
        // device_id of "a b" becomes device_id=a+b. The pair order follows HashMap iteration and
        // is not fixed.
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            String value = param.getValue();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(value != null ? URLEncoder.encode(value, "UTF-8") : value);
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        byte[] bytes = body.getBytes();
        HttpURLConnection connection = null;
        
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // The declared length must equal the number of bytes written below.
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            
            // Reading the status completes the request, and any code other than 200 becomes an
            // IOException that register retries.
            int status = connection.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            // Disconnect runs whether the post succeeded or threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
