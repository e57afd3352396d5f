/*
 * Exercises the collection helpers: which concrete collection newCollection builds for a requested
 * type, set construction that drops duplicates, membership that tolerates null, and the three
 * SortComparator orders.
 */
package util.collect

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import timing.TimedItem
import java.util.AbstractCollection
import java.util.ArrayDeque
import java.util.LinkedHashSet
import java.util.TreeSet

class CollectionUtilsTest {

    @Test
    fun newCollectionPicksTheImplementationForTheType() {
        // Asking for an abstract collection type still yields an ArrayList.
        assertTrue(CollectionUtils.newCollection<Any>(AbstractCollection::class.java) is ArrayList<*>)
        assertTrue(CollectionUtils.newCollection<Any>(LinkedHashSet::class.java) is LinkedHashSet<*>)
        val sorted = CollectionUtils.newCollection<String>(TreeSet::class.java)
        sorted.addAll(listOf("b", "a"))
        assertEquals(listOf("a", "b"), sorted.toList())
        assertTrue(CollectionUtils.newCollection<Any>(ArrayDeque::class.java) is ArrayDeque<*>)
    }

    @Test
    fun setsAndMembership() {
        assertEquals(setOf(1, 2), CollectionUtils.newHashSet(1, 2, 2))
        // The elvis turns a null array into an empty one before spreading, so the result is an
        // empty set.
        assertTrue(CollectionUtils.newHashSet<Any>(*(null as Array<Any>?) ?: emptyArray()).isEmpty())
        assertFalse(CollectionUtils.containsItem(null, 1))
        assertTrue(CollectionUtils.containsItem(listOf(1), 1))
        assertEquals(listOf("x", "y"), ArrayListUtils.newArrayList("x", "y"))
    }

    @Test
    fun comparatorsOrderByValueTimeAndPinyin() {
        val plain = listOf(StringBuilder("b"), StringBuilder("a")).sortedWith(SortComparator.NATURAL)
        assertEquals("a", plain[0].toString())
        // BY_TIME sorts ascending by each item's time: 10, then 20, then 30.
        val timed = listOf(TimedItem(30), TimedItem(10), TimedItem(20)).sortedWith(SortComparator.BY_TIME)
        assertEquals(listOf(10L, 20L, 30L), timed.map { it.time })
        // Pinyin order follows the syllables li, wang and zhang, so 李四 comes first even though the
        // input starts with 张三.
        assertEquals(listOf("李四", "王五", "张三"), listOf("张三", "李四", "王五").sortedWith(SortComparator.BY_PINYIN))
    }
}
