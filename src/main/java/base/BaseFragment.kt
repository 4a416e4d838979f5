/*
 * Adapts the framework's view callbacks to simpler abstract ones: onCreateView drops the container
 * and saved state, and onViewCreated runs the framework's own step before the page's.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A page of the main pager. A page gives its layout through onCreateView(inflater) and finds its
 * views in onViewCreated(view). Fragment.requireHost gives the hosting activity, a HostActivity.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Pages never see the container or saved state; the view they return becomes the fragment's
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    abstract fun onCreateView(inflater: LayoutInflater): View

    abstract fun onViewCreated(view: View)
}
