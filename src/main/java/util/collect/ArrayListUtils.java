/*
 * Builds a mutable ArrayList that holds the given arguments in order and is sized to their count;
 * a null or empty array gives an empty list.
 */
package util.collect;

import cn.hutool.core.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Collections;

public final class ArrayListUtils {

	@SafeVarargs
	public static <T> ArrayList<T> newArrayList(T... es) {
		if (ArrayUtil.isEmpty(es)) {
			return new ArrayList<>();
		}
		ArrayList<T> result = new ArrayList<T>(es.length);
		Collections.addAll(result, es);
		return result;
	}
}
