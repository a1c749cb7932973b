package il.org.talvalor.qrchecker;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ticketing.TicketingServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the ticketing-server stand-in on localhost. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    TicketingServer server;

    @Before
    public void startServer() throws IOException {
        server = new TicketingServer(0);
        ValuesClass.sendLoginURL = server.url(ValuesClass.sendLoginURL);
        ValuesClass.sendQRURL = server.url(ValuesClass.sendQRURL);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets a request under way finish, then lets ms of the main looper's delays pass. */
    static void pass(long ms) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Opens the screen that from started, as the app does, once it is seen to be screen. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
