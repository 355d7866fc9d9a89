/*
 * Builds one value on each call to invoke, chosen by the id fixed at construction: ids 3 and 4 use
 * a Context receiver to reach storage, while ids 0 to 2 and every other id return a
 * ViewModelProvider factory. The receiver and source fields have no fixed type, and each branch
 * casts them to what it needs, so the creator must pair each id with matching objects or a cast
 * throws ClassCastException. Nothing is cached, so every invoke repeats the work, including the
 * getValue call on the source.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.ixviZa.clean.presentation.fragment.allFileSelection.AllFileSelectionFragment
import com.ixviZa.clean.presentation.fragment.chat.ChatFragment
import com.ixviZa.clean.presentation.fragment.chatHistory.ChatHistoryFragment
import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistorySelectionFragment
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import com.ixviZa.clean.presentation.fragment.selectFileForChat.SelectFileForChatFragment
import com.ixviZa.clean.presentation.fragment.selectFileForFolder.SelectFileForFolderFragment
import com.ixviZa.clean.presentation.fragment.selectFolder.SelectFolderFragment
import com.ixviZa.ui.FavouriteFragment
import com.ixviZa.ui.RecentFragment
import datastore.DataStoreName
import kotlin.jvm.internal.Lambda
import util.LazyValue
import v4.DataStoreFiles

/**
 * Shared lambda body: [id] selects which value is produced (a fragment's view-model factory,
 * shared preferences or the preferences data store file).
 */
class ProviderLambda(
    @JvmField val id: Int,
    @JvmField val receiver: Any?,
    @JvmField val source: Any?
) : Lambda<Any>(0), () -> Any {

    /**
     * Takes no arguments, matching the arity of 0 passed to Lambda, and returns Any, so callers
     * cast the result to whatever their id produces. For example, ProviderLambda(3, context,
     * "prefs") yields SharedPreferences, while ProviderLambda(9, fragment, lazyOwner) yields a
     * factory.
     */
    override fun invoke(): Any {
        // Shared by every factory branch and reassigned in each one; it holds the owner only when
        // that owner also supplies a default factory, and is null otherwise.
        var factoryOwner: HasDefaultViewModelProviderFactory?
        when (id) {
            0 -> {
                // The source is read through getValue on every call. A source that is null or not
                // a LazyValue makes the first cast throw. A non-null result that is not a
                // ViewModelStoreOwner makes the second cast throw, while a null result passes
                // through.
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                // An owner that is null, or that lacks HasDefaultViewModelProviderFactory, skips
                // this block and ends at the fragment's own factory below.
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // Fallback for id 0: the receiver must be a FavouriteFragment, and its own default
                // factory is returned.
                return (receiver as FavouriteFragment).defaultViewModelProviderFactory
            }
            // Same order as id 0, owner from source first and receiver fragment second.
            1 -> {
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // For id 1 the fallback receiver must be a RecentFragment.
                return (receiver as RecentFragment).defaultViewModelProviderFactory
            }
            2 -> {
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // For id 2 the fallback receiver must be an AllFileSelectionFragment.
                return (receiver as AllFileSelectionFragment).defaultViewModelProviderFactory
            }
            3 -> {
                // Mode 0 is Context.MODE_PRIVATE. The source must be a non-null String naming the
                // preferences, so a source of "prefs" returns the app-private preferences stored
                // under that name.
                return (receiver as Context).getSharedPreferences(source as String, 0)
            }
            4 -> {
                val context = receiver as Context
                // Only the name property of the DataStoreName is read; the source must not be null
                // here.
                val name = (source as DataStoreName).name
                // The suffix is appended to the name, so a name of "user" becomes
                // "user.preferences_pb", which is passed along with the context to
                // DataStoreFiles.dataStoreFile.
                return DataStoreFiles.dataStoreFile(context, name + ".preferences_pb")
            }
            5 -> {
                // Ids 5 through 10 repeat the owner-then-fragment order; only the fragment type
                // used for the fallback cast differs.
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // For id 5 the fallback receiver must be a ChatFragment.
                return (receiver as ChatFragment).defaultViewModelProviderFactory
            }
            6 -> {
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // For id 6 the fallback receiver must be a ChatHistoryFragment.
                return (receiver as ChatHistoryFragment).defaultViewModelProviderFactory
            }
            7 -> {
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // For id 7 the fallback receiver must be a ChatHistorySelectionFragment.
                return (receiver as ChatHistorySelectionFragment).defaultViewModelProviderFactory
            }
            8 -> {
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // For id 8 the fallback receiver must be a PdfFragment.
                return (receiver as PdfFragment).defaultViewModelProviderFactory
            }
            9 -> {
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // For id 9 the fallback receiver must be a SelectFileForChatFragment.
                return (receiver as SelectFileForChatFragment).defaultViewModelProviderFactory
            }
            10 -> {
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // For id 10 the fallback receiver must be a SelectFileForFolderFragment.
                return (receiver as SelectFileForFolderFragment).defaultViewModelProviderFactory
            }
            else -> {
                // Every id not matched above lands here, including 11, negative values and larger
                // numbers. An unlisted id is not rejected but takes this factory path.
                val owner = (source as LazyValue).getValue() as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    factoryOwner = owner
                } else {
                    factoryOwner = null
                }
                if (factoryOwner != null) {
                    val factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                // The fallback here requires a SelectFolderFragment receiver, so an unlisted id
                // paired with any other receiver throws ClassCastException at this cast.
                return (receiver as SelectFolderFragment).defaultViewModelProviderFactory
            }
        }
    }
}
