package uni.UNIDF2211E.utils

import android.content.Intent
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus

/** The activity's binding, inflated from its layout inflater on first use. */
inline fun <T : ViewBinding> AppCompatActivity.viewBinding(
    crossinline bindingInflater: (LayoutInflater) -> T
) = lazy(LazyThreadSafetyMode.NONE) { bindingInflater(layoutInflater) }

/** Calls [observer] with each event posted on [tag] while this owner is active. */
inline fun <reified EVENT> LifecycleOwner.observeEvent(
    tag: String,
    noinline observer: (EVENT) -> Unit
) {
    LiveEventBus.get(tag, EVENT::class.java).observe(this, Observer { observer(it) })
}

/** Starts activity [A], with the extras [configIntent] puts on the intent. */
inline fun <reified A : android.app.Activity> Fragment.startActivity(
    configIntent: Intent.() -> Unit = {}
) {
    startActivity(Intent(requireContext(), A::class.java).apply(configIntent))
}
