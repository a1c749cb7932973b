/*
 * Shows the realized-result screen from its layout alone, without reading the reply; the back
 * button starts DecoderActivity.
 */
package il.org.talvalor.qrchecker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RealizedACT extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_realized);

        TextView realizedTitle;
        // The title keeps the text set in the layout.
        realizedTitle = findViewById(R.id.RealizedTV);
        Button BackBTN = findViewById(R.id.BackBTN);

        BackBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts DecoderActivity without finishing this activity.
                Intent i = new Intent(RealizedACT.this, DecoderActivity.class);
                startActivity(i);
            }
        });
    }
}
