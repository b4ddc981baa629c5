/*
 * Runs the login screen, which verifies a mobile number and code against the sign-in server and
 * then opens SplashActivity. onCreate first fires an update check (getVersion), then reads an
 * activity-private "isLogin" flag and goes straight to SplashActivity if it is 1. The enter button
 * calls sendcode, whose success handler stores the returned reference code in token, opens
 * SplashActivity, sets the flag, then calls insertData, which posts the number and token to the
 * backend. Every request is queued on RequestQueueSingleton, so the responses arrive later on the
 * callbacks.
 */
package com.solberix.khore.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solberix.khore.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity
{
    private static final String TAG = null;
    public EditText editMobile;
    public EditText editauthCode;
    String mobile_no;
    /**
     * Holds the reference code from a successful verification; insertData reads this field, so it
     * stays null until sendcode's success handler has set it.
     */
    String token = null;
    /**
     * Starts at 11 and is replaced by the server's CurrentVersion when getVersion gets a response.
     */
    int versionCode = 11;

	private Button btnClear;
    TextView downloadPercent;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        editMobile=(EditText)findViewById(R.id.editMobileNo);
        editauthCode=(EditText)findViewById(R.id.editAuthCode);

        // The update check runs asynchronously, so its dialog can appear after the login flag has
        // already been checked.
        getVersion();

        // Uses the same activity-private preferences file that sendcode's success handler writes
        // to; getInt falls back to 0 when the flag has never been stored, so a first launch stays
        // on this screen.
        SharedPreferences sharedPref = LoginActivity.this.getPreferences(Context.MODE_PRIVATE);
        long isLogin = sharedPref.getInt("isLogin",0);

        if(isLogin == 1)
        {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            startActivity(intent);
        }


        Button button = (Button) findViewById(R.id.enterbutton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap sends a new verification request.
                sendcode();
            }
        });
	}

    /**
     * Builds the verification URL from the two input fields, queues it, and on a response whose
     * status is "0" logs the user in.
     */
    private void sendcode()
    {
        int app_code = 1478;
        String user_number = editMobile.getText().toString();
        String authentication_code = editauthCode.getText().toString();

        // Both user inputs go through Uri.encode, so a number typed as "0912 345" is sent as
        // "0912%20345" and cannot break the query string.
        String verifyUrl = getString(R.string.signInServer) + "api/v2/authentication/reference_code?user_number=" + Uri.encode(user_number) +
                "&service_code=" + app_code + "&product_code=13960613&pin=" + Uri.encode(authentication_code);

        // A JSONException from put is only printed, so the request is still sent with whatever
        // keys were added.
        JSONObject params = new JSONObject();
        try {
            params.put("mobile_number", user_number);
            params.put("app_code", app_code);
            params.put("authentication_code", authentication_code);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest verifyRequest = new JsonObjectRequest
                (Request.Method.GET, verifyUrl, params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Only status "0" counts as success; any other status falls
                                    // through silently, with no message to the user.
                                    if(response.getString("status").equals("0")) {
                                        // Must be set before insertData runs, because insertData
                                        // reads the token field rather than taking it as an
                                        // argument.
                                        token = response.getString("reference_code");

                                        Context context = LoginActivity.this;
                                        CharSequence text = "به اپلیکیشن کفشدوزک خوش آمدید";
                                        int duration = Toast.LENGTH_LONG;

                                        Toast toast = Toast.makeText(context, text, duration);
                                        toast.show();
                                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                                        startActivity(intent);


                                        // commit writes the flag synchronously, so onCreate will
                                        // see isLogin == 1 on the next launch of this activity.
                                        SharedPreferences sharedPref = LoginActivity.this.getPreferences(Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putInt("isLogin",1);
                                        editor.commit();
                                        insertData();
                                    }

                                } catch (JSONException e) {
                                    // A response without "status" or "reference_code" ends up here
                                    // and only prints the stack trace.
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and HTTP error statuses both reach this listener.
                        Context context = LoginActivity.this;
                        CharSequence text = "خطا در برقراری سرور لطفا چند دقیقه دیگر تلاش نمایید";
                        int duration = Toast.LENGTH_LONG;

                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();
                    }
                });
        RequestQueueSingleton.getInstance(this).addToRequestQueue(verifyRequest);
    }

    /**
     * Posts the phone number and the token stored by sendcode to the backend; it is only called
     * from sendcode's success handler.
     */
    private void insertData()
    {
        String insertUrl = getString(R.string.backendServer) + "Api/getNewUserPostData.php";
        JSONObject params = new JSONObject();
        try {
            // Reads the text field again at call time, so an edit made while verification was
            // pending would be sent here.
            params.put("phoneNumber",editMobile.getText().toString());
            params.put("token",token);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest insertRequest = new JsonObjectRequest
                (Request.Method.POST, insertUrl, params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // The success branch does nothing; the user only hears about a
                                    // failure through the error listener's toast.
                                    if (response.getString("status").equals("0")) {

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Context context = LoginActivity.this;
                        CharSequence text = "خطا در برقراری سرور لطقا چند دقیقه دیگر تلاش نمایید";
                        int duration = Toast.LENGTH_LONG;

                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();
                    }
                });
        RequestQueueSingleton.getInstance(this).addToRequestQueue(insertRequest);

    }

    /**
     * Asks the backend for the current version and, if it is above 10, shows a dialog pointing to
     * where a new version can be downloaded.
     */
    private void getVersion()
    {
        String versionUrl = getString(R.string.backendServer) + "Api/hasupdate.php";
        JSONObject params = new JSONObject();
        try {
            params.put("CurrentVersion", null);
            params.put("url",null);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest versionRequest = new JsonObjectRequest
                (Request.Method.POST, versionUrl, params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Overwrites the field; a response of 12 shows the dialog,
                                    // while 10 or a lower value shows nothing, and a missing key
                                    // skips to the catch.
                                    versionCode = response.getInt("CurrentVersion");

                                    if(versionCode >10) {
                                        new AlertDialog.Builder(LoginActivity.this)
                                                .setTitle("دانلود نسخه جدید")
                                                .setMessage("برای دریافت آخرین نسخه کفشدوزک به آدرس http://downloads.example/kafshdoozak.html مراجعه نمایید و یا از مارکت نمونه دانلود نمایید")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    // The positive button only shows a toast with empty
                                                    // text; the dialog closes when it is pressed.
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Toast toast = Toast.makeText(LoginActivity.this, "", Toast.LENGTH_LONG);
                                                        toast.show();
                                                    }
                                                })
                                                .show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Context context = LoginActivity.this;
                        CharSequence text = "خطا در برقراری سرور لطقا چند دقیقه دیگر تلاش نمایید";
                        int duration = Toast.LENGTH_LONG;

                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();
                    }
                });
        RequestQueueSingleton.getInstance(this).addToRequestQueue(versionRequest);

    }

}
