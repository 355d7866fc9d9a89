/*
 * The fragment looks up its views through Binding, shows the favourites through the inner adapter
 * Selection, and keeps some shared state in the companion object. Row taps, long presses and the
 * menu all route to toggle, openFile or remove. remove asks the activity-scoped FileListViewModel
 * to drop each path, and the list itself is refreshed by the observer on observeUsers. The list or
 * grid choice is stored in SharedPrefUtils, so it survives restarts. refreshUi recomputes the
 * title and the selection actions after every selection change.
 */
package com.ixviZa.ui

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import allfiles.support.FileRowHolder
import allfiles.support.FileViewType
import allfiles.support.FolderFileItem
import app.db.entity.FileRecord
import app.domain.common.SharedPrefUtils
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.navigation2.FileOpenUtils
import app.ocr.ListState
import app.pdf2.FileListViewModel
import app.settings.FavouriteActionLambda
import app.settings.FavouriteListObserver
import app.settings.refreshRowsWithDelay500
import com.ixviZa.R
import kotlinx.coroutines.launch
import java.io.File

/**
 * The favourite files: a tap opens one, its menu shares it, shows its properties or takes it off the
 * favourites; a long press selects, and the selected ones are removed together. The list searches by
 * name and shows as a list or a grid.
 */
class FavouriteFragment : Fragment() {

    /**
     * Each view is found once by id, and the inflated root must be a LinearLayout for the cast in
     * onCreateView.
     */
    class Binding(val root: LinearLayout) {
        val backIcon: ImageView = root.findViewById(R.id.backIcon)
        val favTitle: TextView = root.findViewById(R.id.favTitle)
        val deleteFav: TextView = root.findViewById(R.id.deleteFav)
        val selectAllFav: TextView = root.findViewById(R.id.selectAllFav)
        val searchIc: ImageView = root.findViewById(R.id.searchIc)
        val itemTypeSelector: ImageView = root.findViewById(R.id.itemTypeSelector)
        val layout: View = root.findViewById(R.id.layout)
        val searchPanel: View = root.findViewById(R.id.searchPanel)
        val closeSearch: View = root.findViewById(R.id.closeSearch)
        val searchBarFav: EditText = root.findViewById(R.id.searchBarFav)
        val clearSearch: View = root.findViewById(R.id.clearSearch)
        val adLayout: View = root.findViewById(R.id.adLayout)
        val favRecycler: RecyclerView = root.findViewById(R.id.favRecycler)
        val layoutEmptyFav: View = root.findViewById(R.id.layoutEmptyFav)
    }

    /** The favourites shown ([files]), and in selection mode ([active]) the [selected] ones. */
    inner class Selection : RecyclerView.Adapter<FileRowHolder>() {
        /**
         * Null until setItems runs; getItemCount reports 0 meanwhile.
         */
        var files: ArrayList<FileRecord>? = null
        var selected: ArrayList<FileRecord>? = ArrayList()
        var active = false
        /**
         * Its ordinal is the item view type, and onCreateViewHolder maps it back through values(),
         * so the enum order ties the two together.
         */
        var viewType = FileViewType.LINEAR

        fun setItems(items: ArrayList<FileRecord>) {
            files = items
            notifyDataSetChanged()
        }

        override fun getItemCount() = files?.size ?: 0
        override fun getItemViewType(position: Int) = viewType.ordinal
        override fun onCreateViewHolder(parent: ViewGroup, type: Int) = FileRowHolder.create(parent, FileViewType.values()[type])

        override fun onBindViewHolder(holder: FileRowHolder, position: Int) {
            // Binding only happens for positions below getItemCount, which is 0 while files is
            // null.
            val record = files!![position]
            val file = File(record.path)
            // Size and date are read from disk on every bind; for a missing file java.io.File
            // gives 0 for both.
            holder.bind(FolderFileItem(record.name, record.path, file.length(), true, file.lastModified()))
            // The check icon replaces the favourite icon only in selection mode; otherwise bind's
            // icon stays.
            if (active) holder.favouriteIcon.setImageResource(if (record in selected!!) R.drawable.check else R.drawable.unchecked)
            holder.itemView.setOnClickListener {
                if (active) toggle(record) else AppUtils.openFile(this@FavouriteFragment, file)
            }
            holder.itemView.setOnLongClickListener {
                // A long press turns on selection mode and selects this row; returning true
                // consumes the press so no click follows.
                active = true
                toggle(record)
                true
            }
            // Outside selection mode the favourite icon removes just this one record.
            holder.favouriteIcon.setOnClickListener { if (active) toggle(record) else remove(listOf(record)) }
            holder.menuIcon.setOnClickListener { showMenu(record) }
        }

        private fun toggle(record: FileRecord) {
            // remove returns false when the record is absent, so one call toggles it: absent means
            // it is added, present means it is removed, matched by FileRecord equality.
            if (!selected!!.remove(record)) selected!!.add(record)
            notifyDataSetChanged()
            refreshUi()
        }
    }

    companion object {
        /**
         * Companion fields outlive any single fragment instance; selection points at the adapter
         * of the live view and is cleared in onDestroyView.
         */
        @JvmField var selection: Selection? = null
        @JvmField val selectionLiveData = MutableLiveData(false)
        @JvmField val searchState = MutableLiveData(-1)
        /**
         * The full favourites list; resetFilter copies it, so later changes to the adapter's list
         * leave it untouched.
         */
        @JvmField var favourites: MutableList<FileRecord> = ArrayList()
    }

