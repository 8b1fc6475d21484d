/*
 * Selects which view the pager shows: the month grid or the year list.
 */
package by.garlaren.compose.datepicker.pickerlayout

internal enum class DatePickerMode { MONTHS, YEARS }
