// Stand-in for the pro.dxys ad SDK's splash (not served): showing it always answers "no ad"
// through the listener's onError on the main thread.
package pro.dxys.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdSdkSplash {

    private final OnSplashListener listener;

    public AdSdkSplash(Activity activity, ViewGroup container, OnSplashListener listener) {
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("no ad"));
    }

    public interface OnSplashListener {
        void onComplete();

        void onError(String message);
    }
}
