/*
 * Builds the pieces of a date-picking dialog: a header with the picked date, a month pager or year
 * list, and Cancel/OK buttons. Pages are whole months counted from dateFrom's month, so page n is
 * the first of that month plus n months. monthsBetween maps a date to its page, and
 * getPageWithYear maps a year choice back to a page. A dateTo before dateFrom is treated as
 * dateFrom.
 */
package by.garlaren.compose.datepicker.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import by.garlaren.compose.datepicker.pickerlayout.DatePickerMode
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Look settings: headerStyle is applied to the picked-date header, and pickedDayColor fills the
 * cell of the picked day.
 */
data class DatePickerSettings(
  val headerStyle: TextStyle = TextStyle(fontSize = 24.sp),
  val pickedDayColor: Color = Color(0xFF90CAF9)
)

/** Picks a date from [dateFrom] to [dateTo]; OK hands it to [onPick]. */
@Composable
fun DatePickerDialog(
  initialPickedDate: LocalDate,
  dateFrom: LocalDate,
  dateTo: LocalDate,
  settings: DatePickerSettings = DatePickerSettings(),
  onPick: (LocalDate) -> Unit,
  onDismissRequest: () -> Unit
) {
  Dialog(onDismissRequest = onDismissRequest) {
    DatePickerDialogContent(initialPickedDate, settings, dateFrom, dateTo, onPick, onDismissRequest)()
  }
}

@Composable
internal fun DatePickedHeader(modifier: Modifier, date: LocalDate, style: TextStyle) {
  // toString gives the ISO form, for example 2024-05-21.
  BasicText(date.toString(), modifier.padding(16.dp), style)
}

@Composable
internal fun DatePickerButtonsBlock(modifier: Modifier, onPick: () -> Unit, onCancel: () -> Unit) {
  Row(modifier) {
    BasicText("Cancel", Modifier.clickable(onClick = onCancel).padding(16.dp))
    BasicText("OK", Modifier.clickable(onClick = onPick).padding(16.dp))
  }
}

/**
 * Counts calendar months and ignores the day: 2020-03-15 to 2025-02-10 gives 5*12 + 2 - 3 = 59,
 * and a later from gives a negative result.
 */
private fun monthsBetween(from: LocalDate, to: LocalDate) =
  (to.year - from.year) * 12 + to.monthValue - from.monthValue

/**
 * Keeps displayDate's month but moves it to year dateFrom.year + position, then clamps the page to
 * 0..last page. With dateFrom 2020-03 and last page 59, 2022-06 at position 5 becomes 2025-06,
 * page 63, clamped to 59.
 */
internal fun getPageWithYear(dateFrom: LocalDate, dateToActual: LocalDate, displayDate: LocalDate, position: Int) =
  monthsBetween(dateFrom, displayDate.withYear(dateFrom.year + position))
    .coerceIn(0, monthsBetween(dateFrom, dateToActual))

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun DatePickerPager(
  modifier: Modifier,
  initialPickedDate: LocalDate,
  dateFrom: LocalDate,
  dateTo: LocalDate,
  settings: DatePickerSettings,
  setPickedDate: (LocalDate) -> Unit
) {
  // A backward range collapses to the single day dateFrom, so lastPage is never negative.
  val dateToActual = if (dateTo < dateFrom) dateFrom else dateTo
  val lastPage = monthsBetween(dateFrom, dateToActual)
  // The start page is clamped, so an initial date outside the range opens on the first or last
  // month.
  val pagerState = rememberPagerState(monthsBetween(dateFrom, initialPickedDate).coerceIn(0, lastPage))
  val mode = remember { mutableStateOf(DatePickerMode.MONTHS) }
  val pickedDate = remember { mutableStateOf(initialPickedDate) }
  val coroutineScope = rememberCoroutineScope()
  fun monthOf(page: Int) = dateFrom.withDayOfMonth(1).plusMonths(page.toLong())
  val displayDate = monthOf(pagerState.currentPage)

  Column(modifier) {
    BasicText(
      displayDate.format(DateTimeFormatter.ofPattern("MMMM yyyy")),
      Modifier.clickable { ModeToggle(mode)() }.padding(16.dp)
    )
    if (mode.value == DatePickerMode.YEARS) {
      LazyColumn {
        // One row per year from dateFrom's year to dateToActual's year, both inclusive.
        items(dateToActual.year - dateFrom.year + 1) { position ->
          BasicText(
            "${dateFrom.year + position}",
            Modifier.clickable {
              YearPageClick(mode, coroutineScope, dateFrom, dateToActual, displayDate, pagerState)(position)
            }.padding(16.dp)
          )
        }
      }
    } else {
      HorizontalPager(lastPage + 1, state = pagerState) { page ->
        val month = monthOf(page)
        Column {
          // Weeks start on Monday.
          for (week in (2 - month.dayOfWeek.value..month.lengthOfMonth()).chunked(7)) Row {
            for (day in week) {
              val date = month.plusDays(day - 1L)
              // Range is checked on the full date, so days before dateFrom or after dateToActual
              // in the edge months are grey and cannot be clicked. Cells with day <= 0 are blank.
              val inRange = day > 0 && date in dateFrom..dateToActual
              BasicText(
                if (day > 0) "$day" else "",
                Modifier.size(40.dp)
                  .background(if (day > 0 && date == pickedDate.value) settings.pickedDayColor else Color.Transparent)
                  .clickable(enabled = inRange) { PickedDateSetter(pickedDate, setPickedDate)(date) }
                  .padding(8.dp),
                TextStyle(if (inRange) Color.Black else Color.LightGray)
              )
            }
          }
        }
      }
    }
  }
}
