package org.dalrodor.flashlightPD;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * The camera torch screen from M onward. It is Camera1BasicFragment's screen with the torch driven
 * through CameraManager on the first camera id, as A1class does, so no Camera is opened.
 */
public class Camera2BasicFragment extends Camera1BasicFragment {
    private CameraManager mCameraManager;
    private String mCameraId;

    public static Camera2BasicFragment newInstance() {
        return new Camera2BasicFragment();
    }

    /** A torch that was on when the screen paused is lit again. */
    @Override
    protected void openCamera() {
        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // The first camera id is taken. The tests' host has only id "0".
            mCameraId = mCameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // state_check is read, not changed here, so a torch lit before a pause comes back on
        // resume.
        if (state_check) {
            setTorch(true);
        }
    }

    /** Torch on when state_check is still false, off when it is true. */
    @Override
    protected void onOffFlash() {
        setTorch(!state_check);
    }

    /** The torch goes off while the screen is paused, as releasing the camera does below M. */
    @Override
    public void onPause() {
        // The torch goes off before the fragment's own pause runs.
        setTorch(false);
        super.onPause();
    }

    private void setTorch(boolean on) {
        try {
            mCameraManager.setTorchMode(mCameraId, on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
