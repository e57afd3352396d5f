/*
 * Pairs one book source with the BookNewSourceAdapter that showed it, as a listener for the source
 * popup; both are fixed at construction.
 */
package uni.UNIDF2211E.ui.adapter;

import app.ui.popup.ItemSourceMorePopup;
import uni.UNIDF2211E.data.entities.BookSource;

/**
 * 书源行的更多菜单：记下行所属的适配器和书源，菜单项经适配器的 listener 回到书源页
 */
public final class SourceMoreAction implements ItemSourceMorePopup.ItemSourceMoreListener {
    public final BookNewSourceAdapter adapter;
    public final BookSource source;

    public SourceMoreAction(BookNewSourceAdapter adapter, BookSource source) {
        this.adapter = adapter;
        this.source = source;
    }
}