    lateinit var binding: Binding
    var listState = ListState.LOADING
    var searchActive = false
    private val fileList: FileListViewModel by activityViewModels()
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val prefs by lazy { SharedPrefUtils(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_favourite, container, false) as LinearLayout)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = Selection().also { selection = it }
        binding.favRecycler.adapter = adapter
        // An unset preference means list mode (default true).
        setViewType(prefs.getBoolean(AppSettings.favouriteLinearLayoutActive, true))
        binding.backIcon.setOnClickListener { findNavController().popBackStack() }
        binding.itemTypeSelector.setOnClickListener {
            // Flips the stored choice and applies it: a stored true is written back as false, and
            // the list becomes a two-column grid.
            val linear = !prefs.getBoolean(AppSettings.favouriteLinearLayoutActive, true)
            prefs.putBoolean(AppSettings.favouriteLinearLayoutActive, linear)
            setViewType(linear)
        }
        binding.searchIc.setOnClickListener { FavouriteActionLambda(this, 4).invoke(1) }
        binding.closeSearch.setOnClickListener { FavouriteActionLambda(this, 4).invoke(0) }
        binding.clearSearch.setOnClickListener { FavouriteActionLambda(this, 3).invoke(true) }
        binding.selectAllFav.setOnClickListener {
            // Select-all replaces the selection with every row now in the adapter, which after a
            // search is only the matching rows.
            adapter.selected!!.apply { clear(); addAll(adapter.files.orEmpty()) }
            refreshRows()
            refreshUi()
        }
        binding.deleteFav.setOnClickListener { remove(adapter.selected!!.toList()) }
        // The observer is bound to the view's lifecycle, so updates stop once the view is
        // destroyed.
        fileList.observeUsers().observe(viewLifecycleOwner, FavouriteListObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the static reference stops it from holding the adapter of a destroyed view.
        selection = null
    }

    private fun setViewType(linear: Boolean) {
        selection?.viewType = if (linear) FileViewType.LINEAR else FileViewType.GRID
        // A new layout manager is set on each switch, with two columns in grid mode.
        binding.favRecycler.layoutManager = if (linear) LinearLayoutManager(requireContext()) else GridLayoutManager(requireContext(), 2)
        binding.itemTypeSelector.setImageResource(if (linear) R.drawable.icon_quadruple_layout else R.drawable.icon_single_vertical_list)
        // Rebinding makes the rows pick up the new view type.
        refreshRows()
    }

    /** Takes the files off the favourites (they stay on the device); the list follows the table. */
    private fun remove(records: List<FileRecord>) {
        // Does nothing once the view, and with it the adapter, is gone.
        val adapter = selection ?: return
        // Counts down the callbacks: with 3 records, the third callback brings left to 0, and the
        // selection-mode action runs once. An empty list starts no callbacks, so it never runs.
        var left = records.size
        records.forEach { record ->
            fileList.removeFavourite(record.path) {
                if (--left == 0 && adapter.active) FavouriteActionLambda(this, 0).invoke(null)
            }
        }
    }

    private fun showMenu(record: FileRecord) {
        val file = File(record.path)
        AlertDialog.Builder(requireContext())
            .setTitle(record.name)
            .setItems(arrayOf(getString(R.string.open), getString(R.string.share), getString(R.string.remove_from_favourites), getString(R.string.properties))) { _, which ->
                when (which) {
                    // The indexes follow the order of the items array: 0 open, 1 share, 2 remove,
                    // and the rest show properties.
                    0 -> AppUtils.openFile(this, file)
                    1 -> FileOpenUtils.shareFile(requireActivity(), file)
                    2 -> remove(listOf(record))
                    else -> FileOpenUtils.showProperties(requireContext(), file)
                }
            }
            .show()
    }

    fun clearSelection() {
        // Leaves selection mode and empties the set, then rebinds so the check icons go away; the
        // title is not refreshed here.
        selection?.let { it.active = false; it.selected?.clear() }
        refreshRows()
    }

    /** The title counts the favourites; the select-all and remove actions show while selecting. */
    fun refreshUi() {
        // viewLifecycleOwner throws while there is no view, so refreshUi must return before
        // reaching it.
        if (view == null) return
        val adapter = selection ?: return
        // In selection mode the title shows the selected count; otherwise it shows the favourites
        // text followed by the number of rows, for example "(5)".
        binding.favTitle.text = if (adapter.active) getString(R.string.selected_count, adapter.selected!!.size)
            else "${getString(R.string.favourites)} (${adapter.files?.size ?: 0})"
        AppSettings.setVisible(binding.deleteFav, adapter.active)
        AppSettings.setVisible(binding.selectAllFav, adapter.active)
        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { refreshRowsWithDelay500() }
    }

    fun refreshRows() {
        selection?.notifyDataSetChanged()
    }

    /** Shows every favourite again after a search. */
    fun resetFilter() {
        // Passes a copy, so the adapter never shares the favourites list itself.
        selection?.setItems(ArrayList(favourites))
        refreshUi()
    }
}
