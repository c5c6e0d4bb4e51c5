/*
 * Renders the filter row of an article list: a search field, two date labels that open pickers, a
 * "results for" banner, and buttons that send the chosen filter to the listener. The chosen dates
 * are kept in fields on the delegate, not in FilterUiModel, so every holder this delegate creates
 * shares them and they survive a rebind. On each bind, the labels show either the stored date or a
 * hint. Picking a date in showDatePicker sets both the display and query forms. The search key and
 * the filter button pass the text plus the query-format dates to onFilterEvent, while "see all"
 * sends an empty query and clears everything.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.FilterUiModel
import com.quamevan.jornais.feature.articles.common.listener.FilterListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_filter.view.*
import java.util.Calendar

class FilterDelegate(
    private val listener: FilterListener?
) : AbsListItemAdapterDelegate<FilterUiModel, Any, FilterDelegate.ViewHolder>() {

    /**
     * Display-format dates. Null means no date is chosen, and bind then shows the hint string in
     * the hint colour.
     */
    var dateFrom: String? = null
    var dateTo: String? = null

    /**
     * Query-format dates sent to onFilterEvent. They are set together with their display forms and
     * cleared together by "see all".
     */
    var dateFromFormatQuery: String? = null
    var dateToFormatQuery: String? = null

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is FilterUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: FilterUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The picker always opens at today's date, not at an earlier choice. isDateFrom selects which
     * pair of fields the result goes to, and the tapped label is updated directly without a
     * rebind.
     */
    private fun showDatePicker(context: Context, textDate: TextView, isDateFrom: Boolean) {
        val calendar = Calendar.getInstance()

        // The query format is year/month/day, the displayed one day/month/year
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            if (isDateFrom) {
                // The picker's month is zero-based, hence +1, and nothing is zero-padded. For
                // example, month 0 and day 5 give "<year>/1/5" for the query and "5/1/<year>" for
                // display.
                dateFromFormatQuery = "${year}/${month + 1}/${dayOfMonth}"
                dateFrom = "${dayOfMonth}/${month + 1}/${year}"
                textDate.text = dateFrom
            } else {
                dateToFormatQuery = "${year}/${month + 1}/${dayOfMonth}"
                dateTo = "${dayOfMonth}/${month + 1}/${year}"
                textDate.text = dateTo
            }

            // Switches the label from the hint colour to the text colour once a date is set.
            textDate.setTextColor(context.resources.getColor(R.color.gzh_filter_edit_text_text_color))
        }

        val datePickerDialog = DatePickerDialog(
            context,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_filter)) {

        fun bind(filter: FilterUiModel) = with(itemView) {
            // When no date is chosen, falls back to the date_from string and the hint colour.
            textDateFrom.text = dateFrom ?: context.resources.getString(R.string.date_from)
            textDateFrom.setTextColor(
                if (dateFrom == null) context.resources.getColor(R.color.gzh_filter_edit_text_hint_color)
                else context.resources.getColor(R.color.gzh_filter_edit_text_text_color)
            )

            textDateTo.text = dateTo ?: context.resources.getString(R.string.date_to)
            textDateTo.setTextColor(
                if (dateTo == null) context.resources.getColor(R.color.gzh_filter_edit_text_hint_color)
                else context.resources.getColor(R.color.gzh_filter_edit_text_text_color)
            )

            textDateFrom.setOnClickListener {
                showDatePicker(context, textDateFrom, isDateFrom = true)
            }

            textDateTo.setOnClickListener {
                showDatePicker(context, textDateTo, isDateFrom = false)
            }

            // An empty filter leaves etFilter untouched and hides the banner. A non-empty one
            // fills the field and shows the show_results_for text followed by the filter in
            // quotes.
            if (filter.filter.isNotEmpty()) {
                etFilter.setText(filter.filter)
                tvResultsFor.text =
                    context.getString(R.string.show_results_for) + " '" + filter.filter + "'"
                layoutResultsFor.visibility = View.VISIBLE
            } else {
                layoutResultsFor.visibility = View.GONE
            }

            // Sends an empty query with null dates first, then clears the text field and all four
            // date fields.
            tvSeeAll.setOnClickListener {
                listener?.onFilterEvent("", null, null)
                etFilter.setText("")
                dateFrom = null
                dateTo = null
                dateFromFormatQuery = null
                dateToFormatQuery = null
            }

            // Clears only the field's text. No event is sent, so the shown results stay until the
            // next search.
            btnClearFilterText.setOnClickListener {
                etFilter.setText("")
            }

            // Returns true only for IME_ACTION_SEARCH, which marks that action as consumed. Any
            // other action returns false and keeps its default handling.
            etFilter.setOnEditorActionListener { v, actionId, _ ->
                var isDoNeededToRefresh = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listener?.onFilterEvent(v.text.toString(), dateFromFormatQuery, dateToFormatQuery)
                    hideKeyboard(etFilter)
                    isDoNeededToRefresh = true
                }

                isDoNeededToRefresh
            }

            // Sends the same event as the search key, built from the current text and the
            // query-format dates.
            buttonFilter.setOnClickListener {
                listener?.onFilterEvent(etFilter.text.toString(), dateFromFormatQuery, dateToFormatQuery)
                hideKeyboard(etFilter)
            }
        }

        /**
         * Hides the soft keyboard only while the field has focus. If the service is not an
         * InputMethodManager, the safe cast yields null and nothing happens.
         */
        private fun hideKeyboard(etFilter: EditText) {
            if (etFilter.hasFocus()) {
                val imm =
                    etFilter.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.apply {
                    hideSoftInputFromWindow(etFilter.windowToken, 0)
                }
            }
        }
    }
}
