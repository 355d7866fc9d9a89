package y9

import aa.SharePref
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.artifex.mupdfdemo.SpeakDetail
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R

/**
 * The voices of one gender in the voice sheet. A voice is a speech pitch: male voices speak lower
 * than the default, female voices higher, and each voice of a gender a step apart. Choosing a
 * gender or a voice stores its pitch under "VoicePitch", which the reader gives the speech engine
 * when it starts it.
 */
class GenderVoiceAdapter(private val sharePref: SharePref) : RecyclerView.Adapter<GenderVoiceAdapter.Holder>() {
    private val voices = ArrayList<SpeakDetail>()
    /**
     * VoiceGender 0 means male. When the key is missing, the default 1 makes it female.
     */
    private var isMale = sharePref.getInt("VoiceGender", 1) == 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.voice_image)
        val name: TextView = view.findViewById(R.id.voice_name)
    }

    fun setGender(male: Boolean) {
        isMale = male
        // Switching gender stores the pitch of that gender's remembered voice, or of voice 0 if
        // none was chosen.
        storePitch(sharePref.getInt(voiceKey(), 0))
    }

    fun clearAndAddList(list: List<SpeakDetail>) {
        val copy = ArrayList(list)
        voices.clear()
        voices.addAll(copy)
        notifyDataSetChanged()
    }

    /**
     * Each gender keeps its own voice position.
     */
    private fun voiceKey() = if (isMale) "MaleVoice" else "FemaleVoice"

    private fun storePitch(index: Int) {
        // Male voices start at 0.7 and female at 1.1, rising 0.1 per step. For example, male index
        // 2 gives 0.9 and female index 1 gives 1.2.
        val pitch = (if (isMale) 0.7f else 1.1f) + 0.1f * index
        sharePref.putFloat("VoicePitch", pitch)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.gender_voice_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val voice = voices[position]
        holder.name.text = voice.name
        holder.image.setImageResource(voice.image)
        // Each row reads the preference when bound, so a new choice shows only after a redraw.
        val selected = sharePref.getInt(voiceKey(), 0) == position
        // 0 is transparent, which clears the mark a recycled row may carry.
        holder.itemView.setBackgroundColor(
            if (selected) ContextCompat.getColor(holder.itemView.context, R.color.mupdf_selected) else 0
        )
        holder.itemView.setOnClickListener {
            // Uses the position at tap time, not at bind time. It is NO_POSITION while the row is
            // being removed.
            val clicked = holder.adapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                sharePref.putInt(voiceKey(), clicked)
                storePitch(clicked)
                // The whole list is redrawn so that the old choice loses its mark.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = voices.size
}
