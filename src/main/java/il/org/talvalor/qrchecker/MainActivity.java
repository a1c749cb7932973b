/*
 * Sends a scanned QR string to the server and routes to a result screen. onCreate takes the string
 * from VC.getQrResultSt. After 1 second GET_timer builds the body and starts the background POST
 * to sendQRURL. onPostExecute waits another 2 seconds before checkResult parses VC.JsonQRString
 * and opens notExistACT, ScanOkACT, CanceledACT, RealizedACT or ErrorACT. The loading dialog opens
 * in onPreExecute and checkResult closes it.
 */
package il.org.talvalor.qrchecker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


    ValuesClass VC;
    Intent intent;
    DataHttpConnector DHC;
    ProgressDialog loading;
    String recievedQRString;
    String Json_body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DHC = new DataHttpConnector();
        // Read once here; GET_timer sends this copy, though it logs a fresh read.
        recievedQRString = VC.getQrResultSt();
        GET_timer();

    }

    public void getJson (){
        class GetJson  extends AsyncTask<Void,Void,Void> {
            @Override
            protected  void onPreExecute(){
                super.onPreExecute();

                // The dialog cannot be cancelled, so the user waits until checkResult dismisses
                // it.
                loading = ProgressDialog.show(MainActivity.this, "טוען נתונים", "תמתין בבקשה ...", false, false);
            }
            @Override
            protected Void doInBackground(Void... voids) {
                DHC = new DataHttpConnector();

                DHC.getQRPostData(MainActivity.this, Json_body,VC.sendQRURL);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                timer();
            }
        }

        GetJson GJ = new GetJson();
        GJ.execute();
    }

    /**
     * Tests the message by substring in a fixed order, so the first matching tag wins; e.g. a
     * message holding both the not-exist and cancel tags opens notExistACT. The success flag
     * counts only when no tag matches and it equals "false" exactly; otherwise no screen opens.
     */
    public void checkResult(){
        String MSG;
        String Scss;
        try {
            JSONObject jo = new JSONObject(VC.JsonQRString);

            MSG = jo.getString(VC.QrMessage_TAG);
            Scss = jo.getString(VC.QrSucsses_TAG);
            Log.e("MSG",MSG);

            if (MSG.contains(VC.QrnotExist_TAG)){
                intent = new Intent(this, notExistACT.class);
                startActivity(intent);
            }
            else if(MSG.contains(VC.Qrscanok_TAG)){
                intent = new Intent(this, ScanOkACT.class);
                startActivity(intent);
            }
            else if (MSG.contains(VC.QrCancel_TAG)){
                intent = new Intent(this, CanceledACT.class);
                startActivity(intent);
            }
            else if (MSG.contains(VC.QrExecuted_TAG)){
                intent = new Intent(this, RealizedACT.class);
                startActivity(intent);
            }
            else if ("false".equals(Scss)){
                intent = new Intent(this, ErrorACT.class);
                startActivity(intent);
            }

            // Runs whether or not a branch matched, so the dialog always closes after a successful
            // parse.
            loading.dismiss();

        }
        catch (JSONException e){
              // A missing message or success key also lands here, so no result screen opens.
              Log.e("checkResult Err",e.getMessage());
              loading.dismiss();
        }

    }

    public void timer(){
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
               checkResult();
            }
        },2000);

    }

    public void GET_timer(){
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                Log.e("QR Result String",VC.getQrResultSt());
                Json_body = DHC.sendQRJsonData(recievedQRString);
                Log.e("Json Body",Json_body);
                getJson();
            }
        },1000);

    }
}
