/*
 * Reacts to the read menu's animation. At the start it removes the mask's click listener. At the
 * end it hides the menu and both bars, clears isMenuShown, fires onHidden and refreshes the page.
 */
package app.ui.read

import android.view.animation.Animation

import uni.UNIDF2211E.ui.book.read.ReadMenu
import uni.UNIDF2211E.utils.gone

class MenuAnimationListener(private val menu: ReadMenu) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) {
        menu.gone()
        menu.binding.slTop.gone()
        menu.binding.slBottom.gone()
        menu.isMenuShown = false
        menu.onHidden?.invoke()
        menu.readActivity().refreshPage()
    }

    override fun onAnimationStart(animation: Animation) {
        menu.binding.vMask.setOnClickListener(null)
    }
}
