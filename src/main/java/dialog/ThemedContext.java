package dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.example.flutter_utilapp.R;

/** Gives dialogs the app theme whatever context they are shown from. */
public final class ThemedContext extends ContextThemeWrapper {

    public ThemedContext(Context base) {
        super(base, R.style.AppTheme_Light);
    }
}
