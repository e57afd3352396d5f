package uni.UNIDF2211E.utils.viewbindingdelegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A binding held for the life of a view, dropped by [clear]. */
interface ViewBindingProperty<in R : Any, out T> : ReadOnlyProperty<R, T> {
    fun clear()
}

/**
 * A fragment's binding: built by [viewBinder] on first read and dropped when the fragment's view
 * is destroyed, so the next view gets a new one.
 */
class FragmentViewBindingProperty<F : Fragment, T>(
    private val viewBinder: (F) -> T
) : ViewBindingProperty<F, T> {

    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        binding?.let { return it }
        val created = viewBinder(thisRef)
        thisRef.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) clear()
        })
        binding = created
        return created
    }

    override fun clear() {
        binding = null
    }
}
