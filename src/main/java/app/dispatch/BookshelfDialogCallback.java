package app.dispatch;

import dialog.OptionsDialog;

/**
 * Holds the bookshelf that opened the layout options and the options dialog itself; the dialog's
 * agree button (app.ui.click2.ActionClickListener 22) reads both to store the choices and close.
 */
public final class BookshelfDialogCallback implements OptionsDialog.SelectorCallback {
    public final Object owner;
    public final Object dialog;

    public BookshelfDialogCallback(Object owner, Object dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
