/*
 * Login screen: it takes three text fields, builds a JSON body through DataHttpConnector, and
 * posts it to sendLoginURL on a background task. Handling of the reply is timed, not driven by a
 * callback: onPostExecute schedules showLoginResult after 2 seconds and intenttimer after 3
 * seconds, so parsing VC.JsonString has a second's lead before the user ID is checked. On success
 * the three values are saved to shared preferences and DecoderActivity opens. Saved values refill
 * the fields on the next launch.
 */
package il.org.talvalor.qrchecker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    Button Login_BTN;
    EditText mirkaz_name;
    EditText mirkaz_user;
    EditText mirkaz_password;
    /**
     * Built on click and read by the background task, so it must be set before getJson runs.
     */
    String Json_body;
    ProgressDialog loading;
    boolean isDone;
    DataHttpConnector DHC;
    ValuesClass VC;
    SharedPreferences mSharePreference;
    SharedPreferences.Editor mEditor;
    /**
     * Copies of the field text taken at click time; intenttimer saves these, not whatever the
     * fields hold later.
     */
    String name,user,pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        DHC = new DataHttpConnector();
        VC = new ValuesClass();
        mirkaz_name = findViewById(R.id.mirNameET);
        setExternalFonts(mirkaz_name);
        mirkaz_user = findViewById(R.id.mirUserET);
        setExternalFonts(mirkaz_user);
        mirkaz_password = findViewById(R.id.mirPassET);
        setExternalFonts(mirkaz_password);
        Login_BTN = findViewById(R.id.chkBTN);
        Login_BTN.setOnClickListener(this);
        setExternalButtonFonts(Login_BTN);
        mSharePreference = getSharedPreferences(VC.Sharedpreference_name, MODE_PRIVATE);
        mEditor = mSharePreference.edit();
        // Runs after the preferences and editor are set up, because it reads the saved values from
        // them.
        editTextCHK();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.chkBTN:
                try {
                    name = mirkaz_name.getText().toString();
                    user = mirkaz_user.getText().toString();
                    pass = mirkaz_password.getText().toString();

                    // The check and the request run 200 ms after the tap, on the main thread's
                    // handler.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any field that is empty or only whitespace blocks the request; e.g.
                            // "  " trims to length 0. The values sent are the untrimmed ones.
                            if (name.trim().length() <= 0 || user.trim().length() <= 0 || pass.trim().length() <= 0){
                                Toast.makeText(LoginActivity.this,"נא להזין פרטים בכל השדות",Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                // The body must be built before getJson, since doInBackground
                                // reads Json_body.
                                Json_body = DHC.sendJsonData(name,user,pass);
                                getJson();
                                // execute returns at once, and onPostExecute runs on the main
                                // thread only after this runnable ends, so loading is set before
                                // intenttimer can dismiss it. The dialog cannot be cancelled;
                                // intenttimer closes it on both outcomes.
                                loading = ProgressDialog.show(LoginActivity.this, "טוען", "כניסה למערכת", false, false);
                            }
                        }
                    },200);
                }
                catch (Exception e){
                    Log.e("Onclick Method Err",e.getMessage());
                }

                break;
        }
    }

    public  void  setExternalFonts (EditText tv){
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/myfont.ttf");
        tv.setTypeface(tf);
    }
    public  void  setExternalButtonFonts (Button btn){
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/myfont.ttf");
        btn.setTypeface(tf);
    }

    /**
     * Only the POST runs off the main thread; the follow-up steps return to the main thread
     * through onPostExecute.
     */
    public void getJson (){
        class GetJson  extends AsyncTask<Void,Void,Void>{
            @Override
            protected  void onPreExecute(){
                super.onPreExecute();
            }
            @Override
            protected Void doInBackground(Void... voids) {
                 // Nothing is returned here; the later steps read the reply from VC.JsonString
                 // instead.
                 DHC.getPostData(LoginActivity.this, Json_body,VC.sendLoginURL);
                 return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Both delays start at the same moment, so showLoginResult runs about 2 s and
                // intenttimer about 3 s after the request ends.
                timer();
                intenttimer();
            }
        }
        GetJson GJ = new GetJson();
        GJ.execute();
    }

    /**
     * Reads the "sucsses" and "userID" keys. If parsing or either key fails, JsonUserID is reset
     * to empty so that intenttimer treats the login as failed.
     */
    public void showLoginResult(){
        try {
            JSONObject jo = new JSONObject(VC.JsonString);
            VC.JsonSucces = jo.getString("sucsses");
            VC.JsonUserID = jo.getString("userID");
        }

        catch (JSONException e){
            Log.e("Json Parse Err",e.getMessage());
            VC.JsonUserID = "";
        }

    }

    public void timer(){
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                    showLoginResult();

            }
        },2000);

    }

    public void intenttimer(){
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Accepts any user ID except the empty string and the text "null", which getString
                // gives for a JSON null.
                if(!"null".equals(VC.JsonUserID) && !"".equals(VC.JsonUserID)){

                    // Credentials are saved only after a successful login, so a wrong entry never
                    // overwrites the stored ones.
                    sharedLoginParams(name,user,pass);
                    Intent i = new Intent(LoginActivity.this, DecoderActivity.class);
                    loading.dismiss();
                    startActivity(i);
                }
                else {
                    // On failure the dialog still closes and the user stays on this screen to
                    // retry.
                    Toast.makeText(LoginActivity.this,"אחד מהפרטים שהזנתם לא נכונים",Toast.LENGTH_SHORT).show();
                    loading.dismiss();
                }

            }
        },3000);

    }

    public void sharedLoginParams(String name, String user, String pass){
        mEditor.putString(VC.SharedMirkazName,name);
        mEditor.putString(VC.SharedMirkazUser,user);
        mEditor.putString(VC.SharedMirkazPassword,pass);
        mEditor.commit();
    }

    /**
     * Refills the fields only when at least one of the three saved values is non-empty; then each
     * field gets its saved value, or empty for a missing key. If all three are empty, the fields
     * keep their layout defaults.
     */
    public void editTextCHK(){
        if (mSharePreference.getString(VC.SharedMirkazName,"").equals("") && mSharePreference.getString(VC.SharedMirkazUser,"").equals("") && mSharePreference.getString(VC.SharedMirkazPassword,"").equals("") ){}
        else {
            mirkaz_name.setText(mSharePreference.getString(VC.SharedMirkazName, ""), TextView.BufferType.EDITABLE);
            mirkaz_user.setText(mSharePreference.getString(VC.SharedMirkazUser,""),TextView.BufferType.EDITABLE);
            mirkaz_password.setText(mSharePreference.getString(VC.SharedMirkazPassword,""),TextView.BufferType.EDITABLE);
        }
    }

}
