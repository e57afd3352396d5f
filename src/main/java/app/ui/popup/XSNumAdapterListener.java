/*
 * Holds a FontScalePopup reference for use as an XSNumAdapter number-item click listener.
 */
package app.ui.popup;

import uni.UNIDF2211E.ui.adapter.XSNumAdapter;

public final class XSNumAdapterListener implements XSNumAdapter.OnNumItemClickListener {

    public final FontScalePopup parent;

    public XSNumAdapterListener(FontScalePopup fontScalePopup) {
        this.parent = fontScalePopup;
    }

}
