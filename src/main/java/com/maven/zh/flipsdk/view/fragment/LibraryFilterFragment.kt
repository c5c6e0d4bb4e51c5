/*
 * Lets the user build a library search from a keyword, a date choice and a set of book names, and
 * passes the result to a caller-supplied callback as a LibraryBag. The `focused` field decides
 * which part is active. TEXT collapses the option list and shows the keyword field with the soft
 * keyboard, DATE and INDEX expand a RecyclerView over the matching option models, and NONE
 * collapses the list. Height changes go out through fncSizeChanged so the host can resize around
 * the fragment. Date options are built here and book names are loaded from EditionViewModel, both
 * only when listModelDate is still null, and both lists live on the fragment, so a host can pass
 * them back through the constructor to restore a previous selection.
 */
package com.maven.zh.flipsdk.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.model.CheckedState
import com.maven.zh.flipsdk.model.LibrarySearchFilterMode
import com.maven.zh.flipsdk.model.LibrarySearchFilterModel
import com.maven.zh.flipsdk.util.DateUtil
import com.maven.zh.flipsdk.util.KeyboardUtil
import com.maven.zh.flipsdk.util.extension.observeOnce
import com.maven.zh.flipsdk.view.adapter.LibraryFilterAdapter
import com.maven.zh.flipsdk.viewmodel.EditionViewModel
import com.maven.zh.flipsdk.viewmodel.factory.EditionViewModelFactory
import java.util.Calendar
import java.util.Date

/**
 * The no-argument constructor leaves the two callbacks and initialSearch uninitialised, and
 * onViewCreated and onSearchClick read them, so the secondary constructor is the one that must be
 * used.
 */
class LibraryFilterFragment() : Fragment() {

    /**
     * Receives collapsedListHeight or expandedListHeight each time the option list collapses or
     * expands.
     */
    private lateinit var fncSizeChanged: (newHeight: Int) -> Unit
    /**
     * Called only when search is pressed while the keyword field is the active part.
     */
    private lateinit var fncSearchClick: (bag: LibraryBag) -> Unit
    private lateinit var initialSearch: String
    /**
     * Chooses what the search button does, which list expandList shows and which list a tapped row
     * changes; null matches no branch in loadFocus.
     */
    var focused: LibraryFilterFocus? = null

    /**
     * These three stay zero until setupLayoutAndBack sets them, so collapsing or expanding earlier
     * would report zero heights.
     */
    private var collapsedListHeight = 0
    private var expandedListHeight = 0
    private var listHeightPx = 0
    var btnFilterDate: Button? = null
    var btnFilterIndex: Button? = null
    private var keywordEditText: EditText? = null
    private var filterListContainer: ViewGroup? = null
    private var filterRecyclerView: RecyclerView? = null
    private var searchButton: Button? = null
    private var progressIndicator: ProgressBar? = null


    /**
     * Position 0 means any date, positions 1 to 3 are relative ranges, and the last entry is the
     * custom period holding date1 and date2; onViewCreated treats null here as first creation.
     */
    var listModelDate: List<LibrarySearchFilterModel>? = null
    /**
     * Position 0 is the all-books entry, and while it is CHECKED every other entry is DISABLED.
     */
    var listModelIndex: ArrayList<LibrarySearchFilterModel>? = null

    constructor(
        focused: LibraryFilterFocus,
        initialSearch: String,
        listModelDate: List<LibrarySearchFilterModel>?,
        listModelIndex: ArrayList<LibrarySearchFilterModel>?,
        fncSizeChanged: (newHeight: Int) -> Unit,
        fncSearchClick: (bag: LibraryBag) -> Unit
    ) : this() {
        this.focused = focused
        this.fncSizeChanged = fncSizeChanged
        this.fncSearchClick = fncSearchClick
        this.initialSearch = initialSearch

        // A null argument leaves the field as it is, and a null date list makes onViewCreated
        // build both lists from scratch.
        if (listModelDate != null) {
            this.listModelDate = listModelDate
        }
        if (listModelIndex != null) {
            this.listModelIndex = listModelIndex
        }
    }


