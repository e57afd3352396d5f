/*
 * Helpers that create collections for a requested type and test collections for emptiness or
 * membership, treating null as empty. newCollection picks a concrete class from a fixed list and
 * otherwise falls back to reflection, retrying up the superclass chain.
 */
package util.collect;

import cn.hutool.core.util.TypeUtil;

import cn.hutool.core.util.ReflectUtil;

import cn.hutool.core.exceptions.UtilException;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.TreeSet;

/**
 * 对Java提供的集合类的补充.
 */
public final class CollectionUtils {

	/**
	 * 根据类型创建新的集合对象. 目前支持ArrayList, HashSet, LinkedHashSet, TreeSet, EnumSet, LinkedList, 其他类型通过反射实例化.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <T> Collection<T> newCollection(Class<?> type) {
		// Each test asks whether type is that class or one of its supertypes, so the order of the
		// tests decides the result: Collection gives ArrayList, Set gives HashSet, and List skips
		// the set branches and gives ArrayList.
		if (type.isAssignableFrom(AbstractCollection.class)) {
			return new ArrayList<T>();

		} else if (type.isAssignableFrom(HashSet.class)) {
			return new HashSet<T>();

		} else if (type.isAssignableFrom(LinkedHashSet.class)) {
			return new LinkedHashSet<T>();

		} else if (type.isAssignableFrom(TreeSet.class)) {
			// The comparator's natural mode falls back to toString order for elements that are not
			// Comparable.
			return new TreeSet<T>(SortComparator.NATURAL);

		} else if (type.isAssignableFrom(EnumSet.class)) {
			// The enum element class comes from the first type argument of type.
			return (Collection<T>) EnumSet.noneOf((Class) TypeUtil.getClass(TypeUtil.getTypeArgument(type, 0)));
		}
		// ArrayList已经是的List的实现类，可以直接实例化。
		else if (type.isAssignableFrom(ArrayList.class)) {
			return new ArrayList<T>();

		} else if (type.isAssignableFrom(LinkedList.class)) {
			return new LinkedList<T>();

		} else {
			try {
				return (Collection<T>) ReflectUtil.newInstance(type);
			}
			// 无法实例化时尝试父类
			catch (Exception e) {
				Class superClass = type.getSuperclass();
				// Recursion ends at a class with no superclass, such as an interface, and the
				// original failure is then wrapped in UtilException.
				if (superClass != null && type != superClass) {
					return newCollection(superClass);
				} else {
					throw new UtilException(e);
				}
			}
		}
	}

	/**
	 * 创建HashSet并加入传入的数据.
	 */
	@SafeVarargs
	public static <T> HashSet<T> newHashSet(T... ts) {
		if (ts == null) {
			return new HashSet<T>();
		} else {
			// The set is sized so that the default 0.75 load factor holds all elements without
			// rehashing, with 16 as the floor: 30 elements give 41, and 6 give 16.
			int capacity = Math.max((int) (ts.length / 0.75f) + 1, 16);
			HashSet<T> set = new HashSet<T>(capacity);
			Collections.addAll(set, ts);
			return set;
		}
	}

	/**
	 * 判断传入的集合类是否非空且包含指定元素.
	 */
	public static boolean containsItem(Collection<?> collection, Object item) {
		return isNotEmpty(collection) && collection.contains(item);
	}

	/**
	 * <pre>
	 * 判断传入的集合类的对象是否非空.
	 *  null: false
	 *  empty List:false
	 * </pre>
	 */
	public static boolean isNotEmpty(Collection<?> collection) {
		return !(collection == null || collection.isEmpty());
	}
}
