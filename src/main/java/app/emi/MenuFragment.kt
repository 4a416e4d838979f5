/*
 * Builds the menu screen: after inflating its layout, it binds seven menu rows. Six of them get a
 * MenuClickListener holding this fragment and an index that picks the action, and only the ad-free
 * row gets an IndexedClickListener.
 */
package app.emi

import base.BaseFragment

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import host.HostActivity

import app.emi.ui.IndexedClickListener

class MenuFragment : BaseFragment() {
    /**
     * Set in onViewCreated and read by MenuClickListener as host.activity when it starts
     * activities, so clicks rely on onViewCreated having run.
     */
    var activity: HostActivity? = null

    lateinit var gstMenu: LinearLayout
    lateinit var documentsMenu: LinearLayout
    lateinit var rateMenu: LinearLayout
    lateinit var adMenu: LinearLayout
    lateinit var shareMenu: LinearLayout
    lateinit var developerMenu: LinearLayout
    lateinit var aboutMenu: LinearLayout

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_menu, null)
    }

    override fun onViewCreated(view: View) {
        activity = requireHost() as HostActivity

        gstMenu = view.findViewById<LinearLayout>(R.id.gstCalcMenu)
        documentsMenu = view.findViewById<LinearLayout>(R.id.documentListMenu)
        rateMenu = view.findViewById<LinearLayout>(R.id.rateAppMenu)
        adMenu = view.findViewById<LinearLayout>(R.id.adFreeMenu)
        shareMenu = view.findViewById<LinearLayout>(R.id.shareAppMenu)
        developerMenu = view.findViewById<LinearLayout>(R.id.developerConnectMenu)
        aboutMenu = view.findViewById<LinearLayout>(R.id.aboutMenu)


        gstMenu.setOnClickListener(MenuClickListener(this,0))
        // This 1 is IndexedClickListener's own index and has no tie to MenuClickListener's index
        // 1, which opens the documents screen.
        adMenu.setOnClickListener(IndexedClickListener(1))
        documentsMenu.setOnClickListener(MenuClickListener(this,1))
        rateMenu.setOnClickListener(MenuClickListener(this,2))
        shareMenu.setOnClickListener(MenuClickListener(this,3))
        aboutMenu.setOnClickListener(MenuClickListener(this,4))
        developerMenu.setOnClickListener(MenuClickListener(this,5))

    }

}
