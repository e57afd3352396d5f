/*
 * A focusable popup wrapping a NumberPicker that closes on an outside tap; every event goes to one
 * optional listener, and with a null listener the popup still works but reports nothing.
 */
package popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.PopupWindow
import uni.UNIDF2211E.databinding.PopValueBinding

/**
 * 数值选择: a number wheel from min to max starting at value. Scrolling reports onValueChanged,
 * 确定 reports onValueFinish and closes the popup; showing and closing report onVisibilityChanged.
 */
open class ValuePopup(
    context: Context,
    value: Int,
    min: Int,
    max: Int,
    private val listener: ValueSelectListener?
) : PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    val binding = PopValueBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        // The range is set before the starting value, so the value is checked against the new
        // bounds.
        binding.numberPicker.minValue = min
        binding.numberPicker.maxValue = max
        binding.numberPicker.value = value
        // Keeps the wheel's text field from taking focus, so tapping it doesn't open the keyboard.
        binding.numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        binding.numberPicker.setOnValueChangedListener { _, _, newVal ->
            listener?.onValueChanged(newVal)
        }
        binding.tvSure.setOnClickListener {
            listener?.onValueFinish(binding.numberPicker.value)
            dismiss()
        }
        // A transparent background; together with focusable and outside-touchable, a tap outside
        // closes the popup.
        setBackgroundDrawable(ColorDrawable(0))
        isFocusable = true
        isOutsideTouchable = true
        // Fires on every close, whether by 确定, an outside tap or a dismiss() from the caller.
        setOnDismissListener { listener?.onVisibilityChanged(false) }
    }

    /**
     * Only this one-argument overload reports the popup as shown; other show methods never call
     * onVisibilityChanged(true).
     */
    override fun showAsDropDown(anchor: android.view.View?) {
        super.showAsDropDown(anchor)
        listener?.onVisibilityChanged(true)
    }

    interface ValueSelectListener {
        fun onValueFinish(value: Int)
        fun onVisibilityChanged(b: Boolean)
        fun onValueChanged(value: Int)
    }
}
