/*
 * Comparator whose ordering rule is chosen by mode and exposed as five shared instances. Mode 0 is
 * natural order, mode 1 compares entries by index, mode 2 by time, mode 3 compares strings by
 * text, and any other mode compares search results by name.
 */
package util.collect;

import timing.TimedItem;

import java.util.Comparator;

import util.SearchBookItem;
import helper.StringUtils;

import listing.ItemList;

public final class SortComparator implements Comparator {

    public static final SortComparator NATURAL = new SortComparator(0);
    
    public static final SortComparator BY_INDEX = new SortComparator(1);
    
    public static final SortComparator BY_TIME = new SortComparator(2);
    public static final SortComparator BY_PINYIN = new SortComparator(3);
    public static final SortComparator BY_TITLE = new SortComparator(4);

	public final int mode;

	@Override
    public final int compare(Object o1, Object o2) {
		switch (mode) {
			case 0: {
				// Objects that are not Comparable are ordered by their toString results, and the
				// == checks compare references only.
				if (o1 instanceof Comparable)
					return ((Comparable)o1).compareTo(o2);
				else {
					String str1 = o1.toString(), str2 = o2.toString();
					return str1 == str2 ? 0 : str1 == null ? -1 : str2 == null ? 1 : str1.compareTo(str2);
				}
			}
			case 1: {
				ItemList.Entry entry1 = (ItemList.Entry) o1;
				ItemList.Entry entry2 = (ItemList.Entry) o2;
				return Integer.compare(entry1.info.index, entry2.info.index);
			}
			case 2: {
				TimedItem timed1 = (TimedItem) o1;
				TimedItem timed2 = (TimedItem) o2;
				// Equal times fall back to the items' own compareTo. Otherwise the sign comes from
				// a direct comparison, so times 5 and 9 give -1.
				return new Long(timed1.time - timed2.time)
						.equals(0L) ?
						timed1.compareTo(timed2)
						: timed1.time < timed2.time ? -1
						: 1;
			}
			case 3: {
				String string1 = (String) o1;
				String string2 = (String) o2;
				return StringUtils.compareText(string1, string2);
			}
			default: {
				SearchBookItem searchBook1 = (SearchBookItem) o1;
				return StringUtils.compareText(searchBook1.name, ((SearchBookItem) o2).name);
			}
		}
    }

    public SortComparator(int mode) {
		this.mode = mode;
	}
}
