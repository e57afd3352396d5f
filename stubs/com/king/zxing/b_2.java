// Stand-in for zxing-lite's default camera scan (a renamed zxing-lite class; the library needs CameraX, which is not served).
// Field names are those the callers use.
package com.king.zxing;

import androidx.camera.core.Camera;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.MutableLiveData;

import com.google.zxing.Result;

import scan.FrameAnalyzer;

public class b_2 {
    /** The preview the user taps on. */
    public PreviewView d;
    /** The bound camera; null while none is bound. */
    public Camera f;
    public FrameAnalyzer h;
    /** Whether frames are analysed. */
    public boolean i = true;
    /** Whether a result has already been taken. */
    public boolean j;
    public final MutableLiveData<Result> k = new MutableLiveData<>();
    public com.king.zxing.a.a_2 l;
    /** Lock held while a result is being handed on. */
    public final Object m = new Object();
    /** Rotation of the analysed frames, in degrees. */
    public int o;
    /** Touch-down time in ms. */
    public long r;
    /** Whether the current touch is still a tap. */
    public boolean s;
    /** Touch-down position. */
    public float t;
    public float u;
    /** The result taken by e. */
    public Result lastResult;

    /** Whether the torch is on. */
    public boolean c() {
        return f != null && f.getCameraControl().torchEnabled;
    }

    /** Turns the torch on or off. */
    public void a(boolean torch) {
        if (f != null) {
            f.getCameraControl().enableTorch(torch);
        }
    }

    /** Takes a decoded result and stops analysing further frames. */
    public void e(Result result) {
        lastResult = result;
        i = false;
    }
}
