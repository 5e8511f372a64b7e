package de.talvovio.meincongstar.features.legipin

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import de.talvovio.ja.R
import java.time.LocalDate
import obfuscated.LiveValidationView
import obfuscated.DateFormatter

class LegiPinLiveValidationView(context: Context, attributeSet: AttributeSet?) :
    LiveValidationView(context, attributeSet) {

    private val rulesContainer: LinearLayout

    private var birthDate: LocalDate? = null

    private var legi: String = ""

    private val legiRules: List<Pair<Int, (String) -> Boolean>> = listOf(
        R.string.legi_pin_input_rule_length to { legi: String -> legi.length == 4 },
        R.string.legi_pin_input_rule_same_digits to { legi: String ->
            val patternIfSameDigit = "(?=.*(.)\\1\\1\\1.*)\\d*"
            !Regex(patternIfSameDigit).containsMatchIn(legi)
        },
        R.string.legi_pin_input_rule_invalid_digits to { legi: String ->
            val patternIfInvalidDigitCombination = "(4711|0815)"
            !Regex(patternIfInvalidDigitCombination).containsMatchIn(legi)
        },
        R.string.legi_pin_input_rule_ascending_digits to { legi: String ->
            val patternIfUseCount = "(0123|1234|2345|3456|4567|5678|6789)"
            !Regex(patternIfUseCount).containsMatchIn(legi)
        },
    )

    private val birthYear: String get() = birthDate?.format(DateFormatter.birthYearFormat).orEmpty()

    private val birthday: String get() = birthDate?.format(DateFormatter.birthdayFormat).orEmpty()

    private val birthdayRules: List<Pair<Int, (String) -> Boolean>> =
        listOf(
            R.string.legi_pin_input_rule_birthday to { legi: String -> !Regex(birthday).containsMatchIn(legi) },
            R.string.legi_pin_input_rule_birth_year to { legi: String -> !Regex(birthYear).containsMatchIn(legi) },
        )

    private var rules = legiRules

    init {
        inflate(context, R.layout.legi_pin_live_validation, this)

        rulesContainer = findViewById(R.id.input_rules_live_validation_legi_pin_container)

        addCheckMarkItems(rules, rulesContainer)
    }

    private fun checkRules(legi: String) {
        rules.forEachIndexed { i, p ->
            val view = rulesContainer.getChildAt(i)
            val result = p.second.invoke(legi)
            setIconState(view, result)
        }
    }

    fun setBirthDate(birthDate: LocalDate?) {
        this@LegiPinLiveValidationView.birthDate = birthDate

        val isBirthDateSet = birthDate != null

        rulesContainer.removeAllViews()

        rules = if (isBirthDateSet) birthdayRules + legiRules else legiRules

        addCheckMarkItems(rules, rulesContainer)

        checkRules(legi)
    }

    fun setLegi(legi: String?) {
        this.legi = legi.orEmpty()
        checkRules(legi.orEmpty())
    }
}
