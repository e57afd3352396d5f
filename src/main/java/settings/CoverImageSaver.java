/*
 * Saves a picked default-cover image into the files/covers folder and records its absolute path
 * under the given key. Read or write errors are shown as a toast and stop before anything is
 * stored.
 */
package settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.AppHelpers;

import pg.ToastUtils;
import uni.UNIDF2211E.ui.config.CoverConfigFragment;
import util.FileUtils;
import util.UriUtils;
import utils.MoreConfigStore;

/**
 * Copies a picked default-cover image into the app's covers folder and stores its path under key
 * (defaultCover or defaultCoverDark).
 */
public final class CoverImageSaver implements UriUtils.Callback {
    public final CoverConfigFragment fragment;
    public final String key;

    public CoverImageSaver(CoverConfigFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onRead(String fileName, InputStream inputStream) {
        File file;
        try {
            // The file name is the picked name alone. Picking same-named images for both keys
            // therefore writes one file that both keys point to.
            file = FileUtils.createFileIfNotExist(new File(fragment.requireContext().getFilesDir(), "covers"), fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(AppHelpers.readBytes(inputStream));
            }
        } catch (IOException e) {
            ToastUtils.showToast(fragment.requireContext(), "保存图片出错\n" + e.getLocalizedMessage());
            // The early return leaves the previously stored cover path in place.
            return;
        }
        // Only the path is stored here, and nothing else is refreshed at this point.
        MoreConfigStore.putString(fragment.requireContext(), key, file.getAbsolutePath());
    }
}
