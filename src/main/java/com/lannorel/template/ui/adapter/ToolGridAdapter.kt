/*
 * Shows tool cells in a RecyclerView and reports taps through onToolClick. Items are diffed by
 * tool, so a submitted list with a different selection rebinds only the cells whose fields
 * changed.
 */
package com.lannorel.template.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lannorel.template.databinding.ItemToolBinding
import com.lannorel.template.domain.tools.ToolType

/**
 * The tools grid. A tap reports the cell's tool; the caller submits a new list to move the
 * selection.
 */
class ToolGridAdapter(
    private val onToolClick: (ToolType) -> Unit,
) : ListAdapter<ToolGridItem, ToolGridAdapter.ToolViewHolder>(DIFF) {

    class ToolViewHolder(val binding: ItemToolBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder =
        ToolViewHolder(ItemToolBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ToolViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.root.isSelected = item.selected
        holder.binding.ivToolIcon.setImageResource(if (item.selected) item.iconOn else item.iconOff)
        holder.binding.tvToolLabel.setText(item.labelRes)
        /**
         * The listener is reset on every bind, so a recycled holder reports the tool it now shows.
         */
        holder.binding.root.setOnClickListener { onToolClick(item.tool) }
    }

    private companion object {
        /**
         * Same tool means same cell, so a cell updates in place rather than being removed and
         * re-added; contents compare all data-class fields, so flipping selected on two tools
         * rebinds just those two.
         */
        val DIFF = object : DiffUtil.ItemCallback<ToolGridItem>() {
            override fun areItemsTheSame(oldItem: ToolGridItem, newItem: ToolGridItem) =
                oldItem.tool == newItem.tool

            override fun areContentsTheSame(oldItem: ToolGridItem, newItem: ToolGridItem) =
                oldItem == newItem
        }
    }
}
