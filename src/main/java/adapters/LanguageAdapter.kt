package adapters

import aa.SharePref
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.R
import models.LanguageItem

/**
 * The list of the other languages on a language screen. Tapping one stores it as the app
 * language (code, name and flag) and recreates the activity, which then shows in that language
 * with the tapped one at the top.
 */
class LanguageAdapter(
    private val fragment: Fragment,
    private val sharePref: SharePref,
    val items: List<LanguageItem>,
    private val languageStore: SharePref
) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    /** Code of the language last tapped in this list, or null. */
    var selectedLanguage: String? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.languageFlag)
        val name: TextView = view.findViewById(R.id.languageName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.flag.setImageResource(item.flagRes)
        holder.name.text = item.name
        holder.itemView.isSelected = item.code == selectedLanguage
        holder.itemView.setOnClickListener {
            selectedLanguage = item.code
            notifyDataSetChanged()
            languageStore.putString("CHANGE_LANGUAGE", item.code)
            languageStore.putString("langName", item.name)
            languageStore.putInt("countryFlag", item.flagRes)
            fragment.activity?.recreate()
        }
    }
}
