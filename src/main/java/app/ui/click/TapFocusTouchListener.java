package app.ui.click;

import app.camera.FocusHelper;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;

/**
 * Single-finger taps trigger focus and metering at the touch point. Every event, pinch included,
 * also goes to the scale detector.
 */
public final class TapFocusTouchListener implements View.OnTouchListener {
        public final com.king.zxing.b_2 analyzer;
        public final ScaleGestureDetector scaleDetector;

        public TapFocusTouchListener(com.king.zxing.b_2 cameraManager, ScaleGestureDetector scaleGestureDetector) {
            this.analyzer = cameraManager;
            this.scaleDetector = scaleGestureDetector;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            com.king.zxing.b_2 cameraManager = this.analyzer;
            ScaleGestureDetector scaleGestureDetector = this.scaleDetector;
            // 单指轻触：移动距离小于20且150毫秒内抬起时对焦到触摸点
            if (event.getPointerCount() == 1) {
                // These are raw, unmasked action codes: 0 down, 1 up, 2 move. Pointer-down and
                // pointer-up events of a second finger match none of them.
                switch (event.getAction()) {
                    case 0:
                        cameraManager.s = true;
                        cameraManager.t = event.getX();
                        cameraManager.u = event.getY();
                        cameraManager.r = System.currentTimeMillis();
                        break;
                    case 1:
                        // The tap must end within 150 ms of the down event. For example, a down at
                        // 1000 ms focuses only if the finger lifts before 1150 ms.
                        if (cameraManager.s && cameraManager.r + 150 > System.currentTimeMillis()) {
                            float x = event.getX();
                            float y = event.getY();
                            if (cameraManager.f != null) {
                                FocusHelper.beforeFocus();
                                MeteringPointFactory factory = cameraManager.d.getMeteringPointFactory();
                                MeteringPoint point = factory.createPoint(x, y);
                                FocusMeteringAction action = new FocusMeteringAction.Builder(point).build();
                                cameraManager.f.getCameraControl().startFocusAndMetering(action);
                            }
                        }
                        break;
                    case 2:
                        float x2 = event.getX();
                        float y2 = event.getY();
                        // The flag is recomputed from the down point on every move, so moving back
                        // within 20 sets it true again.
                        cameraManager.s = Math.hypot(cameraManager.t - x2, cameraManager.u - y2) < 20.0f;
                        break;
                }
            }
            // The return value comes only from the scale detector, whether or not a focus ran.
            return scaleGestureDetector.onTouchEvent(event);
        }
    }
