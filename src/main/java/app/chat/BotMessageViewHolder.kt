/*
 * Holds the inflated bot message views together with their owning adapter.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView

class BotMessageViewHolder(
    val adapter: ChatAdapter,
    val binding: ItemBotMessageBinding
) : RecyclerView.ViewHolder(binding.root)
