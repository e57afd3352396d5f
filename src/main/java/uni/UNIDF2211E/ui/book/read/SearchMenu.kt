/*
 * Shows the hits of a text search one at a time from searchResults, with selectedIndex as the
 * cursor that selectResult and step move. refreshView turns the cursor into the "n/total title"
 * line and enables each arrow only where a further hit exists. step then asks the activity,
 * reached through callback, to jump to the new hit. The bar slides up from the bottom in runMenuIn
 * and down in hideMenu, and the companion functions give the click handlers set in init fixed
 * entry points.
 */
package uni.UNIDF2211E.ui.book.read

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import app.dispatch2.ClickDispatcher
import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3
import app.ui.click.SwitchClickListener
import app.ui.click2.ClickHandler
import search.SearchResult
import uni.UNIDF2211E.data.entities.Book
import uni.UNIDF2211E.databinding.ViewSearchMenuBinding
import uni.UNIDF2211E.utils.activity
import uni.UNIDF2211E.utils.gone
import uni.UNIDF2211E.utils.visible

/**
 * The bar shown while the reader walks through the hits of a text search: previous/next hit, the
 * hit list, a new search, the main menu and leaving the search.
 */
class SearchMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface CallBack {
        fun closeSearch()
        fun refreshSearch()
        fun selectSearchResult(book: Book?)
        fun showMenuBar()
        fun openSearchActivity(query: String?)
        fun jumpToSearchResult(searchResult: SearchResult)
    }

    val binding = ViewSearchMenuBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    val searchResults = ArrayList<SearchResult>()

    /**
     * Zero-based position in searchResults; on an empty list it stays 0 and selectedSearchResult
     * is null.
     */
    private var selectedIndex = 0

    val selectedSearchResult: SearchResult?
        get() = searchResults.getOrNull(selectedIndex)

    /**
     * The hosting activity must implement CallBack, or the cast fails on first use.
     */
    val callback: CallBack
        get() = activity as CallBack

    init {
        gone()
        binding.vMask.setOnClickListener(SwitchClickListener(this, 6))
        binding.fabLeft.setOnClickListener(ClickDispatcher2(this, 7))
        binding.fabRight.setOnClickListener(app.listeners.ActionClickListener(this, 5))
        binding.tvCurrentSearchInfo.setOnClickListener(ui.click.ActionClickListener(this, 6))
        binding.llSearchResults.setOnClickListener(ClickDispatcher3(this, 3))
        binding.tvSearchAgain.setOnClickListener(app.ui.click.ClickDispatcher(this, 4))
        binding.llMainMenu.setOnClickListener(ClickHandler(this, 4))
        binding.llExit.setOnClickListener(ClickDispatcher(this, 4))
    }

    /**
     * An index outside the list leaves the cursor where it was, but the view is still refreshed;
     * with 3 hits at index 2, selectResult(3) keeps 2.
     */
    fun selectResult(index: Int) {
        if (index in searchResults.indices) {
            selectedIndex = index
        }
        refreshView()
    }

    fun refreshView() {
        val result = selectedSearchResult
        binding.tvCurrentSearchInfo.text = if (result == null) {
            "没有结果"
        } else {
            "${selectedIndex + 1}/${searchResults.size} ${result.chapterTitle}"
        }
        // With 3 hits, index 0 enables only the right arrow, 1 both and 2 only the left; with 0 or
        // 1 hit both are off.
        binding.fabLeft.isEnabled = selectedIndex > 0
        binding.fabRight.isEnabled = selectedIndex < searchResults.size - 1
    }

    /** Searches again for [query], or for the query of the hit on show when it is null. */
    fun doSearch(query: String?) {
        // Falls back to the query stored in the hit on show; with no hit and no query, null is
        // passed on.
        callback.openSearchActivity(query ?: selectedSearchResult?.query)
    }

    /**
     * refreshView runs first so the label and arrows are right before the bar slides in.
     */
    fun runMenuIn() {
        visible()
        refreshView()
        binding.llBottom.startAnimation(slide(1f, 0f, null))
    }

    /** Slides the bar out and runs [onMenuOutEnd]; the bar stays hidden until the next hit. */
    fun hideMenu(onMenuOutEnd: (() -> Unit)?) {
        // A bar that is not visible has nothing to slide, so the action runs at once.
        if (visibility != VISIBLE) {
            onMenuOutEnd?.invoke()
            return
        }
        binding.llBottom.startAnimation(slide(0f, 1f, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationRepeat(animation: Animation) = Unit
            // Hiding and the follow-up action both wait for the slide to end.
            override fun onAnimationEnd(animation: Animation) {
                gone()
                onMenuOutEnd?.invoke()
            }
        }))
    }

    /**
     * At either end the cursor does not move, so the jump goes to the current hit again.
     */
    private fun step(offset: Int) {
        selectResult(selectedIndex + offset)
        selectedSearchResult?.let { callback.jumpToSearchResult(it) }
    }

    /**
     * Moves the bar vertically by its own height over 200 ms: 1f is one full height below its
     * resting place, 0f the resting place.
     */
    private fun slide(from: Float, to: Float, listener: Animation.AnimationListener?): Animation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
        ).apply {
            duration = 200
            setAnimationListener(listener)
        }
    }

    companion object {
        const val MENU_ID = 0

        /** 上一个: the previous hit. */
        @JvmStatic
        fun showPreviousResult(menu: SearchMenu) = menu.step(-1)

        /** 下一个: the next hit. */
        @JvmStatic
        fun showNextResult(menu: SearchMenu) = menu.step(1)

        /** The hit line: hides the bar and shows the selected hit again. */
        @JvmStatic
        fun selectCurrentResult(menu: SearchMenu) = menu.hideMenu(app.ui.read.SearchMenuSelectAction(menu))

        /**
         * Slides the bar out with no follow-up action.
         */
        @JvmStatic
        fun close(menu: SearchMenu) = menu.hideMenu(null)
    }
}
