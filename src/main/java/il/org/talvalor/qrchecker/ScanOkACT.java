/*
 * Shows the details of an accepted ticket scan. On creation it finds nine text views, then reads
 * the JSON reply kept in the shared static ValuesClass.JsonQRString. An empty reply fills every
 * view with the text "null" and shows an error toast. Any other reply goes to showJsonResult,
 * which pulls the event details out of it and fills the views through showTextViewResult. The
 * reply is read only once, in onCreate, so it must be stored before this screen opens. The back
 * button returns to DecoderActivity.
 */
package il.org.talvalor.qrchecker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanOkACT extends AppCompatActivity {
    /**
     * Values parsed from the reply's event details; each one feeds the text view with the same
     * name plus TV.
     */
    String eventName;
    String eventDate;
    String eventTime;
    String eventSeat;
    /**
     * Filled from the reply's row key.
     */
    String eventLine;
    /**
     * Filled from the reply's room key.
     */
    String eventCat;
    String eventUserName;
    String eventFamily;
    String eventPayment;

    TextView eventNameTV;
    TextView eventDateTV;
    TextView eventTimeTV;
    TextView eventSeatTV;
    TextView eventLineTV;
    TextView eventCatTV;
    TextView eventUserNameTV;
    TextView eventFamilyTV;
    TextView eventPaymentTV;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.msg_accept);

        ValuesClass vc = new ValuesClass();

        // finding the right view
        eventNameTV = findViewById(R.id.eventName);
        eventDateTV = findViewById(R.id.eventDate);
        eventTimeTV = findViewById(R.id.eventTime);
        eventSeatTV = findViewById(R.id.eventSeat);
        eventLineTV = findViewById(R.id.eventLine);
        eventCatTV = findViewById(R.id.eventCat);
        eventUserNameTV = findViewById(R.id.eventUser);
        eventFamilyTV = findViewById(R.id.eventFamily);
        eventPaymentTV = findViewById(R.id.eventPayment);



        // Both branches write to the text views, so the view lookups above must run first or these
        // calls hit null fields.
        if (!"".equals(ValuesClass.JsonQRString)) {
            showJsonResult(ValuesClass.JsonQRString);
        } else {
            showTextViewResultNull();
            Toast.makeText(this, "בעייה בהורדת נתונים", Toast.LENGTH_SHORT).show();

        }
        Button BackBTN = findViewById(R.id.BackBTN);
        BackBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new DecoderActivity without finishing this one, so this screen stays on
                // the back stack beneath it.
                Intent i = new Intent(ScanOkACT.this, DecoderActivity.class);
                startActivity(i);
            }
        });
    }

    public void showJsonResult(String result) {

        // The tag fields are static, so reading them through this instance gets the same shared
        // values.
        ValuesClass vc = new ValuesClass();
        JSONObject jo;

        try {
            jo = new JSONObject(result);

            // The outer reply holds the details under eventDetails; that value is taken as text
            // and parsed a second time before the nine keys are read from it.
            String EventDTL = jo.getString(vc.QrEventDtl_TAG);
            JSONObject jobj = new JSONObject(EventDTL);
            eventName = jobj.getString(vc.EventName_TAG);
            eventDate = jobj.getString(vc.EventDate_TAG);
            eventTime = jobj.getString(vc.EventTime_TAG);
            eventSeat = jobj.getString(vc.EventSeat_TAG);
            eventLine = jobj.getString(vc.EventRow_TAG);
            eventCat = jobj.getString(vc.EventRoom_TAG);
            eventUserName = jobj.getString(vc.EventFName_TAG);
            eventFamily = jobj.getString(vc.EventLName_TAG);
            eventPayment = jobj.getString(vc.EventPayment_TAG);
            // Reached only when every key is present. One missing key throws first, and the catch
            // shows the placeholders and the error toast.
            showTextViewResult();

        } catch (JSONException e) {
            // Any JSON failure lands here, whether the reply is malformed or a single key is
            // missing. Fields assigned before the throw keep their values, but only the
            // placeholders are shown.
            Log.e("FragmentOK Err",e.getMessage());
            showTextViewResultNull();
            Toast.makeText(this, "בעייה בהורדת נתונים", Toast.LENGTH_SHORT).show();
        }
    }

    public void showTextViewResult() {
        eventNameTV.setText(eventName);
        eventDateTV.setText(eventDate);
        eventTimeTV.setText(eventTime);
        eventSeatTV.setText(eventSeat);
        eventLineTV.setText(eventLine);
        eventCatTV.setText(eventCat);
        eventUserNameTV.setText(eventUserName);
        eventFamilyTV.setText(eventFamily);
        eventPaymentTV.setText(eventPayment);
    }
    /**
     * Fallback display that writes the literal text "null" into all nine views. It is used both
     * for an empty reply and for a parse failure.
     */
    public void showTextViewResultNull() {
        eventNameTV.setText("null");
        eventDateTV.setText("null");
        eventTimeTV.setText("null");
        eventSeatTV.setText("null");
        eventLineTV.setText("null");
        eventCatTV.setText("null");
        eventUserNameTV.setText("null");
        eventFamilyTV.setText("null");
        eventPaymentTV.setText("null");
    }
}
