/*
 * Holds the inflated user message views together with the adapter that created them.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import app.domain.common.ItemUserMessageBinding

class UserMessageViewHolder(
    val adapter: ChatAdapter,
    val binding: ItemUserMessageBinding
) : RecyclerView.ViewHolder(binding.root)
