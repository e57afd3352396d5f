package listing;

/**
 * A list whose entries know their position: each entry's info holds its index.
 */
public final class ItemList {

    public static final class Info {
        public final int index;

        public Info(int index) {
            this.index = index;
        }
    }

    public static final class Entry {
        public final Info info;

        public Entry(Info info) {
            this.info = info;
        }
    }
}
