/*
 * Stores a chosen date in the shared state first, then hands the same date to the selection
 * callback.
 */
package by.garlaren.compose.datepicker.dialog

import androidx.compose.runtime.MutableState
import java.time.LocalDate

internal class PickedDateSetter(
    private val pickedDate: MutableState<LocalDate>,
    private val onDateSelected: (LocalDate) -> Unit
) {

    operator fun invoke(date: LocalDate) {
        pickedDate.value = date
        onDateSelected(date)
    }

}
