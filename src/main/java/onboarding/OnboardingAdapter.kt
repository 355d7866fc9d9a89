/*
 * Shows a fixed list of OnboardingData slides in the features pager. onCreateViewHolder inflates
 * item_onboarding, and Holder looks up its image and two text views once at that point.
 * onBindViewHolder then only copies the slide's resource ids into those views each time a row is
 * reused.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.R
import com.ixviZa.retrofit.dataClass.OnboardingData

/** The onboarding slides of the features pager. */
class OnboardingAdapter(private val slides: List<OnboardingData>) : RecyclerView.Adapter<OnboardingAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.featureImage)
        val title: TextView = view.findViewById(R.id.featureTitle)
        val description: TextView = view.findViewById(R.id.featureDescription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding, parent, false))

    override fun getItemCount() = slides.size

    /**
     * The image, title and description are resource ids, given to setImageResource and
     * setText(Int); position stays in 0 until slides.size because getItemCount reports that size.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val slide = slides[position]
        holder.image.setImageResource(slide.image)
        holder.title.setText(slide.title)
        holder.description.setText(slide.description)
    }
}
