/*
 * Keeps the picked date as Compose state, seeded from initialPickedDate, and composes the dialog
 * body inside a white box that centers its content. The body gets that shared state together with
 * the fixed date range, settings and both callbacks from the constructor, so picking or dismissing
 * is handled there.
 */
package by.garlaren.compose.datepicker.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import java.time.LocalDate

/**
 * The content of [DatePickerDialog]: a centered [ConstraintLayout] holding the picker body.
 */
internal class DatePickerDialogContent(
    private val initialPickedDate: LocalDate,
    private val settings: DatePickerSettings,
    private val dateFrom: LocalDate,
    private val dateTo: LocalDate,
    private val onPick: (LocalDate) -> Unit,
    private val onDismissRequest: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // remember keeps this state across recompositions, so initialPickedDate is read only on
        // first composition and later constructor values do not reset the selection.
        val pickedDate = remember { mutableStateOf(initialPickedDate) }

        Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.Center) {
            // The body receives this ConstraintLayout scope so it can constrain its children; the
            // trailing () composes the object it returns.
            ConstraintLayout(
                modifier = Modifier,
                content = {
                    DatePickerDialogBody(
                        scope = this,
                        pickedDate = pickedDate,
                        settings = settings,
                        initialPickedDate = initialPickedDate,
                        dateFrom = dateFrom,
                        dateTo = dateTo,
                        onPick = onPick,
                        onDismissRequest = onDismissRequest
                    )()
                }
            )
        }
    }
}
