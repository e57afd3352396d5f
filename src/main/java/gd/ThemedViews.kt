package gd

/** Views whose popup frame takes the window background colour (menu rows of overflow popups). */
object ThemedViews {
    val names = setOf(
        "androidx.appcompat.view.menu.ListMenuItemView",
        "com.android.internal.view.menu.ListMenuItemView"
    )
}
