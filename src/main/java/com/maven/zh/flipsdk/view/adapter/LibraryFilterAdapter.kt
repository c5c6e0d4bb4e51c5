/*
 * Draws a filter list whose rows all share one layout: each bind sets the check box, the label and
 * its dimming from the item's checkedState, and only DATE rows show the date pair. Picking a date
 * writes it straight into the item (date1 or date2) and rebinds that row, so the host's own list
 * holds the change. Clearing a date and tapping a row go to the host's callbacks, which must
 * update the items and notify the adapter themselves.
 */
package com.maven.zh.flipsdk.view.adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.model.CheckedState
import com.maven.zh.flipsdk.model.LibrarySearchFilterMode
import com.maven.zh.flipsdk.model.LibrarySearchFilterModel
import com.maven.zh.flipsdk.util.DateUtil
import java.util.Calendar

/**
 * The rows of the library filter's open list: a check mark and the entry's text (a disabled entry
 * greyed), and for the custom period its two dates, each picked in a calendar and cleared apart
 * (onClearDate(isStart)). A tap on a row gives onItemClick its position.
 */
class LibraryFilterAdapter(
    private val context: Context,
    private val items: List<LibrarySearchFilterModel>,
    private val onItemClick: (Int) -> Unit,
    private val onClearDate: (isStart: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_library_filter, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // Only CHECKED ticks the box; DISABLED and any other state show it empty.
        view.findViewById<CheckBox>(R.id.chkLibraryFilter).isChecked = item.checkedState == CheckedState.CHECKED
        view.findViewById<TextView>(R.id.txtLibraryFilter).apply {
            text = item.text
            alpha = if (item.checkedState == CheckedState.DISABLED) 0.5f else 1f
        }
        // The position is read at tap time, so it stays right after rows above are inserted or
        // removed.
        view.setOnClickListener { onItemClick(holder.adapterPosition) }

        val dates = view.findViewById<View>(R.id.layLibraryFilterDates)
        // Holders are reused, so the date block is reset on every bind; otherwise a recycled DATE
        // row would leave its dates showing on other rows.
        dates.visibility = if (item.mode == LibrarySearchFilterMode.DATE) View.VISIBLE else View.GONE
        if (item.mode != LibrarySearchFilterMode.DATE) return
        bindDate(view.findViewById(R.id.btnLibraryFilterDate1), view.findViewById(R.id.btnLibraryFilterClear1), true, item, holder)
        bindDate(view.findViewById(R.id.btnLibraryFilterDate2), view.findViewById(R.id.btnLibraryFilterClear2), false, item, holder)
    }

    private fun bindDate(button: Button, clearButton: View, isStart: Boolean, item: LibrarySearchFilterModel, holder: RecyclerView.ViewHolder) {
        val date = if (isStart) item.date1 else item.date2
        // A set date shows in the default format; an empty end shows the from or until placeholder
        // instead.
        button.text = date?.let { DateUtil.formatDefault(it) } ?: context.getString(if (isStart) R.string.flip_date_from else R.string.flip_date_until)
        clearButton.visibility = if (date != null) View.VISIBLE else View.GONE
        clearButton.setOnClickListener { onClearDate(isStart) }
        button.setOnClickListener {
            val calendar = Calendar.getInstance().apply { date?.let { time = it } }
            DatePickerDialog(context, { _, year, month, day ->
                val picked = Calendar.getInstance().apply { clear(); set(year, month, day) }.time
                if (isStart) item.date1 = picked else item.date2 = picked
                // Rebinding the row updates the button's label and shows its clear button for the
                // new date.
                notifyItemChanged(holder.adapterPosition)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }
}
