/*
 * Builds a FragmentJingxuanBinding from a fragment's already-created view by looking up each
 * required child by id, one after another. JingXuanFragment passes an instance as the factory for
 * its view-binding delegate. Because it calls requireView, it can only run after the fragment's
 * view exists. The running id variable remembers which lookup is in progress, so a missing child
 * is reported by its resource name. Some lookups only confirm that a view is present, and their
 * results are thrown away.
 */
package uni.UNIDF2211E.ui.main.jingxuan

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.example.flutter_utilapp.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import uni.UNIDF2211E.ui.adapter.ImageCustomAdapter
import uni.UNIDF2211E.data.bean.CustomBookBean
import uni.UNIDF2211E.databinding.FragmentJingxuanBinding
import uni.UNIDF2211E.databinding.ViewNoNetBinding

/**
 * Implementing the function type (Fragment) -> FragmentJingxuanBinding lets an instance be passed
 * wherever such a lambda is expected, as the delegate in JingXuanFragment does.
 */
class BindingFactory : (Fragment) -> FragmentJingxuanBinding {
    override fun invoke(fragment: Fragment): FragmentJingxuanBinding {
        // requireView throws IllegalStateException when the fragment currently has no view, so the
        // binding cannot be built before the view is created or after it is destroyed.
        val view = fragment.requireView()
        // id of the view being looked up, reported when it is missing
        var id = R.id.banner_find
        // The do/while(false) runs exactly once and exists only so that break@missingId can jump
        // to the shared error code after the loop. A successful pass returns from inside, so code
        // after the loop runs only when some lookup returned null.
        missingId@ do {
            // On null the break leaves id pointing at the view just searched. For example, if
            // fl_top is absent, id still equals R.id.fl_top when the exception message is built.
            val bannerFind = ViewBindings.findChildViewById<Banner<CustomBookBean, ImageCustomAdapter>>(view, id) ?: break@missingId
            id = R.id.fl_top
            // The result is discarded because the binding constructor takes no fl_top view. The
            // lookup still makes the layout fail fast when that view is missing.
            ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break@missingId
            id = R.id.iv_back
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@missingId
            id = R.id.iv_search
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@missingId
            id = R.id.ll_content_find
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@missingId
            id = R.id.ll_lianzai
            val llLianzai = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@missingId
            id = R.id.ll_male
            val llMale = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@missingId
            id = R.id.ll_search
            val llSearch = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@missingId
            id = R.id.ll_top
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@missingId
            id = R.id.ll_wanjie
            val llWanjie = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@missingId
            id = R.id.ll_xinshu
            val llXinshu = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@missingId
            // The layout root must be a FrameLayout. Any other root throws ClassCastException here
            // instead of the missing-view message.
            val rootView = view as FrameLayout
            id = R.id.no_net_find
            val noNetFind = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            // The included no-net layout is passed through its own binding's bind. The returned
            // binding is not kept or passed on.
            ViewNoNetBinding.bind(noNetFind)
            id = R.id.rv_kk
            val rvKk = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: break@missingId
            id = R.id.rv_top
            val rvTop = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: break@missingId
            id = R.id.rv_wanjie
            val rvWanjie = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: break@missingId
            id = R.id.smart_find
            val smartFind = ViewBindings.findChildViewById<SmartRefreshLayout>(view, id) ?: break@missingId
            id = R.id.tv_lianzai
            val tvLianzai = ViewBindings.findChildViewById<TextView>(view, id) ?: break@missingId
            id = R.id.tv_male
            val tvMale = ViewBindings.findChildViewById<TextView>(view, id) ?: break@missingId
            id = R.id.tv_suibian
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@missingId
            id = R.id.tv_wanjie
            val tvWanjie = ViewBindings.findChildViewById<TextView>(view, id) ?: break@missingId
            id = R.id.tv_xinshu
            val tvXinshu = ViewBindings.findChildViewById<TextView>(view, id) ?: break@missingId
            id = R.id.v_b_1
            val vB1 = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            id = R.id.v_b_2
            val vB2 = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            id = R.id.v_b_3
            val vB3 = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            id = R.id.v_lianzai
            val vLianzai = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            id = R.id.v_wanjie
            val vWanjie = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            id = R.id.v_xinshu
            val vXinshu = ViewBindings.findChildViewById<View>(view, id) ?: break@missingId
            // The arguments are positional and must follow the constructor's order exactly: 21
            // values starting with rootView. Swapping two views of the same type would still
            // compile.
            return FragmentJingxuanBinding(
                rootView, bannerFind, llLianzai, llMale, llSearch,
                llWanjie, llXinshu, rvKk, rvTop, rvWanjie,
                smartFind, tvLianzai, tvMale, tvWanjie, tvXinshu,
                vB1, vB2, vB3, vLianzai, vWanjie,
                vXinshu
            )
        } while (false)
        // getResourceName returns the package:type/entry form of the id. It throws
        // Resources.NotFoundException if the id is unknown to these resources.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
