/*
 * Lists one day's programs vertically, one row per program. Each row's position decides which of
 * its top and bottom lines show, and the program's isOnAir flag decides its colours and whether
 * the on-air button appears. The program list is fixed when the adapter is built. The only thing
 * sent back out is the listener's onClickOnAirButton call.
 */
package com.quamevan.jornais.newgzh.gaucha

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.GauchaProgram
import com.quamevan.jornais.feature.articles.gaucha.GauchaScheduleListener
import com.quamevan.jornais.util.extensions.getColorResources
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.new_gzh_schedule_gaucha_item_delegate.view.*

class GauchaScheduleListAdapter(
    private val programs: List<GauchaProgram>,
    private val scheduleListener: GauchaScheduleListener,
) : RecyclerView.Adapter<GauchaScheduleListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return programs.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(programs[position], position)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_schedule_gaucha_item_delegate)) {

        fun bind(program: GauchaProgram, position: Int) {
            with(itemView) {
                // The first row is checked before the last, so a one-item list (size 1, position
                // 0) hides the top line and keeps the bottom one. With size 3, row 0 hides its top
                // line, row 2 hides its bottom line and row 1 shows both.
                if (position == 0) {
                    lineTop.visibility = View.GONE
                    lineBottom.visibility = View.VISIBLE
                } else if (position == programs.size - 1) {
                    lineTop.visibility = View.VISIBLE
                    lineBottom.visibility = View.GONE
                } else {
                    lineTop.visibility = View.VISIBLE
                    lineBottom.visibility = View.VISIBLE
                }

                // Both branches set the background, both text colours and the button visibility,
                // because a recycled row otherwise keeps the look of the program bound to it
                // before.
                if (program.isOnAir) {
                    backgroundProgram.setBackgroundColor(context.getColorResources(R.color.new_gzh_gaucha_color))
                    txtTime.setTextColor(context.getColorResources(R.color.white))
                    txtHeadline.setTextColor(context.getColorResources(R.color.white))
                    btnOnAir.visibility = View.VISIBLE
                    // The click listener is only attached for on-air rows. Off-air rows hide the
                    // button, so a listener left over from an earlier bind cannot be reached.
                    btnOnAir.setOnClickListener { handleOnAirClick(it) }
                } else {
                    backgroundProgram.setBackgroundColor(context.getColorResources(R.color.new_gzh_default_background_color))
                    txtTime.setTextColor(context.getColorResources(R.color.new_gzh_schedule_gaucha_text_color))
                    txtHeadline.setTextColor(context.getColorResources(R.color.new_gzh_schedule_gaucha_text_color))
                    btnOnAir.visibility = View.GONE
                }

                txtTime.text = program.startTime
                txtHeadline.text = program.name
            }
        }

        /**
         * Neither the clicked view nor the program is passed on, so the listener only learns that
         * an on-air button was pressed.
         */
        private fun handleOnAirClick(view: View) {
            scheduleListener.onClickOnAirButton()
        }
    }


}
