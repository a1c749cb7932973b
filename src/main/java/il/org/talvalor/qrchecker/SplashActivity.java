/*
 * Shows a splash layout for three seconds, then routes on a flag stored in shared preferences. It
 * opens LoginActivity when the saved IsDone key is true and InfoActivity otherwise, finishing the
 * splash either way.
 */
package il.org.talvalor.qrchecker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    boolean connected;
    SharedPreferences sharedpref;
    boolean Isdone;
    ValuesClass VC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        VC = new ValuesClass();
        sharedpref = getSharedPreferences(VC.Sharedpreference_name, Context.MODE_PRIVATE);
        // Read once, before the delay; it falls back to false when the key was never written, so a
        // first run goes to InfoActivity.
        Isdone = sharedpref.getBoolean(VC.SharedBooleanCkeck, false);
        // Multiplied by 1000 below, giving the 3000 ms delay that postDelayed expects.
        int secondsDelayed = 3;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Isdone) {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                    // Finishing keeps the back button from returning to the splash.
                    finish();
                } else {
                    if (!Isdone) {
                        Intent i = new Intent(SplashActivity.this, InfoActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        }, secondsDelayed * 1000);
    }
}
