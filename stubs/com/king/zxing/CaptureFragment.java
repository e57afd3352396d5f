// Stand-in for zxing-lite's CaptureFragment (the library needs CameraX, which is not served); fields as the app's callers name them.
package com.king.zxing;

import android.view.View;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    /** The camera scan; null until the camera is set up. */
    public b_2 d;
    /** The torch switch view. */
    public View c;
}
