package app.ui.config;

/** Page-key settings: DEFAULT_KEY is the key code of an unset page key (none). */
public final class PageKeyBindingHelper {
    public static final int DEFAULT_KEY = 0;

    private PageKeyBindingHelper() {
    }
}
