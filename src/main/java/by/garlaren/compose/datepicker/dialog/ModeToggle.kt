/*
 * Invoking flips the shared picker mode between MONTHS and YEARS, writing straight into the given
 * state.
 */
package by.garlaren.compose.datepicker.dialog

import androidx.compose.runtime.MutableState
import by.garlaren.compose.datepicker.pickerlayout.DatePickerMode

internal class ModeToggle(
    private val mode: MutableState<DatePickerMode>
) {

    operator fun invoke() {
        // Any value other than MONTHS, YEARS included, becomes MONTHS.
        mode.value = if(mode.value == DatePickerMode.MONTHS)
            DatePickerMode.YEARS
        else
            DatePickerMode.MONTHS
    }

}
