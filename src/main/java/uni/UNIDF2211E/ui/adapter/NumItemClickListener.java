/*
 * Turns a tap on a number row into a call on the font-scale popup's select listener, passing the
 * row's value multiplied by ten as an Integer.
 */
package uni.UNIDF2211E.ui.adapter;

import android.view.View;

import app.ui.popup.FontScalePopup;
import app.ui.popup.XSNumAdapterListener;

public final class NumItemClickListener implements View.OnClickListener {

    public final XSNumAdapter adapter;
    public final XSNumAdapter.NumViewHolder holder;

    public NumItemClickListener(XSNumAdapter adapter, XSNumAdapter.NumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        XSNumAdapter.OnNumItemClickListener listener = adapter.clickListener;
        if (listener != null) {
            final int adapterPosition = holder.getAdapterPosition();
            // Worked example: a stored 1.5 becomes (int) 15.0 = 15. The cast truncates, so 1.25
            // gives 12.5 and then 12.
            final Integer value = (int) (adapter.values.get(adapterPosition) * 10);
            // The listener must be an XSNumAdapterListener. Its parent popup holds the callback,
            // which may be unset.
            FontScalePopup.OnSelectListener callback = ((XSNumAdapterListener) listener).parent.selectListener;
            if (callback != null) {
                callback.onSelect(value);
            }
        }
    }
}
