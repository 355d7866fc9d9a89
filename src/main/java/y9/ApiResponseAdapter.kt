package y9

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R

/**
 * The lines of a dictionary answer, one text row each.
 */
class ApiResponseAdapter : RecyclerView.Adapter<ApiResponseAdapter.Holder>() {
    /**
     * Change it through submitList, which redraws. A direct edit shows only after a notify call.
     */
    val items = ArrayList<String>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Shows a copy of list in place of the rows shown so far. */
    fun submitList(list: List<String>) {
        // Copied first, because if list is items itself, clearing it would leave nothing to add
        // back.
        val copy = ArrayList(list)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.api_response_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position]
    }

    override fun getItemCount(): Int = items.size
}