    /**
     * Both the Next and Done keys run the search button's click, and returning true consumes the
     * action either way.
     */
    private fun onEditorActionDone(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            searchButton?.performClick()
        }
        return true
    }

    /**
     * In TEXT focus this builds and emits the bag; in any other focus the press only returns to
     * TEXT (collapsing the list and showing the keyboard), so a second press is needed to search.
     */
    private fun onSearchClick(v: View) {
        if (focused == LibraryFilterFocus.TEXT) {
            removeTextFocus()
            var from: Date? = null
            var until: Date? = null

            // The break makes only the first CHECKED option count, and position 0 matches no
            // branch, so from and until stay null and no date limit is applied.
            for (index in listModelDate!!.indices) {
                if (listModelDate!![index].checkedState != CheckedState.CHECKED)
                    continue

                when (index) {
                    // Example: a check at position 1 gives until = now and from = now minus 7
                    // days; positions 2 and 3 subtract one month or one year instead.
                    1 -> {
                        until = Date()
                        val calendar = Calendar.getInstance()
                        calendar.time = until
                        calendar.add(Calendar.DATE, -7)
                        from = calendar.time
                    }
                    2 -> {
                        until = Date()
                        val calendar = Calendar.getInstance()
                        calendar.time = until
                        calendar.add(Calendar.MONTH, -1)
                        from = calendar.time
                    }
                    3 -> {
                        until = Date()
                        val calendar = Calendar.getInstance()
                        calendar.time = until
                        calendar.add(Calendar.YEAR, -1)
                        from = calendar.time
                    }
                    4 -> {
                        // The custom period is passed as stored, so either bound may be null for
                        // an open-ended range.
                        from = listModelDate!![index].date1
                        until = listModelDate!![index].date2
                    }
                }
                break
            }

            // Besides the computed dates, the bag carries both button labels and the live model
            // lists, which lets a caller recreate this fragment with the same selection.
            val bag = LibraryBag(
                keywordEditText!!.text.toString(),
                getCheckedIndexNames(),
                from,
                until,
                btnFilterDate!!.text.toString(),
                btnFilterIndex!!.text.toString(),
                listModelDate,
                listModelIndex
            )
            fncSearchClick(bag)
        } else {
            removeTextFocus()
            focused = LibraryFilterFocus.TEXT
            loadFocus()
        }
    }

    private fun showErrorDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(title)

        builder.setMessage(message)

        builder.setPositiveButton(android.R.string.ok) { dialog, which -> }
        builder.show()
    }

    /**
     * Handles row taps for both lists and picks the list by focus. For books, position 0 selects
     * all, a tap while all is selected narrows to that one entry, and otherwise the entry toggles.
     * If the toggle leaves nothing checked, the method calls itself with position 0. Example: only
     * entry 3 checked, tap 3, nothing is left checked, so entry 0 becomes CHECKED and the rest
     * DISABLED.
     */
    private fun onIndexItemSelected(position: Int) {
        if (focused == LibraryFilterFocus.INDEX) {
            if (position == 0) {
                listModelIndex!![position].checkedState = CheckedState.CHECKED
                for (i in 1 until listModelIndex!!.size) {
                    listModelIndex!![i].checkedState = CheckedState.DISABLED
                }
                filterRecyclerView?.adapter?.notifyDataSetChanged()
            } else {
                // Leaving the all-books state clears every DISABLED flag, so the other entries
                // become selectable again.
                if (listModelIndex!![0].checkedState == CheckedState.CHECKED) {
                    listModelIndex!![0].checkedState = CheckedState.UNCHECKED
                    for (i in 0 until listModelIndex!!.size) {
                        if (i != position) {
                            listModelIndex!![i].checkedState = CheckedState.UNCHECKED
                        } else {
                            listModelIndex!![i].checkedState = CheckedState.CHECKED
                        }
                    }
                    filterRecyclerView?.adapter?.notifyDataSetChanged()
                } else {
                    listModelIndex!![position].checkedState =
                        if (listModelIndex!![position].checkedState == CheckedState.UNCHECKED) {
                            CheckedState.CHECKED
                        } else {
                            CheckedState.UNCHECKED
                        }

                    if (listModelIndex!!.firstOrNull {
                            it.checkedState == CheckedState.CHECKED
                        } == null) {
                        onIndexItemSelected(0)
                    }
                }
            }
        } else {
            // Any other focus is treated as the date list, which is single choice: every option is
            // cleared and then the tapped position is checked.
            for (i in 0 until listModelDate!!.size) {
                listModelDate!![i].checkedState = CheckedState.UNCHECKED
            }
            listModelDate!![position].checkedState = CheckedState.CHECKED
            filterRecyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reapplies the current focus to the views. INDEX and DATE go through performClick so they
     * share the buttons' highlight, keyboard-hiding and expand steps.
     */
    fun loadFocus() {
        when (focused) {
            LibraryFilterFocus.TEXT -> {
                keywordEditText?.requestFocus()
                // Requires keywordEditText to be bound, because its window token is read with a
                // non-null assertion.
                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInputFromWindow(
                    keywordEditText!!.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0
                )
            }
            LibraryFilterFocus.INDEX -> {
                btnFilterIndex?.performClick()
            }
            LibraryFilterFocus.DATE -> {
                btnFilterDate?.performClick()
            }
            LibraryFilterFocus.NONE -> {
                collapseList()
            }
            else -> {}
        }
    }

    /**
     * A container height of zero hides the list while the host is told the smaller height.
     */
    private fun collapseList() {
        fncSizeChanged(collapsedListHeight)
        filterListContainer?.layoutParams?.height = 0
    }

    /**
     * A new adapter is built on each expansion so the list matches the current focus. The second
     * callback clears the custom period's start date when isStart is true, otherwise its end date,
     * then redraws the rows.
     */
    private fun expandList() {
        fncSizeChanged(expandedListHeight)
        filterListContainer?.layoutParams?.height = listHeightPx
        // The chosen list must already exist, or the non-null assertion throws.
        val selectedList: List<LibrarySearchFilterModel> =
            (if (focused == LibraryFilterFocus.DATE) listModelDate else listModelIndex)!!

        filterRecyclerView?.run {
            adapter = LibraryFilterAdapter(
                requireContext(),
                selectedList,
                { onIndexItemSelected(it) }
            ) { isStart ->
                if (isStart) {
                    listModelDate!![listModelDate!!.size - 1].date1 = null
                } else {
                    listModelDate!![listModelDate!!.size - 1].date2 = null
                }
                filterRecyclerView?.adapter?.notifyDataSetChanged()
            }

            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Returns an empty list when the all-books entry is checked or the list is empty, which stands
     * for no book restriction; otherwise it returns the text of every checked entry.
     */
    private fun getCheckedIndexNames(): List<String> {
        val checked = mutableListOf<String>()
        if (listModelIndex!!.size > 0 && listModelIndex!![0].checkedState != CheckedState.CHECKED) {
            listModelIndex!!.forEach {
                if (it.checkedState == CheckedState.CHECKED) {
                    checked.add(it.text)
                }
            }
        }
        return checked
    }

    /**
     * The order here is relied on: onSearchClick maps positions 1 to 4 to ranges, and
     * updateDateText treats the last entry as the custom period. Only the first entry starts
     * CHECKED.
     */
    private fun initDateModels() {
        listModelDate =
            mutableListOf(
                LibrarySearchFilterModel(
                    getString(R.string.any_date),
                    CheckedState.CHECKED
                ),
                LibrarySearchFilterModel(
                    "Última semana",
                    CheckedState.UNCHECKED
                ),
                LibrarySearchFilterModel(
                    "Último mês",
                    CheckedState.UNCHECKED
                ),
                LibrarySearchFilterModel(
                    "Último ano",
                    CheckedState.UNCHECKED
                ),
                LibrarySearchFilterModel(
                    "Período Definido",
                    CheckedState.UNCHECKED,
                    LibrarySearchFilterMode.DATE
                ),
            )
    }

    /**
     * The view model is scoped to this fragment. listModelIndex is set to an empty list first, so
     * the label and search code have a list to read before the names arrive.
     */
    private fun initViewModel() {
        val application = requireActivity().application
        val viewModelFactory = EditionViewModelFactory(application = application)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(EditionViewModel::class.java)

        listModelIndex = arrayListOf()
        viewModel.bookNameList.observeOnce(this, ::onBooksLoaded)
    }

    /**
     * On a null or empty result an error dialog is shown and the index list stays empty. Otherwise
     * the all-books label and a fixed title are inserted at positions 0 and 1. Example: books [A,
     * B] become [all, fixed title, A, B], with only position 0 CHECKED and the rest DISABLED.
     */
    private fun onBooksLoaded(books: List<String>?) {
        if (books.isNullOrEmpty()) {
            showErrorDialog(
                getString(R.string.connection_error),
                getString(R.string.no_books_filter)
            )
            return
        }
        val books = ArrayList(books)
        books.add(0, getString(R.string.all_books))
        books.add(1, "Zero Hora")

        for (i in 0 until books.size) {
            val it = books[i]
            val model = LibrarySearchFilterModel(
                it,
                if (i == 0) CheckedState.CHECKED else CheckedState.DISABLED,
                LibrarySearchFilterMode.CHECK
            )
            // An entry whose text equals this one exact string is never added to the list.
            if (model.text != "Cadernos Especiais") {
                listModelIndex!!.add(model)
            }
        }
        // If the user had already opened the book list, it is opened again so the loaded entries
        // appear.
        if (focused == LibraryFilterFocus.INDEX) {
            loadFocus()
        }

        // The button label is refreshed because it was built from the empty list before loading.
        updateIndexText()
    }

    /**
     * Each lookup returns null if the layout lacks that id, and later calls use safe calls on
     * these fields.
     */
    private fun bindViews(view: View) {
        btnFilterDate = view.findViewById(R.id.btnLibraryFilterDate)
        btnFilterIndex = view.findViewById(R.id.btnLibraryFilterIndex)
        keywordEditText = view.findViewById(R.id.txtLibraryFilterKeyword)
        filterListContainer = view.findViewById(R.id.layLibraryFilterList)
        filterRecyclerView = view.findViewById(R.id.rclLibraryFilterList)
        searchButton = view.findViewById(R.id.btnLibraryFilterSearch)
        progressIndicator = view.findViewById(R.id.progressIndicator)
    }

    /**
     * When the custom period is checked, the label comes from its dates: both dates are joined
     * with a dash, and a single date gets a from or until prefix. Otherwise the label is the text
     * of the first checked option. An empty result falls back to the custom period's own text.
     */
    private fun updateDateText() {
        var text: CharSequence = if (listModelDate!![listModelDate!!.size - 1].checkedState == CheckedState.CHECKED) {
            val date1 = listModelDate!![listModelDate!!.size - 1].date1
            val date2 = listModelDate!![listModelDate!!.size - 1].date2

            if (date1 != null && date2 != null) {
                "${DateUtil.formatDefault(date1)}-${DateUtil.formatDefault(date2)}"
            } else if (date1 != null) {
                "Apartir de ${DateUtil.formatDefault(date1)}"
            } else if (date2 != null) {
                "Até ${DateUtil.formatDefault(date2)}"
            } else {
                ""
            }
        } else {
            listModelDate!!.firstOrNull { it.checkedState == CheckedState.CHECKED }?.text ?: ""
        }

        if (text.isEmpty()) {
            text = listModelDate!![listModelDate!!.size - 1].text
        }

        btnFilterDate?.text = text
    }

    /**
     * The back callback is tied to the view lifecycle. It hides the keyboard if it is showing,
     * removes itself and then re-dispatches back, so the next handler runs instead of this
     * callback again.
     */
    private fun setupLayoutAndBack() {
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    val decorView = requireActivity().window.decorView as ViewGroup
                    val isKeyboardShown = KeyboardUtil.isSoftKeyboardShown(decorView)
                    if (isKeyboardShown) {
                        val imm =
                            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                    }
                    remove()
                    requireActivity().onBackPressed()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        // PÓS-DRAW
        // ===============================================================
        view?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself on the first layout, so the widths are set once. Each
            // filter button gets 43 percent of the fragment width, for example 430 px out of 1000
            // px.
            override fun onGlobalLayout() {
                view?.let { currentView ->
                    currentView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val width = currentView.width * 0.43
                    btnFilterDate?.layoutParams?.width = width.toInt()
                    btnFilterIndex?.layoutParams?.width = width.toInt()
                    btnFilterDate?.requestLayout()
                    btnFilterIndex?.requestLayout()
                }
            }
        })

        // Fixed pixel values that collapseList and expandList report to the host and apply to the
        // list container.
        this.run {
            collapsedListHeight = 750
            expandedListHeight = 1600
            listHeightPx = 850
        }
    }

    /**
     * Requires the keyword field to be bound, so calling it after onDestroyView throws on the
     * non-null assertion.
     */
    fun removeTextFocus() {
        val view = this.keywordEditText!!
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(keywordEditText!!.windowToken, 0)
        keywordEditText?.clearFocus()
    }

    /**
     * All three controls are reset to the normal background first, so only the tapped view ends up
     * highlighted.
     */
    private fun highlightSelectedButton(view: View) {
        btnFilterDate?.setBackgroundResource(R.drawable.ripple_library_filter_normal)
        btnFilterIndex?.setBackgroundResource(R.drawable.ripple_library_filter_normal)
        keywordEditText?.setBackgroundResource(R.drawable.ripple_library_filter_normal)
        view.setBackgroundResource(R.drawable.ripple_library_filter_selected)
    }

    /**
     * Shows the first checked entry's text plus a count of the others. Example: A, B and C checked
     * gives "A + 2", and with all-books checked only that label is shown.
     */
    private fun updateIndexText() {
        var text = ""
        var count = 0

        listModelIndex!!.forEach {
            if (it.checkedState == CheckedState.CHECKED) {
                if (count == 0) {
                    text = it.text
                }
                count++
            }
        }

        if (count > 1) {
            text += " + ${count - 1}"
        }
        btnFilterIndex?.text = text
    }

    /**
     * The button handlers set focus before expandList because expandList picks its list from
     * focus. The keyword focus handler refreshes both labels, so selections made in the lists show
     * on the buttons after returning to text.
     */
    private fun setupListeners() {
        btnFilterDate?.setOnClickListener { view: View ->
            focused = LibraryFilterFocus.DATE
            highlightSelectedButton(view)
            removeTextFocus()
            expandList()
            searchButton?.text = "Filtrar Por Data"
        }

        btnFilterIndex?.setOnClickListener { view: View ->
            focused = LibraryFilterFocus.INDEX
            highlightSelectedButton(view)
            removeTextFocus()
            expandList()
            searchButton?.text = "Filtrar Por Cadernos"
        }

        keywordEditText?.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            if (hasFocus) {
                focused = LibraryFilterFocus.TEXT
                highlightSelectedButton(view)
                collapseList()
                updateIndexText()
                updateDateText()
                searchButton?.text = "Buscar"
            }
        }

        keywordEditText?.setOnEditorActionListener { v, actionId, event ->
            onEditorActionDone(v, actionId, event)
        }

        searchButton?.setOnClickListener { view: View ->
            onSearchClick(view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_library_filter, container, false)
        bindViews(view)
        return view
    }

    /**
     * View references are dropped, but the model lists are kept on the fragment, so a recreated
     * view keeps the same selections.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Removendo listeners
        btnFilterDate?.setOnClickListener(null)
        btnFilterIndex?.setOnClickListener(null)
        keywordEditText?.onFocusChangeListener = null
        searchButton?.setOnClickListener(null)

        // Limpando referências das Views
        btnFilterDate = null
        btnFilterIndex = null
        keywordEditText = null
        filterListContainer = null
        filterRecyclerView = null
        searchButton = null
        progressIndicator = null
    }

    /**
     * Hides the soft keyboard when it is showing, so it does not stay on screen once this fragment
     * is paused.
     */
    override fun onPause() {
        super.onPause()
        val decorView = requireActivity().window.decorView as ViewGroup
        val isKeyboardShown: Boolean = KeyboardUtil.isSoftKeyboardShown(decorView)
        if (isKeyboardShown) {
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
        }
    }

    /**
     * setupLayoutAndBack runs first so the list heights are set before loadFocus collapses or
     * expands. The models are created only while listModelDate is null, so selections survive view
     * recreation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayoutAndBack()
        setupListeners()

        if (listModelDate == null) {
            // Primeira vez é chamado
            initDateModels()
            initViewModel()
        }

        loadFocus()
        updateIndexText()
        updateDateText()
        // The initial keyword is set after focus is applied, so a TEXT focus shows it in the
        // already focused field.
        keywordEditText?.setText(initialSearch)
    }
}
