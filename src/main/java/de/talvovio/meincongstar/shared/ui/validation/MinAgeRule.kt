/*
 * Saripaar rule that accepts a date string only if it lies at least the annotated number of years
 * before the current date.
 */
package de.talvovio.meincongstar.shared.ui.validation

import com.mobsandgeeks.saripaar.AnnotationRule

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class MinAgeRule(ruleAnnotation: MinAge) : AnnotationRule<MinAge, String>(ruleAnnotation) {

    private val formatter = DateTimeFormatter.ofPattern(mRuleAnnotation.datePattern)
    /**
     * Fixed at construction: built on day D with value 18, minDate is D minus 18 years, and that
     * exact date passes.
     */
    private val minDate = LocalDate.now().minusYears(mRuleAnnotation.value.toLong())

    override fun isValid(validatable: String?): Boolean {
        if (validatable.isNullOrEmpty()) return false
        // Throws DateTimeParseException, uncaught here, when the text does not fit the pattern.
        val date = LocalDate.parse(validatable, formatter)
        return date.isBefore(minDate) || date.isEqual(minDate)
    }

}
