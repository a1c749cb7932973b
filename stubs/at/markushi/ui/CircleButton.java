package at.markushi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the CircleButton of the at.markushi.ui library, which no reachable registry
 * serves: a plain clickable button with its word on it.
 */
public class CircleButton extends Button {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
