/*
 * Handles a tap on a year entry by switching the picker back to MONTHS mode, then scrolling the
 * pager to the page that getPageWithYear derives from the date bounds, display date and tapped
 * position.
 */
package by.garlaren.compose.datepicker.dialog

import androidx.compose.runtime.MutableState
import by.garlaren.compose.datepicker.pickerlayout.DatePickerMode
import com.google.accompanist.pager.PagerState
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class YearPageClick(
    private val mode: MutableState<DatePickerMode>,
    private val coroutineScope: CoroutineScope,
    private val dateFrom: LocalDate,
    private val dateToActual: LocalDate,
    private val displayDate: LocalDate,
    private val pagerState: PagerState
) {

    operator fun invoke(position: Int) {
        mode.value = DatePickerMode.MONTHS
        // scrollToPage suspends, so it runs in this coroutine, and the mode is already MONTHS
        // before scrolling starts.
        coroutineScope.launch {
            val newPage = getPageWithYear(dateFrom, dateToActual, displayDate, position)
            pagerState.scrollToPage(newPage)
        }
    }

}
