package com.ixviZa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation.BackPressHandler
import com.google.android.material.tabs.TabLayout
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import com.ixviZa.clean.presentation.fragment.newFile.NewFilesFragment

/**
 * The home screen: the new files (tab 0) and all files (tab 1) lists over bottom tabs; the tab of new
 * files carries their count as a badge. The toolbar's menu icon opens the activity's drawer.
 */
class HomeFragmentNew : Fragment() {

    fun interface BadgeListener { fun onUpdate(count: Int) }
    fun interface FileCountListener { fun onFileCountChanged(count: Int) }

    class Binding(val root: LinearLayout) {
        val drawerIcon: ImageView = root.findViewById(R.id.homeMenu)
        val homeContainer: FrameLayout = root.findViewById(R.id.homeContainer)
        val bottomTabs: TabLayout = root.findViewById(R.id.bottomTabs)
    }

    /**
     * These are shared by every instance. onDestroyView clears them only while they still belong
     * to this one.
     */
    companion object {
        @JvmField var instance: HomeFragmentNew? = null
        @JvmField var badgeListener: BadgeListener? = null
        @JvmField var fileCountListener: FileCountListener? = null
        /** Where the folders screen was opened from: 1 when a file menu's "add to folder" opened it. */
        @JvmField var navigationSource = 0
    }

    private var binding: Binding? = null
    /** The tab shown, kept while the home screen's view is gone (behind another screen). */
    private var selectedTab = 0

    fun homeBinding(): Binding? = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = Binding(inflater.inflate(R.layout.fragment_home_new, container, false) as LinearLayout)
        binding = b
        // The order sets the positions 0 and 1 to match the child tags "tab0" and "tab1".
        b.bottomTabs.addTab(b.bottomTabs.newTab().setText(R.string.new_files))
        b.bottomTabs.addTab(b.bottomTabs.newTab().setText(R.string.all_files))
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this
        val b = binding!!
        // The child fragments outlive the view, so they are added only the first time. This
        // prevents duplicates on recreation.
        if (childFragmentManager.findFragmentByTag("tab0") == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.homeContainer, NewFilesFragment(), "tab0")
                .add(R.id.homeContainer, AllFilesFragment(), "tab1")
                .commitNow()
        }
        b.bottomTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position
                showTab(tab.position)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        b.bottomTabs.getTabAt(selectedTab)?.select()
        // Called directly, because selecting the tab that is already selected (tab 0 after addTab)
        // fires only onTabReselected.
        showTab(selectedTab)
        b.drawerIcon.setOnClickListener { (activity as? MainActivity)?.openDrawer() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(2, this, true))
        badgeListener = BadgeListener { count -> setBadge(count) }
        fileCountListener = FileCountListener { count -> setBadge(count) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A newer instance may already have set these. Only this instance's own are cleared.
        if (instance === this) {
            instance = null
            badgeListener = null
            fileCountListener = null
        }
        binding = null
    }

    private fun showTab(position: Int) {
        val transaction = childFragmentManager.beginTransaction()
        for (i in 0..1) {
            val child = childFragmentManager.findFragmentByTag("tab$i") ?: continue
            if (i == position) transaction.show(child) else transaction.hide(child)
        }
        // Does not throw after state is saved. The shown tab is reapplied from selectedTab when
        // the view is created again.
        transaction.commitNowAllowingStateLoss()
    }

    /** The new-files tab shows [count] as its badge; none when there are none. */
    private fun setBadge(count: Int) {
        val tab = binding?.bottomTabs?.getTabAt(0) ?: return
        // A count of zero or less removes the badge rather than showing 0.
        if (count > 0) tab.orCreateBadge.number = count else tab.removeBadge()
    }

    /**
     * Null until onViewCreated has added the children.
     */
    private fun newFiles() = childFragmentManager.findFragmentByTag("tab0") as NewFilesFragment?
    private fun allFiles() = childFragmentManager.findFragmentByTag("tab1") as AllFilesFragment?

    fun navigateTo(destination: Int) = findNavController().navigate(destination)

    /** Reloads the new files list from the database. */
    fun refresh() {
        newFiles()?.checkPremiumStatus()
    }

    /** Scans the device's files again; the new files list follows when the scan ends. */
    fun refreshFiles() {
        allFiles()?.checkStoragePermission()
    }

    fun reloadFiles() {
        refreshFiles()
        refresh()
    }

    fun showBottomTabs() {
        binding?.bottomTabs?.visibility = View.VISIBLE
    }

    /** Back from the all files tab goes to the new files tab; from there it leaves the app. */
    fun handleBackPress() {
        // Does nothing while the view is gone.
        val tabs = binding?.bottomTabs ?: return
        val activity = activity as? MainActivity
        when {
            // An open drawer closes first, before back switches tabs or leaves.
            activity?.isDrawerOpen() == true -> activity.closeDrawer()
            tabs.selectedTabPosition != 0 -> tabs.getTabAt(0)?.select()
            else -> activity?.closeApp()
        }
    }
}
