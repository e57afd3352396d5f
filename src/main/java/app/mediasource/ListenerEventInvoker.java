/*
 * Holds an item and an integer reason and, when the listener group invokes it, passes both
 * unchanged to a player listener's onItemTransition.
 */
package app.mediasource;

import playerutil.ListenerGroup;

public final class ListenerEventInvoker implements ListenerGroup.Event {
    public final PlayableItem item;
    public final int reason;

    public ListenerEventInvoker(PlayableItem item, int reason) {
        this.item = item;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object obj) {
        PlayableItem item = this.item;
        int reason = this.reason;
        ((PlayerFacade.EventListener) obj).onItemTransition(item, reason);
    }
}
