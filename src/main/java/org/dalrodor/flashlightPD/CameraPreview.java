package org.dalrodor.flashlightPD;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the live preview of the camera it is handed. It may start with no camera (null); the
 * preview runs once refreshCamera hands it one and its surface exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final SurfaceHolder mHolder;
    private Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    /** Swaps in the given camera and restarts its preview on this view's surface. */
    public void refreshCamera(Camera camera) {
        mCamera = camera;
        startPreview();
    }

    private void startPreview() {
        // Until refreshCamera hands over a camera, the surface callbacks start nothing.
        if (mCamera == null) {
            return;
        }
        try {
            // The preview is stopped first so it can restart on a new or resized surface.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A change of size or format restarts the preview, so it draws on the surface as it is
        // now.
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
