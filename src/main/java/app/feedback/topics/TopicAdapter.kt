/*
 * Shows topic groups as RecyclerView rows, with at most one row expanded at a time; the expanded
 * row lists its subcategories as inflated cards. setItems replaces the list and toggleExpanded
 * moves the single selectedPosition. Both trigger a full rebind, during which each holder redraws
 * its icon and rebuilds or clears its cards. Tapping a card, or tapping a group row that has
 * exactly one subcategory, passes a TopicItem holding the group and the chosen subcategory to the
 * callback.
 */
package app.feedback.topics

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import topics.TopicCategory as TopicGroup
import app.ui.binding.ImageCardBinding
import app.ui.binding.ImageTextItemBinding

import lt.telrimex.app.R
import lt.telrimex.aciu.features.support.feedback.topic.TopicItem

class TopicAdapter(
    private var onTopicClicked: Function1<TopicItem, Unit>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var items: List<TopicGroup> = emptyList()
  /**
   * Index of the expanded row, or -1 when every row is collapsed.
   */
  private var selectedPosition = -1

  fun getOnTopicClicked(): Function1<TopicItem, Unit> {
    return onTopicClicked
  }

  fun toggleExpanded(position: Int) {
    val prevPosition = selectedPosition
    // Tapping the expanded row collapses it, for example 2 then 2 gives -1. Tapping another row
    // moves the expansion, for example 2 then 4 gives 4.
    selectedPosition = if (position == selectedPosition) -1 else position
    // A full rebind is needed because both the old row (collapse) and the new row (expand) must
    // redraw.
    if (prevPosition != selectedPosition) this.notifyDataSetChanged()
  }

  fun setItems(items: List<TopicGroup>) {
    this.items = items
    // selectedPosition is not reset, so the row at the same index in the new list stays expanded.
    this.notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as TopicViewHolder).bind(items[position], position, selectedPosition == position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding =
        ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return TopicViewHolder(binding)
  }

  inner class TopicViewHolder(private val binding: ImageTextItemBinding) :
      RecyclerView.ViewHolder(binding.root) {
    fun bind(group: TopicGroup, position: Int, isExpanded: Boolean) {
      binding.labelText.text = binding.root.context.getText(group.titleRes)
      binding.iconView.setImageDrawable(
          ResourcesCompat.getDrawable(
              binding.root.context.resources,
              if (isExpanded) R.drawable.topic_expanded
              else R.drawable.topic_collapsed,
              null))
      if (isExpanded) {
        // Recycled holders may still hold cards from an earlier bind, so they are cleared before
        // adding, which avoids duplicates.
        binding.headerLayout.removeAllViews()
        for (subcategory in group.subcategories) {
          val view =
              ImageCardBinding.inflate(LayoutInflater.from(binding.root.context), null, false)
          view.labelText.text = binding.root.context.getText(subcategory.titleRes)
          view.contentLayout.setOnClickListener {
            getOnTopicClicked().invoke(
                TopicItem(group).apply {
                  this.subcategory = subcategory
                })
          }
          binding.headerLayout.addView(view.root)
        }
      } else {
        binding.headerLayout.removeAllViews()
      }
      // A group with a single subcategory is picked directly instead of being expanded.
      binding.itemLayout.setOnClickListener {
        if (group.subcategories.size == 1)
            getOnTopicClicked().invoke(
                TopicItem(group).apply { this.subcategory = group.subcategories.get(0) })
        else toggleExpanded(position)
      }
    }
  }
}
