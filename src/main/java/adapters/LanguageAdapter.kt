package adapters

import aa.SharePref
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.R
import models.LanguageItem

/** Told the code of the language picked in a LanguageAdapter's list. */
fun interface LanguageInterface {
    fun onLanguageSelected(code: String)
}

/**
 * A list of languages (code to name) to pick one from; the selected one is marked. [kind] says
 * which screen's list it is (2: the reader's translation sheet, 7: an app-language screen, whose
 * rows show flags).
 */
class LanguageAdapter(val kind: Int) : RecyclerView.Adapter<LanguageAdapter.Holder>() {
    /**
     * Compared with each row's code; a value matching no code marks no row.
     */
    var selectedLanguage: String = ""
    var items: ArrayList<Pair<String, String>> = ArrayList()
    var languageInterface: LanguageInterface? = null
    /**
     * Filled only by the app-language constructor, and only a filled map switches rows to the flag
     * layout.
     */
    private var flags: Map<String, Int> = emptyMap()

    /**
     * The list of an app-language screen: tapping a language stores it as the app language (code,
     * name and flag) and recreates the activity, which then shows in that language with the tapped
     * one at the top.
     */
    constructor(fragment: Fragment, sharePref: SharePref, languages: List<LanguageItem>, languageStore: SharePref) : this(7) {
        // mapTo appends, so the rows keep the order of languages.
        languages.mapTo(items) { it.code to it.name }
        flags = languages.associate { it.code to it.flagRes }
        languageInterface = LanguageInterface { code ->
            val language = languages.first { it.code == code }
            languageStore.putString("CHANGE_LANGUAGE", language.code)
            languageStore.putString("langName", language.name)
            languageStore.putInt("countryFlag", language.flagRes)
            // The three values are written before recreating, so the new activity reads the new
            // language.
            fragment.activity?.recreate()
        }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (flags.isEmpty()) android.R.layout.simple_list_item_1 else R.layout.item_language
        /**
         * Both layouts need a TextView as their root view, or this cast fails.
         */
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (code, name) = items[position]
        holder.text.text = if (code == selectedLanguage) "✓ $name" else name
        // A start-side drawable puts the flag on the left in left-to-right layouts and on the
        // right in right-to-left ones.
        flags[code]?.let { holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
        holder.text.setOnClickListener(View.OnClickListener {
            selectedLanguage = code
            // Every row is redrawn so the old check mark goes, and the listener hears of the
            // change afterwards.
            notifyDataSetChanged()
            languageInterface?.onLanguageSelected(code)
        })
    }

    override fun getItemCount() = items.size
}
