/*
 * Info screen whose single round button sets a flag in the app's private shared preferences and
 * then opens LoginActivity.
 */
package il.org.talvalor.qrchecker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import at.markushi.ui.CircleButton;

public class InfoActivity extends AppCompatActivity implements View.OnClickListener {

    CircleButton CancelBTN;
    ValuesClass VC;
    SharedPreferences sharedpref;
    /**
     * The editor is made once in onCreate and reused by onClick, so onCreate must run before any
     * click.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        VC =new ValuesClass();

        CancelBTN = findViewById(R.id.cancelBTN);

        CancelBTN.setOnClickListener(this);

        sharedpref =getSharedPreferences(VC.Sharedpreference_name,MODE_PRIVATE);
        editor = sharedpref.edit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {

            case R.id.cancelBTN:
                // Sets the SharedBooleanCkeck flag to true; commit writes synchronously, so the
                // flag is stored before LoginActivity starts.
                editor.putBoolean(VC.SharedBooleanCkeck, true);
                editor.commit();

                Intent i = new Intent(this,LoginActivity.class);
                startActivity(i);
        }
    }
}
