package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Told the code of the language picked in a LanguageAdapter's list. */
fun interface LanguageInterface {
    fun onLanguageSelected(code: String)
}

/**
 * A list of languages (code to name) to pick one from; the selected one is marked. [kind] says
 * which screen's list it is (2: the reader's translation sheet).
 */
class LanguageAdapter(val kind: Int) : RecyclerView.Adapter<LanguageAdapter.Holder>() {
    var selectedLanguage: String = ""
    var items: ArrayList<Pair<String, String>> = ArrayList()
    var languageInterface: LanguageInterface? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (code, name) = items[position]
        holder.text.text = if (code == selectedLanguage) "✓ $name" else name
        holder.text.setOnClickListener(View.OnClickListener {
            selectedLanguage = code
            notifyDataSetChanged()
            languageInterface?.onLanguageSelected(code)
        })
    }

    override fun getItemCount() = items.size
}
