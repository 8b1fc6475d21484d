/*
 * Drives the dialog under Robolectric with Compose test APIs, finding nodes by their visible text.
 * show builds a bare activity and sets the dialog as its content, with an initial date of
 * 2024-05-21; picked and dismissed record what the callbacks received. Each test calls show or
 * starts ExampleActivity before tapping, since the empty rule supplies no content itself.
 */
package by.garlaren.compose.datepicker.dialog

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's example. */
class ExampleActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      DatePickerDialog(LocalDate.of(2024, 5, 21), LocalDate.of(2020, 1, 1), LocalDate.of(2025, 12, 31),
        onPick = { println("Picked $it") }, onDismissRequest = ::finish)
    }
  }
}

@RunWith(RobolectricTestRunner::class)
class DatePickerDialogTest {
  @get:Rule val rule = createEmptyComposeRule()
  private var picked: LocalDate? = null
  private var dismissed = false

  private fun show(dateFrom: String, dateTo: String = "2025-12-31") =
    Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
      DatePickerDialog(LocalDate.of(2024, 5, 21), LocalDate.parse(dateFrom), LocalDate.parse(dateTo),
        onPick = { picked = it }, onDismissRequest = { dismissed = true })
    }

  private fun tap(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).performClick() }

  private fun shown(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertExists() }

  @Test
  fun exampleOpensOnTheInitialDate() {
    Robolectric.buildActivity(ExampleActivity::class.java).setup()
    shown("2024-05-21", "May 2024")
    tap("OK")
  }

  @Test
  fun aDayInRangeIsPickedAndOkHandsItOver() {
    show("2024-05-10", "2024-06-30")
    // Day 5 is before dateFrom, so its click is disabled and the header keeps 25.
    tap("25", "5")
    shown("2024-05-25")
    tap("OK")
    assertEquals(LocalDate.of(2024, 5, 25), picked)
  }

  @Test
  fun swipesTurnTheMonth() {
    show("2020-01-01")
    // Swiping left turns to the next page, one month later.
    rule.onNode(hasScrollAction()).performTouchInput { swipeLeft() }
    shown("June 2024")
    rule.onNode(hasScrollAction()).performTouchInput { swipeRight() }
    shown("May 2024")
  }

  @Test
  fun theTitleTogglesTheYearsAndAYearShowsItsMonth() {
    show("2022-01-01")
    // The first title tap lists the years 2022 to 2025, and the second returns to the month grid.
    tap("May 2024")
    shown("2022", "2025")
    tap("May 2024")
    shown("21")
    // Picking 2023 keeps May: getPageWithYear moves 2024-05 to 2023-05, which is page 16 from
    // 2022-01.
    tap("May 2024", "2023")
    shown("May 2023")
  }

  @Test
  fun cancelDismissesWithoutPicking() {
    show("2020-01-01")
    tap("Cancel")
    assertEquals(true to null, dismissed to picked)
  }

  @Test
  fun aBackwardRangeHoldsDateFromAlone() {
    // A dateTo before dateFrom leaves only 2024-05-10 pickable, on a single page.
    show("2024-05-10", "2023-01-01")
    tap("10")
    shown("2024-05-10")
  }

  @Test
  fun getPageWithYearKeepsThePageWithinTheRange() {
    val dateFrom = LocalDate.of(2020, 3, 15)
    val dateToActual = LocalDate.of(2025, 2, 10)
    // 2022-01 at position 0 becomes 2020-01, two months before dateFrom, so -2 clamps to 0.
    assertEquals(0, getPageWithYear(dateFrom, dateToActual, LocalDate.of(2022, 1, 1), 0))
    assertEquals(59, getPageWithYear(dateFrom, dateToActual, LocalDate.of(2022, 6, 1), 5))
  }
}
