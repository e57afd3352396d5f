// Stand-in for zxing-lite's default camera scan (the library needs CameraX, which is not served).
package com.king.zxing;

import androidx.camera.core.Camera;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.MutableLiveData;

import com.google.zxing.Result;

import scan.FrameAnalyzer;

public class DefaultCameraScan {
    /** The preview the user taps on. */
    public PreviewView previewView;
    /** The bound camera; null while none is bound. */
    public Camera camera;
    public FrameAnalyzer analyzer;
    /** Whether frames are analysed. */
    public boolean isAnalyze = true;
    /** Whether a result has already been taken. */
    public boolean isAnalyzeResult;
    public final MutableLiveData<Result> resultLiveData = new MutableLiveData<>();
    public com.king.zxing.a.OnScanResultCallback onScanResultCallback;
    /** Lock held while a result is being handed on. */
    public final Object lock = new Object();
    /** Rotation of the analysed frames, in degrees. */
    public int rotationDegrees;
    /** Touch-down time in ms. */
    public long lastDownTime;
    /** Whether the current touch is still a tap. */
    public boolean isClickTap;
    /** Touch-down position. */
    public float downX;
    public float downY;
    /** The result taken by scanResultCallback. */
    public Result lastResult;

    /** Whether the torch is on. */
    public boolean isTorchEnabled() {
        return camera != null && camera.getCameraControl().torchEnabled;
    }

    /** Turns the torch on or off. */
    public void enableTorch(boolean torch) {
        if (camera != null) {
            camera.getCameraControl().enableTorch(torch);
        }
    }

    /** Takes a decoded result and stops analysing further frames. */
    public void scanResultCallback(Result result) {
        lastResult = result;
        isAnalyze = false;
    }
}
