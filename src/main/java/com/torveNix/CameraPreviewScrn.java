/*
 * Opens a camera, preferring a front-facing one, and starts its live preview on the activity's
 * preview surface once that surface exists. PauseCam stops and releases it. SetCameraVars must run
 * first so the callback is registered, and the shared camera field lets PauseCam release whatever
 * surfaceCreated opened.
 */
package com.torveNix;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreviewScrn implements SurfaceHolder.Callback {
    Camera camera = null;

    public void SetCameraVars(MainActivity act) {
        SurfaceView preview = act.findViewById(R.id.preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The loop stops at the first front-facing camera because camera stops being null;
            // with id 0 facing back and id 1 facing front, it opens id 1.
            for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    camera = Camera.open(i);
            }
            // Falls back to the default camera when no camera faces front.
            if (camera == null)
                camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ex) {
            // Failures such as a camera already in use are only printed, so camera can stay null
            // here.
            ex.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void PauseCam() {
        if (camera == null)
            return;
        camera.stopPreview();
        camera.release();
        // Clearing the field makes a repeated PauseCam a no-op and lets the next surfaceCreated
        // open a fresh camera.
        camera = null;
    }
}
