/*
 * Lays out the dialog body inside a ConstraintLayoutScope, so invoke must run within that layout's
 * content, where createRefs works. Header, pager and buttons are stacked top to bottom, with the
 * pager squeezed between the other two. The shared pickedDate state links them: the pager writes
 * it through setPickedDate, the header shows it, and OK reads it when clicked.
 */
package by.garlaren.compose.datepicker.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import java.time.LocalDate

internal class DatePickerDialogBody(
  private val scope: ConstraintLayoutScope,
  private val pickedDate: MutableState<LocalDate>,
  private val settings: DatePickerSettings,
  private val initialPickedDate: LocalDate,
  private val dateFrom: LocalDate,
  private val dateTo: LocalDate,
  private val onPick: (LocalDate) -> Unit,
  private val onDismissRequest: () -> Unit
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    scope.apply {
      val (header, pager, buttons) = createRefs()

      DatePickedHeader(
        modifier = Modifier.constrainAs(header) {
          height = Dimension.wrapContent
          top.linkTo(parent.top)
        },
        date = pickedDate.value,
        style = settings.headerStyle,
      )

      DatePickerPager(
        modifier = Modifier.constrainAs(pager) {
          top.linkTo(header.bottom, 8.dp)
          bottom.linkTo(buttons.top)
          // Pager fills the space between header and buttons, wrapping content but shrinking to
          // fit those constraints.
          height = Dimension.preferredWrapContent
        },
        initialPickedDate = initialPickedDate,
        dateFrom = dateFrom,
        dateTo = dateTo,
        settings = settings,
        setPickedDate = remember(pickedDate) { { pickedDate.value = it } }
      )

      DatePickerButtonsBlock(
        modifier = Modifier.constrainAs(buttons) {
          bottom.linkTo(parent.bottom)
          height = Dimension.wrapContent
        },
        onPick = remember(onPick, pickedDate) { { onPick(pickedDate.value) } },
        onCancel = remember(onDismissRequest) { { onDismissRequest() } }
      )
    }
  }
}
