/*
 * Click callback that copies a conversation row's message to the clipboard. Every kind takes the
 * same path: it reads the row at the position captured at bind time and returns early while the
 * adapter's host is null.
 */
package app.chat

import app.navigation2.AppUtils

class CopyTextAction(
    val kind: Int,
    val context: ChatAdapter,
    val position: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val hostImpl = context.host as ChatHostContext? ?: return
                val item = context.items[position] as ChatUiItem
                AppUtils.copyToClipboard(hostImpl.getContext(), item.message)
            }
            else -> {
                val hostImpl = context.host as ChatHostContext? ?: return
                val item = context.items[position] as ChatUiItem
                AppUtils.copyToClipboard(hostImpl.getContext(), item.message)
            }
        }
    }
}
