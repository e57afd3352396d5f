package constants;

import android.Manifest;

/** Permission groups the screens ask for together. */
public final class PermissionConstants {
    /** Reading and writing shared storage, for backups and local books outside the app's folders. */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private PermissionConstants() {
    }
}
