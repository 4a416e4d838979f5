package base

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import host.HostActivity

/**
 * A page of the main pager. A page gives its layout through onCreateView(inflater) or its other
 * name inflateLayout, and finds its views in onViewCreated(view) or its other name bindViews.
 * Fragment.requireHost gives the hosting activity, a HostActivity.
 */
abstract class BaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    open fun onCreateView(inflater: LayoutInflater): View = inflateLayout(inflater)

    open fun inflateLayout(inflater: LayoutInflater): View =
        throw IllegalStateException("${javaClass.simpleName} gives no layout")

    open fun onViewCreated(view: View) = bindViews(view)

    open fun bindViews(view: View) {}

    fun createPresenter(): HostActivity = requireActivity() as HostActivity

    fun requireResources(): Resources = requireContext().resources
}
