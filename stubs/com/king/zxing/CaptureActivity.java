// Stand-in for zxing-lite's CaptureActivity (the library needs CameraX, which is not served); fields as the app's callers name them.
package com.king.zxing;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {
    /** The camera scan; null until the camera is set up. */
    public b_2 c;
    /** The torch switch view. */
    public View b;

    /** There is no camera here: the scan ends at once with no result. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
