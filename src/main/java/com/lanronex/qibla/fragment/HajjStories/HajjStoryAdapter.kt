/*
 * Binds each HajjStoryModel to an item_hajj_story card that shows its description in a collapsible
 * ReadMoreTextView along with its author. Taps on the card are passed to the itemClicked callback
 * that the fragment supplies.
 */
package com.lanronex.qibla.fragment.HajjStories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanronex.qibla.R
import com.lanronex.qibla.data.model.HajjStoryModel
import com.lanronex.qibla.view.ReadMoreTextView

class HajjStoryAdapter(private val items: List<HajjStoryModel>, val itemClicked: (item: HajjStoryModel) -> Unit) :
    RecyclerView.Adapter<HajjStoryAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descriptionText: ReadMoreTextView = itemView.findViewById(R.id.content)
        val authorText: TextView = itemView.findViewById(R.id.tv_author)
        /**
         * Declared nullable. If findViewById finds no rootContainer, binding skips the click
         * listener and taps do nothing.
         */
        val root: CardView? = itemView.findViewById(R.id.rootContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_hajj_story, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.descriptionText.apply {
            // Every text setting is applied again on each bind, so a recycled holder shows only
            // this item's values.
            setText(items[position].description)
            setCollapsedText(context.getString(R.string.read_more))
            setExpandedText(context.getString(R.string.read_less))
            setCollapsedTextColor(ContextCompat.getColor(context, R.color.black))
            setExpandedTextColor(ContextCompat.getColor(context, R.color.black))
            setTrimLines(5)
        }

        holder.authorText.text = items[position].author
        // The lambda captures position at bind time. The adapter never changes items, so that
        // index stays valid.
        holder.root?.setOnClickListener { itemClicked(items[position]) }
    }

    override fun getItemCount() = items.size


}
