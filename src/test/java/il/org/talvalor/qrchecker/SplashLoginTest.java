/*
 * Drives the splash, first-run info and login screens under Robolectric against the local server.
 * splash builds SplashActivity, lets 3000 ms of looper time pass and requires it to be finishing.
 * click fills the three login fields and presses the check button, and login then lets the request
 * and the delays that follow it run. The "mySharedPref" preferences, read here through prefs, hold
 * the IsDone flag that decides between the info and login screens, and the saved login fields.
 */
package il.org.talvalor.qrchecker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashLoginTest extends AppTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
    }

    static Activity splash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3000);
        // The splash must finish itself after starting the next screen, so back does not return to
        // it.
        assertTrue(splash.isFinishing());
        return splash;
    }

    static LoginActivity click(String name, String user, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mirNameET)).setText(name);
        ((EditText) login.findViewById(R.id.mirUserET)).setText(user);
        ((EditText) login.findViewById(R.id.mirPassET)).setText(pass);
        login.findViewById(R.id.chkBTN).performClick();
        return login;
    }

    static LoginActivity login(String name, String user, String pass) throws InterruptedException {
        LoginActivity login = click(name, user, pass);
        // As in ScanTest, the second pass waits for a request that a delay in the first pass may
        // have queued, giving 3200 ms of looper time in all.
        pass(200);
        pass(3000);
        return login;
    }

    @Test
    public void splashOpensInfoOnAFirstRunAndLoginOnceItIsDone() throws Exception {
        next(splash(), InfoActivity.class);
        // commit writes the flag synchronously, so the second splash reads true.
        prefs().edit().putBoolean("IsDone", true).commit();
        next(splash(), LoginActivity.class);
    }

    @Test
    public void infoButtonSavesIsDoneAndOpensLogin() throws Exception {
        InfoActivity info = next(splash(), InfoActivity.class);
        info.findViewById(R.id.cancelBTN).performClick();
        assertTrue(prefs().getBoolean("IsDone", false));
        next(info, LoginActivity.class);
    }

    @Test
    public void validLoginSavesTheDetailsAndOpensTheScanner() throws Exception {
        next(login("שער ראשי", "gate1", "1234"), DecoderActivity.class);
        // A fresh LoginActivity shows the fields that the valid login saved.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("שער ראשי", text(again, R.id.mirNameET));
        assertEquals("gate1", text(again, R.id.mirUserET));
        assertEquals("1234", text(again, R.id.mirPassET));
    }

    @Test
    public void aReplySlowerThanTheDelaysIsWaitedFor() throws Exception {
        CountDownLatch reply = new CountDownLatch(1);
        // This task holds AsyncTask's serial executor until reply is counted down, so any task
        // queued behind it there cannot finish during the idle below.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try { reply.await(); } catch (InterruptedException e) { }
        });
        // JsonUserID is static and survives between tests, so it is cleared to keep an earlier
        // login's value from looking like a reply.
        ValuesClass.JsonUserID = "";
        LoginActivity login = click("שער ראשי", "gate1", "1234");
        // Four seconds of looper time pass with no reply, more than the 3200 ms that login allows
        // elsewhere. The screen must still open once the reply comes.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        reply.countDown();
        pass(3000);
        next(login, DecoderActivity.class);
    }

    @Test
    public void wrongPasswordShowsItsToastAndOpensNothing() throws Exception {
        // The server finds no account for these details and answers sucsses false.
        LoginActivity login = login("שער ראשי", "gate1", "4321");
        assertEquals("אחד מהפרטים שהזנתם לא נכונים", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAskToFillThemAndSendNothing() throws Exception {
        login("", "", "");
        assertEquals("נא להזין פרטים בכל השדות", ShadowToast.getTextOfLatestToast());
        // No loading dialog was ever shown, which shows that no request was started.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
