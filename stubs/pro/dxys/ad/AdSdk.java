// Stand-in for the pro.dxys ad SDK (not served): initialisation reports failure, there are no ads.
package pro.dxys.ad;

public final class AdSdk {

    private AdSdk() {
    }

    public interface OnAdSdkInitListener {
        void onSuccess();

        void onFailed();
    }
}
