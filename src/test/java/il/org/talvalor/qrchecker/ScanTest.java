/*
 * Checks the scanning flow under Robolectric. A camera frame with a drawn QR code is decoded and
 * handed on, and MainActivity's request to the local ticketing server opens the screen that
 * matches the answer. main stores the code as DecoderActivity would, builds MainActivity, and lets
 * the requests and delays run. check then asserts which activity was started. AppTest starts a
 * fresh server for each test, so a ticket marked used in one test stays used only within that
 * test.
 */
package il.org.talvalor.qrchecker;

import android.Manifest;
import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTest {

    /** Hands the code on as DecoderActivity does and lets MainActivity check it. */
    static MainActivity main(String code) throws InterruptedException {
        ValuesClass.setQrResultSt(code);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two passes give 3000 ms of looper time in all. Each pass first waits for AsyncTask's
        // serial executor, so a request queued by a delay that elapses in the first pass is waited
        // for in the second.
        pass(1000);
        pass(2000);
        return main;
    }

    /** The screen that MainActivity opens for the code. */
    static <T extends Activity> T check(String code, Class<T> screen) throws InterruptedException {
        return next(main(code), screen);
    }

    @Test
    public void aFrameWithAQrCodeHandsTheCodeOnAndOpensTheCheck() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DecoderActivity decoder = Robolectric.buildActivity(DecoderActivity.class).setup().get();
        // 640*480*3/2 = 460800 bytes is the NV21 size for a 640x480 preview: 307200 luminance
        // bytes, then 153600 chroma bytes. Left all zero, the frame is uniformly dark, so no code
        // is found and nothing is started.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        shadowOf(decoder.camera).invokePreviewCallback(frame);
        assertNull(shadowOf(decoder).getNextStartedActivity());
        BitMatrix code = new QRCodeWriter().encode("TKT-1001", BarcodeFormat.QR_CODE, 640, 480);
        for (int y = 0; y < 480; y++) {
            // Only the luminance plane is drawn: dark modules 0, light 255. The chroma bytes stay
            // zero, and the luminance source ignores them.
            for (int x = 0; x < 640; x++) frame[y * 640 + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        shadowOf(decoder.camera).invokePreviewCallback(frame);
        assertEquals("TKT-1001", ValuesClass.getQrResultSt());
        next(decoder, MainActivity.class);
    }

    @Test
    public void eachAnswerOpensItsScreen() throws Exception {
        // The same ticket is used twice on purpose. The first scan marks TKT-1001 used on the
        // server, so the second scan gets "executed" and opens RealizedACT, which makes the order
        // of these lines matter.
        check("TKT-1001", ScanOkACT.class);
        check("TKT-1001", RealizedACT.class);
        check("TKT-1003", CanceledACT.class);
        check("TKT-9999", notExistACT.class);
        // An empty code makes the server reply with an error, and that reply opens ErrorACT.
        check("", ErrorACT.class);
    }

    @Test
    public void anAcceptedTicketShowsItsNineDetails() throws Exception {
        ScanOkACT ok = check("TKT-1001", ScanOkACT.class);
        int[] ids = {R.id.eventName, R.id.eventDate, R.id.eventTime, R.id.eventSeat, R.id.eventLine,
                R.id.eventCat, R.id.eventUser, R.id.eventFamily, R.id.eventPayment};
        String[] details = new String[ids.length];
        for (int i = 0; i < ids.length; i++) details[i] = text(ok, ids[i]);
        assertEquals(Arrays.asList("ערב מחול", "24/12/2026", "20:30", "12", "7", "אולם גדול", "דנה", "לוי", "אשראי"),
                Arrays.asList(details));
    }

    @Test
    public void aCanceledTicketShowsItsReceiptAndAnErrorTheServersText() throws Exception {
        assertEquals("RC-55012", text(check("TKT-1003", CanceledACT.class), R.id.CanTVInput));
        // The expected text is the message the server raises for an empty code, so ErrorACT is
        // shown to display the server's own error text.
        assertEquals("לא התקבל קוד לבדיקה", text(check("", ErrorACT.class), R.id.ErrTV));
    }

    @Test
    public void backOnEachResultScreenOpensTheScanner() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(ScanOkACT.class, CanceledACT.class, RealizedACT.class, notExistACT.class, ErrorACT.class)) {
            // The result screens are built without an intent, so the back button is tested apart
            // from any answer.
            Activity result = Robolectric.buildActivity(screen).setup().get();
            result.findViewById(R.id.BackBTN).performClick();
            next(result, DecoderActivity.class);
        }
    }

    @Test
    public void anUnreadableAnswerClosesTheLoadingDialog() throws Exception {
        // With the server stopped, the request fails and the answer is "". The loading dialog must
        // still be closed.
        server.stop();
        main("TKT-1001");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedRequestLeavesNoEarlierAnswer() {
        ValuesClass.JsonQRString = "{\"message\":\"scaningOK\"}";
        // The server has no handler for /missing/, so it answers 404, post returns "", and that
        // replaces the prefilled answer.
        new DataHttpConnector().getQRPostData(RuntimeEnvironment.getApplication(), "{}", server.url("/missing/"));
        assertEquals("", ValuesClass.JsonQRString);
    }
}
