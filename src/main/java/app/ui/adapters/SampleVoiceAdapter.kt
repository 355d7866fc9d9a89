/*
 * Shows each SampleVoiceData row's speaker, gender and country with a play or stop label, and
 * passes taps to onVoiceClick by position. The caller owns the list and its playing flags, and a
 * row shows a changed flag only after it is bound again.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.R

/** The sample voices of the "try a voice" page; tapping one plays or stops it. */
class SampleVoiceAdapter(
    private val voices: List<SampleVoiceData>,
    private val onVoiceClick: (Int) -> Unit
) : RecyclerView.Adapter<SampleVoiceAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.voiceName)
        val detail: TextView = view.findViewById(R.id.voiceDetail)
        val play: TextView = view.findViewById(R.id.voicePlay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sample_voice, parent, false))

    override fun getItemCount() = voices.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val voice = voices[position]
        holder.name.text = voice.voiceInfo.speakerName
        holder.detail.text = "${voice.voiceInfo.gender} · ${voice.voiceInfo.countryName}"
        holder.play.setText(if (voice.playing) R.string.voice_stop else R.string.voice_play)
        holder.itemView.isSelected = voice.playing
        // The position is read at tap time, not at bind time, so a row that has moved since
        // binding still reports where it is now.
        holder.itemView.setOnClickListener { onVoiceClick(holder.bindingAdapterPosition) }
    }
}
