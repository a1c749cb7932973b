/*
 * Shows the canceled-result screen. On creation it reads the stored QR reply from ValuesClass and
 * pulls the cancel field out of that JSON with showJsonResult. It then puts that value in a text
 * view, and the back button returns to DecoderActivity.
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

public class CanceledACT extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_canceled);

        ValuesClass VC = new ValuesClass();
        String result;
        // An empty reply skips parsing and shows "No Result". Any other string, even one that is
        // not JSON, goes through showJsonResult, which gives the same text when parsing fails.
        if (!"".equals(VC.JsonQRString)) result = showJsonResult(VC.JsonQRString);
        else result = "No Result";

        TextView canceledTitle;
        TextView canceledNumber;
        TextView  canceledValue;
        canceledTitle = findViewById(R.id.CanceledTV);
        canceledNumber = findViewById(R.id.CanNumTV);
        canceledValue = findViewById(R.id.CanTVInput);
        // Only the value view gets new text; the title and number views keep what the layout sets.
        canceledValue.setText(result);
        Button BackBTN = findViewById(R.id.BackBTN);

        BackBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CanceledACT.this, DecoderActivity.class);
                startActivity(i);
            }
        });
    }



    /**
     * Returns the value under QrCancelREC_TAG, or "No Result" when the string is not a JSON object
     * or lacks that key. The JSONException is logged and not rethrown, so callers always get a
     * string.
     */
    public static String showJsonResult(String Result) {

        String r = "No Result";
        ValuesClass val = new ValuesClass();
        try {
            JSONObject jo = new JSONObject(Result);
            r = jo.getString(val.QrCancelREC_TAG);

        }
        catch (JSONException e) {
            Log.e("Fragment Err",e.getMessage());
        }
        return r;
    }

}
