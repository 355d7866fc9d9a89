package app.di

import android.view.View
import ba.Repository
import com.artifex.mupdfdemo.PageView
import com.artifex.mupdfdemo.PageView_GeneratedInjector
import com.artifex.mupdfdemo.PageView_MembersInjector
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions

/**
 * A view's component (Hilt's ViewC), which Hilt views (Hilt_PageView) get from their activity's;
 * each Hilt view's *_GeneratedInjector is among its supertypes.
 */
class ViewComponentImpl(val singletonComponent: AppComponent, val view: View) :
    dagger.hilt.android.components.ViewComponent, GeneratedComponent, PageView_GeneratedInjector {

    /** The reader's page view gets the repository over the app's database. */
    override fun injectPageView(pageView: PageView) {
        // A new Repository is made on each injection; only its database comes from the singleton
        // component's provider.
        PageView_MembersInjector.injectRepository(pageView, Repository(singletonComponent.dataBaseProvider.get()))
    }
}

class ViewCBuilder(private val singletonComponent: AppComponent) : ViewComponentBuilder {
    private var view: View? = null

    /**
     * A null view fails here, when it is set, rather than later in build.
     */
    override fun view(view: View): ViewCBuilder = apply { this.view = Preconditions.checkNotNull(view) }

    override fun build(): ViewComponentImpl {
        // build without a view throws, naming View, so the !! below cannot fail.
        Preconditions.checkBuilderRequirement(view, View::class.java)
        return ViewComponentImpl(singletonComponent, view!!)
    }
}
