/*
 * Shows the not-exist message screen; its back button opens DecoderActivity.
 */
package il.org.talvalor.qrchecker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class notExistACT extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_not_exist);
        TextView errTV = findViewById(R.id.ErrTV);
        Button BackBTN = findViewById(R.id.BackBTN);
        BackBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new DecoderActivity without finishing this one, so this screen stays on
                // the back stack.
                Intent i = new Intent(notExistACT.this, DecoderActivity.class);
                startActivity(i);
            }
        });
    }
}
