/*
 * Feeds columnist items to a delegation adapter and supports fast-scroll indexing over a fixed A–Z
 * alphabet. getSections scans the data for each name's first letter and records the adapter
 * position where each new initial first appears. It then rebuilds the map from letter to section.
 * getPositionForSection reads both of these results, so getSections has to run before it.
 */
package com.quamevan.jornais.newgzh.columnist

import android.util.SparseIntArray
import android.widget.SectionIndexer

import com.quamevan.jornais.feature.articles.columnist.model.ColumnistAZUiModel
import com.quamevan.jornais.feature.articles.columnist.model.ColumnistUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class NewGzhColumnistAZItemAdapter(
    private var mDataArray: List<ColumnistAZUiModel>,
    private val listener: LinkClickListener
) : ListDelegationAdapter<List<Any>>(), SectionIndexer {

    init {
        delegatesManager
            .addDelegate(NewGzhColumnistAZDelegate(listener))
            .addDelegate(NewGzhColumnistHeaderDelegate())

        // Hands the constructor list to the adapter; the delegates are tried in the order they
        // were added above.
        items = mDataArray
    }

    private val sectionAlphabet = arrayListOf(
        "A", "B", "C",
        "D", "E", "F",
        "G", "H", "I",
        "J", "K", "L",
        "M", "N", "O",
        "P", "Q", "R",
        "S", "T", "U",
        "V", "W", "X",
        "Y", "Z"
    )

    private val sectionPositions = ArrayList<Int>()
    private var sectionToPosition = SparseIntArray()

    // Letters without columnists reuse the index of the last section found before them
    private fun buildSectionToPositionMap(sections: List<String>): SparseIntArray {
        val map = SparseIntArray()
        var count = 0
        for (i in sectionAlphabet.indices) {
            val s = sectionAlphabet[i]
            if (s in sections) {
                // For example, with sections B and D found in that order, A to C map to 0 and D to
                // Z map to 1; letters before the first found letter also get 0.
                count = sections.indexOf(s)
            }
            map.put(i, count)
        }
        return map
    }

    override fun getSections(): Array<String> {
        val sections = ArrayList<String>()
        sectionPositions.clear()

        mDataArray.forEachIndexed { i, item ->
            if (item !is ColumnistUiModel) return@forEachIndexed
            val section = item.name.first().uppercaseChar().toString()

            if (!sections.contains(section)) {
                sections.add(section)
                // Records the adapter position where each initial first appears.
                sectionPositions.add(i)
            }
        }

        sectionToPosition = buildSectionToPositionMap(sections)

        return sectionAlphabet.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // Two lookups: first from letter index to section index, then from section index to
        // adapter position, so C in the example above gives sectionPositions[0].
        return sectionPositions[sectionToPosition[sectionIndex]]
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }
}
