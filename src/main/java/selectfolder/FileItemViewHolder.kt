/*
 * Holds one file row's inflated card binding so the adapter can reach its views.
 */
package selectfolder

import androidx.recyclerview.widget.RecyclerView
import app.binding.FilteredCardBinding

class FileItemViewHolder(val binding: FilteredCardBinding) :
    RecyclerView.ViewHolder(binding.rootView)
