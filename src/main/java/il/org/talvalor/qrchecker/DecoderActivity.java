/*
 * Shows the camera preview on a SurfaceView and tries to decode a QR code from each preview frame.
 * The first text read is stored with ValuesClass.setQrResultSt, and MainActivity is started. The
 * camera is opened in onResume and released in onPause, while the surface callbacks keep
 * surfaceReady. Because startPreview needs both the camera and the surface, it is called from both
 * onResume and surfaceCreated, so whichever comes second starts the preview. Camera permission is
 * asked for in onCreate when it is missing.
 */
package il.org.talvalor.qrchecker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Shows the camera preview and reads a QR code from its frames. The first code read is handed on
 * with ValuesClass.setQrResultSt, and MainActivity checks it.
 */
public class DecoderActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    Camera camera;
    SurfaceHolder holder;
    boolean surfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoder);
        holder = ((SurfaceView)findViewById(R.id.previewSV)).getHolder();
        holder.addCallback(this);
        // Once granted, onResume opens the camera.
        if (!cameraAllowed()) ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraAllowed()) {
            camera = Camera.open();
            camera.setPreviewCallback(this);
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so that no frame is delivered for a released
            // camera. Nulling the field makes startPreview and a later onPause skip it.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    boolean cameraAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    void startPreview() {
        // The guard covers either order of onResume and surfaceCreated: the first of them returns
        // here, and the second starts the preview.
        if (camera == null || !surfaceReady) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }
        catch (IOException e) {
            Log.e("Camera Preview Err", e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Preview frames in the default NV21 format begin with the full luminance plane of
        // width*height bytes, which is all that PlanarYUVLuminanceSource reads. It crops nothing
        // (left 0, top 0, full size) and does not mirror. For 640x480, the frame is 460800 bytes,
        // and the first 307200 bytes are luminance.
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // Only the first code is taken.
            cam.setPreviewCallback(null);
            // The code is stored before startActivity so that MainActivity finds it when it is
            // created.
            ValuesClass.setQrResultSt(text);
            startActivity(new Intent(this, MainActivity.class));
        }
        catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        }
    }
}
