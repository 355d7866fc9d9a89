package y9

import aa.SharePref
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import ea.SpeakLanguage

/**
 * The languages of the speak-language sheet. A tap selects one; until then the language stored
 * under "SelectLang" is the one marked.
 */
class SpeakLangAdapter(private val sharePref: SharePref) : RecyclerView.Adapter<SpeakLangAdapter.Holder>() {
    val languages = ArrayList<SpeakLanguage>()
    /**
     * -1 means no tap yet, and rows are then marked by the stored SelectLang code.
     */
    var selectedPosition = -1

    /** The filter typed in the sheet; a new filter drops the selection, whose position it moves. */
    var searchText: String = ""
        set(value) {
            field = value
            selectedPosition = -1
        }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.speak_lang_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val language = languages[position]
        holder.text.text = language.translationText
        /**
         * A tap marks only the tapped row and does not change the stored language.
         */
        val marked = if (selectedPosition == -1) {
            language.code == sharePref.getString("SelectLang", null)
        } else {
            position == selectedPosition
        }
        holder.text.setBackgroundColor(
            if (marked) ContextCompat.getColor(holder.text.context, R.color.mupdf_selected) else 0
        )
        /**
         * A tap records a position in the current list, not a code, so changing searchText drops
         * it.
         */
        holder.text.setOnClickListener {
            val clicked = holder.adapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                selectedPosition = clicked
                // All rows are redrawn, because the previously marked row could be any of them.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = languages.size
}
