package timing;

/**
 * An item stamped with a time in milliseconds; items order by that time.
 */
public class TimedItem implements Comparable<TimedItem> {
    public long time;

    public TimedItem(long time) {
        this.time = time;
    }

    @Override
    public int compareTo(TimedItem other) {
        return Long.compare(time, other.time);
    }
}
