/*
 * Shows the error screen: it parses the stored QR reply, puts its error field in a text view, and
 * sends the back button to DecoderActivity.
 */
package il.org.talvalor.qrchecker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorACT extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_error);
        ValuesClass vc = new ValuesClass();

        // Starts empty, so a reply that fails to parse or has no error key leaves the text view
        // blank instead of stopping the screen.
        String errorMSG = "";
        try {
            JSONObject jobj = new JSONObject(vc.JsonQRString);
            errorMSG = jobj.getString(vc.QrError_TAG);
        }
        catch (JSONException e){
            Log.e("Erro Fragment",e.getMessage());
        }
        TextView errTV = findViewById(R.id.ErrTV);
        errTV.setText(errorMSG);

        Button BackBTN = findViewById(R.id.BackBTN);

        BackBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts DecoderActivity without finishing this activity.
                Intent i = new Intent(ErrorACT.this, DecoderActivity.class);
                startActivity(i);
            }
        });
    }


}
