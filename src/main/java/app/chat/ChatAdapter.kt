/*
 * Drives a RecyclerView in one of two layouts chosen by mode: 0 shows a conversation of ChatUiItem
 * rows, and any other value shows chat history as ChatItem2 rows. Both modes share the items list.
 * getItemViewType maps each row to one of two type numbers, onCreateViewHolder turns that number
 * into a holder whose class depends on mode, and onBindViewHolder fills the holder by its class.
 * setLastResponse completes the pending bot row in conversation mode, and updateItems rebuilds the
 * history list with date rows.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemChatEmptyBinding
import app.domain.common.ItemUserMessageBinding
import app.navigation2.AppUtils
import app.navigation2.AppSettings
import app.navigation2.AppSettings.setDebouncedClickListener
import com.ixviZa.clean.domain.model.ChatEntity
import com.ixviZa.clean.domain.entities.chatV4.allChatHistory.ChatSessionHeader
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException

class ChatAdapter(
    val mode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both constants are reused in history mode, where 1 means a date row and 2 a session row.
     */
    private val userViewType = 1
    private val botViewType = 2
    /**
     * Holds ChatUiItem objects in mode 0 and ChatItem2 objects otherwise. The view type and bind
     * code cast without checking, so a row of the other class throws ClassCastException.
     */
    val items = ArrayList<Any>()
    /**
     * CopyTextAction casts this to ChatHostContext to get a context for the clipboard; while it is
     * null, copy taps do nothing.
     */
    var host: Any? = null

    /**
     * Completes the last row in place as the finished bot reply: it stores the text, clears
     * isLoading so the next bind shows content instead of the typing animation, and stamps the
     * current time. An empty list or a last row that is not a ChatUiItem throws, which is caught
     * and logged so the call does not crash.
     */
    fun setLastResponse(string: String) {
        try {
            (items[items.size - 1] as ChatUiItem).message = string
            (items[items.size - 1] as ChatUiItem).isLoading = false
            (items[items.size - 1] as ChatUiItem).time = AppUtils.formatDate(System.currentTimeMillis())
            notifyItemChanged(items.size - 1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            AppUtils.logError("ExceptionCaught", "")
        }
    }

    /** History mode: the sessions under a row with their date (dd-MM-yyyy), in the order given. */
    fun updateItems(list: List<ChatEntity>) {
        items.clear()
        // A date row is added only when the date differs from the previous session's. Since no
        // parsed date equals null, the first session always gets one. Sessions A and B on one day,
        // then C on the next, give [date, A, B, date, C]. A day that reappears after a different
        // day gets a second row.
        var lastDate: String? = null
        for (entity in list) {
            // created_at must be an offset timestamp with exactly six fraction digits. A null
            // value or any other shape yields "", and consecutive sessions like that share one
            // date row with an empty date.
            val date = try {
                OffsetDateTime.parse(entity.session.created_at ?: "", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", Locale.US))
                    .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US))
            } catch (_: Exception) {
                ""
            }
            if (date != lastDate) items.add(ChatItem2(false, null, date))
            lastDate = date
            items.add(ChatItem2(true, entity.session, null))
        }
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Both modes show every element of items.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> {
                items.size
            }
            else -> items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                // A true sender marks the row as the user's own message.
                if ((items[position] as ChatUiItem).sender) userViewType else botViewType
            }
            else -> {
                // Session rows get type 2 and date rows type 1, and onCreateViewHolder maps these
                // back to the history holders.
                if ((items[position] as ChatItem2).isHeader) botViewType else userViewType
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Holders are matched by class, and a holder of any other class is left unbound.
        when (mode) {
            0 -> {
                when (holder) {
                    is UserMessageViewHolder -> {
                        // The action keeps this position, so a later tap reads whatever row sits
                        // at that index at that time.
                        holder.binding.copy.setDebouncedClickListener(400, CopyTextAction(1, holder.adapter, position))
                        val item = holder.adapter.items[position] as ChatUiItem
                        holder.binding.time.text = try {
                            OffsetDateTime.parse(item.time, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", Locale.US))
                                .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US))
                        } catch (_: Exception) {
                            ""
                        }
                        holder.binding.content.text = item.message
                    }

                    is BotMessageViewHolder -> {
                        val item = holder.adapter.items[position] as ChatUiItem
                        // Both branches set every view's visibility, because a recycled holder
                        // keeps the state its previous row left.
                        if (item.isLoading) {
                            holder.binding.typingAnimation.visibility = View.VISIBLE
                            holder.binding.typingAnimation.playAnimation()
                            holder.binding.time.visibility = View.GONE
                            holder.binding.content.visibility = View.GONE
                            holder.binding.copy.visibility = View.GONE
                        } else {
                            holder.binding.typingAnimation.visibility = View.GONE
                            holder.binding.typingAnimation.pauseAnimation()
                            holder.binding.time.visibility = View.VISIBLE
                            holder.binding.content.visibility = View.VISIBLE
                            holder.binding.copy.visibility = View.VISIBLE
                            holder.binding.time.text = try {
                                OffsetDateTime.parse(item.time, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", Locale.US))
                                    .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US))
                            } catch (_: Exception) {
                                ""
                            }
                            holder.binding.content.text = item.message
                        }
                        // This listener is attached even while loading, when the copy button is
                        // hidden.
                        holder.binding.copy.setDebouncedClickListener(400, CopyTextAction(0, holder.adapter, position))
                    }
                }
            }
            else -> {
                when (holder) {
                    is ChatHeaderViewHolder -> {
                        val item = holder.adapter.items[position] as ChatItem2
                        holder.binding.title.text = item.header?.title ?: ""
                        holder.binding.title.isSelected = true // Enable marquee
                        holder.binding.date.text = try {
                            OffsetDateTime.parse(item.header?.created_at ?: "", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX", Locale.US))
                                .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US))
                        } catch (_: Exception) {
                            ""
                        }
                        // Both listeners capture the row object at bind time, and the long click
                        // also receives the position.
                        AppSettings.setDefaultClickListener(holder.binding.root, ButtonClickAction(14, holder.adapter, holder.adapter.items[position] as ChatItem2))
                        holder.binding.root.setOnLongClickListener(ChatItemLongClickListener(holder.adapter, holder.adapter.items[position] as ChatItem2, position))
                    }

                    is ChatDateViewHolder -> {
                        val item = holder.adapter.items[position] as ChatItem2
                        // Date rows hold the string built in updateItems, which is empty when
                        // parsing failed.
                        holder.binding.date.text = item.date ?: ""
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The two type numbers are shared across modes, so the same viewType builds a different
        // holder class depending on mode.
        when (mode) {
            0 -> {
                return when (viewType) {
                    userViewType -> {
                        val binding = ItemUserMessageBinding.bind(LayoutInflater.from(parent.context).inflate(2131558670, parent, false))
                        UserMessageViewHolder(this, binding)
                    }

                    botViewType -> {
                        val binding = ItemBotMessageBinding.bind(LayoutInflater.from(parent.context).inflate(2131558669, parent, false))
                        BotMessageViewHolder(this, binding)
                    }

                    else -> {
                        // getItemViewType returns only 1 or 2, so this branch is reached only by
                        // other view types.
                        throw Exception("Class Not Found")
                    }
                }
            }
            else -> {
                return when (viewType) {
                    userViewType -> {
                        val binding = ItemChatEmptyBinding.bind(LayoutInflater.from(parent.context).inflate(2131558665, parent, false))
                        ChatDateViewHolder(this, binding)
                    }

                    botViewType -> {
                        val binding = ItemChatHeaderBinding.bind(LayoutInflater.from(parent.context).inflate(2131558667, parent, false))
                        ChatHeaderViewHolder(this, binding)
                    }

                    else -> {
                        throw Exception("Class Not Found")
                    }
                }
            }
        }
    }
}
