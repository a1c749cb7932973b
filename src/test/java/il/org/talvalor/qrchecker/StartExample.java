package il.org.talvalor.qrchecker;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the host here. With the ticketing-server stand-in started and the app
 * pointed at it (AppTest), launches SplashActivity, lets the splash delay pass and prints the
 * screen that opens. Run by the README's start command, not by the plain test run.
 */
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3000);
        System.out.println("SplashActivity opened " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
