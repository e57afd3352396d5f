/*
 * Reads a picked image stream into app-private storage. On success it records the saved path in
 * MoreConfigStore under the given key, then runs the supplied Runnable. On failure it shows a
 * toast and changes nothing.
 */
package settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.AppHelpers;

import pg.ToastUtils;
import uni.UNIDF2211E.ui.config.ThemeConfigFragment;
import util.FileUtils;
import util.UriUtils;
import utils.MoreConfigStore;

/**
 * Copies a picked background image into the app's backgrounds folder, stores its path under key
 * (backgroundImage or backgroundImageNight, which every screen's background reads) and then runs
 * the applier.
 */
public final class BackgroundImageSaver implements UriUtils.Callback {
    public final ThemeConfigFragment fragment;
    public final String key;
    public final Runnable applier;

    public BackgroundImageSaver(ThemeConfigFragment fragment, String key, Runnable applier) {
        this.fragment = fragment;
        this.key = key;
        this.applier = applier;
    }

    @Override
    public void onRead(String fileName, InputStream inputStream) {
        File file;
        try {
            // The key prefix keeps day and night copies apart. For example, key backgroundImage
            // with picked file a.jpg gives backgrounds/backgroundImage_a.jpg.
            file = FileUtils.createFileIfNotExist(new File(fragment.requireContext().getFilesDir(), "backgrounds"), key + "_" + fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The whole image is read into memory and written in one call, and
                // try-with-resources closes the output stream.
                out.write(AppHelpers.readBytes(inputStream));
            }
        } catch (IOException e) {
            ToastUtils.showToast(fragment.requireContext(), "保存图片出错\n" + e.getLocalizedMessage());
            // Returning here means neither the stored path nor the applier is touched when the
            // write fails.
            return;
        }
        MoreConfigStore.putString(fragment.requireContext(), key, file.getAbsolutePath());
        // The applier runs after the path is stored, so it sees the new image.
        applier.run();
    }
}
