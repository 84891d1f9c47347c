/*
 * Sends one JSON request to a fixed web service on a background thread and hands the reply text
 * back to the activity that started it. onPreExecute shows a progress dialog. doInBackground runs
 * fetchInBackground, which calls sendRequest to build a POST, PUT or GET for the stored path and
 * reads the reply into the shared result field. onPostExecute then runs handleResult on the UI
 * thread, which dismisses the dialog and passes the text and request code to the activity, which
 * must implement NoteCallback. As with any AsyncTask, each instance can be executed only once.
 */
package com.galvalin.activity.phone.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;

import com.galvalin.activity.phone.callbacks.NoteCallback;
import com.galvalin.activity.phone.prefs.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class WebServiceTask extends AsyncTask<JSONObject, Void, Void> {

    /**
     * Weak so that a running request does not keep a finished activity in memory; the background
     * and result steps check get() for null.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Written on the background thread and read in handleResult; it is null when the request
     * failed or was skipped.
     */
    private StringBuilder result;
    /**
     * Handed back unchanged to write so the activity can tell which request answered.
     */
    private int requestCode;
    private ProgressDialog progressDialog;
    private String path;
    private HttpMethod method;
    /**
     * When true, each parameter goes out as a header instead of the JSON body.
     */
    private boolean sendAsHeaders = false;

    public WebServiceTask(Activity activity, String path, int requestCode, HttpMethod method) {


        this.activityRef = new WeakReference<Activity>(activity);

        this.path = path;
        this.requestCode = requestCode;
        this.method = method;



    }

    /**
     * On any exception this returns null instead of throwing, so no partial text passes for a
     * response.
     */
    private StringBuilder sendRequest(JSONObject parameter, String methodPath, HttpMethod method) {
        StringBuilder stringBuilder = new StringBuilder();
        InputStream stream;
        InputStreamReader reader;
        BufferedReader br;
        String line;
        HttpUriRequest request;

        try {
            // Only POST and PUT receive the JSON body below. GET, or any other method, is built
            // with HttpGet and sends no body.
            if (method == HttpMethod.POST) {
                request = new HttpPost("https://api.notes-service.example/NetTextService.svc/" + methodPath);
            } else if (method == HttpMethod.PUT) {
                request = new HttpPut("https://api.notes-service.example/NetTextService.svc/" + methodPath);
            } else {
                request = new HttpGet("https://api.notes-service.example/NetTextService.svc/" + methodPath);
            }

            // This content type is set on every method, including a GET that carries no body.
            request.setHeader("Content-type", "application/json");


            if (parameter != null) {

                Logger.info(parameter.toString());
                if (sendAsHeaders) {
                    // Each top-level key becomes a header whose value is the value's toString; a
                    // key that throws is skipped and the remaining keys are still sent.
                    Iterator<String> keys = parameter.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        try {
                            Object v = parameter.get(k);
                            String value = v.toString();
                            request.setHeader(k, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The whole object is sent as a UTF-8 JSON body; for GET no entity is
                    // attached, so the parameters are not sent.
                    StringEntity params = new StringEntity(parameter.toString(), "UTF-8");
                    params.setContentType("application/json");
                    if (method == HttpMethod.POST) {
                        ((HttpPost) request).setEntity(params);
                    } else if (method == HttpMethod.PUT) {
                        ((HttpPut) request).setEntity(params);
                    }
                }
            }
            DefaultHttpClient hc = new DefaultHttpClient();
            HttpResponse response = hc.execute(request);
            stream = response.getEntity().getContent();
            reader = new InputStreamReader(stream);
            br = new BufferedReader(reader);
            // readLine strips line breaks, so a multi-line reply is joined into one line, e.g.
            // "a\nb" becomes "ab".
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            logResponse(stringBuilder.toString());
            // Releases what is left of the entity before this call's own client shuts down its
            // connections; every call builds a new client.
            response.getEntity().consumeContent();
            hc.getConnectionManager().shutdown();

        } catch (Exception e) {
            System.out.println(e);
            return null;
        }

        return stringBuilder;
    }

    // Logs long responses in chunks of 4000 characters
    private void logResponse(String str) {
        // A 9000-character reply is logged as 4000, 4000 and 1000 characters, one recursion per
        // chunk.
        if (str.length() > 4000) {
            Logger.info(str.substring(0, 4000));
            logResponse(str.substring(4000));
        } else {
            Logger.info(str);
        }
    }

    protected Void fetchInBackground(JSONObject... jsonObject) {


        try {
            // If the activity has already been collected, no request is sent and result stays
            // null.
            Activity activity = activityRef.get();
            if (activity != null) {
                if (Looper.getMainLooper() == null)
                    Looper.prepare();
                // Executing with no argument sends no parameters; when several objects are passed,
                // only the first is used.
                if (jsonObject.length == 0) {
                    result = sendRequest(null, path, this.method);
                } else {
                    result = sendRequest(jsonObject[0], path, this.method);
                }

            }

        } catch (Exception e) {
            // Errors are only logged here; handleResult then sees whatever result holds.
            Logger.error("Async task " + path + "  " + e.toString());

        }
        return null;
    }

    protected void handleResult(Void voids) {
        super.onPostExecute(voids);

        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
        try {
            // An empty reply calls neither write nor reset. A null result throws on toString and
            // lands in the catch, so the activity gets reset instead of write.
            if (!result.toString().equals("")) {

                if (activityRef.get() != null)
                    ((NoteCallback) activityRef.get()).write(result, requestCode);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            if (activityRef.get() != null)
                ((NoteCallback) activityRef.get()).reset();
        }

    }

    @Override
    protected Void doInBackground(JSONObject... jsonObjects) {
        return fetchInBackground(jsonObjects);
    }

    @Override
    protected void onPostExecute(Void voids) {
        handleResult(voids);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the request starts; handleResult dismisses it.
        progressDialog = ProgressDialog.show(activityRef.get(), "", "Loading...", true);
    }
}
