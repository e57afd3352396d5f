package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks for runtime permissions and runs an action once all of them are granted. Permissions that
 * are already granted run the action at once; otherwise the system prompt is shown through a
 * headless fragment, and a refusal shows the rationale text instead of running the action.
 */
public final class PermissionRequest {

    /** What one request asks for and what it runs. */
    public static final class Params {
        public final ArrayList<String> permissions = new ArrayList<>();
        /** String resource shown when the user refuses; 0 shows nothing. */
        public int rationaleRes;
        public Function0<Unit> onGranted;
    }

    public static final class Builder {
        public final Activity activity;
        public final Params params = new Params();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String[] permissions) {
            for (String permission : permissions) {
                // Arrays padded by Arrays.copyOf hold nulls; those ask for nothing.
                if (permission != null) {
                    params.permissions.add(permission);
                }
            }
            return this;
        }

        public Builder onGranted(Function0<Unit> action) {
            params.onGranted = action;
            return this;
        }

        public void request() {
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : params.permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                granted(params);
                return;
            }
            if (!(activity instanceof FragmentActivity)) {
                refused(activity, params);
                return;
            }
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.params = params;
            fragment.missing = missing.toArray(new String[0]);
            manager.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
        }
    }

    static void granted(Params params) {
        if (params.onGranted != null) {
            params.onGranted.invoke();
        }
    }

    static void refused(Activity activity, Params params) {
        if (params.rationaleRes != 0) {
            Toast.makeText(activity, params.rationaleRes, Toast.LENGTH_LONG).show();
        }
    }

    /** Shows the system prompt and removes itself once the answer is in. */
    public static final class RequestFragment extends Fragment {
        static final String TAG = "PermissionRequest";
        private static final int REQUEST_CODE = 0x5052;
        Params params;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (params == null || missing == null) {
                // Rebuilt by the system after a restart: the action is gone, so nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            Activity activity = requireActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (allGranted) {
                granted(params);
            } else {
                refused(activity, params);
            }
        }
    }

    private PermissionRequest() {
    }
}
