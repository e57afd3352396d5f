/*
 * Inflates the edit screen's binding without a parent when invoked, serving as the lazy
 * initializer; it calls setContentView on the activity only when the flag is true.
 */
package uni.UNIDF2211E.ui.replace.edit

import androidx.core.app.ComponentActivity
import kotlin.jvm.internal.Lambda
import uni.UNIDF2211E.databinding.ActivityReplaceEditBinding

class ViewBindingInflater(
    private val activity: ComponentActivity,
    private val setContentView: Boolean
) : Lambda<ActivityReplaceEditBinding>(0), Function0<ActivityReplaceEditBinding> {
    override fun invoke(): ActivityReplaceEditBinding {
        val binding = ActivityReplaceEditBinding.inflate(activity.layoutInflater, null, false)
        if (setContentView) {
            activity.setContentView(binding.root)
        }
        return binding
    }
}
