/*
 * Shows a checklist of login input rules for either a username or a password, marking each rule
 * valid or invalid as text is passed in. Each rule pairs a string resource with a predicate. Init
 * builds one row per rule, in list order, inside the matching container, and the update methods
 * pair rule index i with container child i. The two setters store their value for the cross-check
 * rules, so each equality check sees only the value last given to the other setter. setType
 * chooses which list is visible.
 */
package de.talvovio.meincongstar.shared.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.ui.validation.ValidationPatterns

class InputRulesLiveValidationView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {

    /**
     * Rows are built from this list in order, so reordering entries also reorders the rows; for
     * example "0123456789" fails the prefix and not-only-numbers rules but passes the length rule.
     */
    private val usernameRules = listOf(
        // user Name must not begin with "01"
        (R.string.create_login_input_rule_username_prefix to { entry: String -> "^(?!01).*$".toRegex().containsMatchIn(entry) }),
        // username must have a length between 8 and 32 characters
        (R.string.create_login_input_rule_username_length to { entry: String -> entry.length in 8..32 }),
        // username must not be equal to password
        (R.string.create_login_input_rule_username_equals_password to { entry: String -> entry != password }),
        // username contains nothing else than letters, digits and these special characters: "@:.-_"
        (R.string.create_login_input_rule_username_special_character to { entry: String -> "^[a-zA-Z\\d\\Q@:.-_\\E]*$".toRegex().containsMatchIn(entry) }),
        // username not only numbers
        (R.string.create_login_input_rule_username_not_only_numbers to { entry: String -> "(?!^\\d+$)^.*$".toRegex().containsMatchIn(entry) }),
    )
    /**
     * Mutable so init can insert the equals-username rule at index 1, right after the length rule,
     * giving four rows instead of three.
     */
    private val passwordRules = mutableListOf(
        // password with a length between 12 and 32 characters
        (R.string.create_login_input_rules_password_length to { entry: String -> entry.length in 12..32 }),
        // password must contain enough different character groups
        (R.string.create_login_input_rules_password_character_groups to { entry: String ->
            ValidationPatterns.containsEnoughCharacterGroups(
                entry
            )
        }),
        // password contains nothing else then [a-zA-Z0-9°!"§$%&/()=?`^{}´+~#<>|;:,._-²³@µüöäÜÖÄß'*]
        (R.string.create_login_input_rules_password_special_character to { entry: String -> "^[a-zA-Z\\d\\Q°!\"§\$%&/()=?`^{}´+~#<>|;:,._-²³@µüöäÜÖÄß'*\\E]*$".toRegex().containsMatchIn(entry) }),
    )

    private var equalsUsernameRuleEnabled = true
    private var userName = ""
    private var password = ""

    init {
        val attributes =
            context.obtainStyledAttributes(attributeSet, R.styleable.InputRulesLiveValidationView)
        // Reads the first attribute of the InputRulesLiveValidationView styleable, falling back to
        // true when it is not set.
        equalsUsernameRuleEnabled = attributes.getBoolean(0, true)
        attributes.recycle()

        // Has to run before the password rows are built below, so that every rule gets a row at
        // the same index.
        if (equalsUsernameRuleEnabled)
            passwordRules.add(
                1,
                (
                        R.string.create_login_input_rules_password_equals_username to { entry: String -> entry != userName }
                        )
            )

        inflate(context, R.layout.input_rules_live_validation, this)

        this.orientation = VERTICAL

        val usernameContainer =
            findViewById<LinearLayout>(R.id.input_rules_live_validation_username_container)
        usernameRules.addRuleViews(usernameContainer)

        val passwordContainer =
            findViewById<LinearLayout>(R.id.input_rules_live_validation_password_container)
        passwordRules.addRuleViews(passwordContainer)
    }

    enum class Type {
        USER_NAME,
        PASSWORD
    }

    /**
     * Each row is inflated without a parent and only its text is set; the icon keeps the layout's
     * default until the first update.
     */
    private fun List<Pair<Int, (String) -> Boolean>>.addRuleViews(container: LinearLayout) =
        forEach { rule ->
            val checkMarkView = inflate(context, R.layout.check_mark_list_item, null)

            checkMarkView.findViewById<TextView>(R.id.check_mark_list_item_content)
                .setText(rule.first)

            container.addView(checkMarkView)
        }

    /**
     * Re-evaluates every password rule against entry and sets the icon of the row at the same
     * index.
     */
    private fun updatePasswordRules(entry: String) {
        passwordRules.forEachIndexed { i, rules ->
            setRuleIcon(
                findViewById<LinearLayout>(R.id.input_rules_live_validation_password_container).getChildAt(
                    i
                ),
                rules.second.invoke(entry)
            )
        }
    }

    /**
     * Uses the same index pairing as updatePasswordRules, over the username rules.
     */
    private fun updateUserNameRules(entry: String) {
        usernameRules.forEachIndexed { i, rules ->
            setRuleIcon(
                findViewById<LinearLayout>(R.id.input_rules_live_validation_username_container).getChildAt(
                    i
                ),
                rules.second.invoke(entry)
            )
        }
    }

    private fun setRuleIcon(rule: View, valid: Boolean) {
        val icon: Int =
            if (valid)
                R.drawable.ic_valid
            else
                R.drawable.ic_invalid

        rule.findViewById<ImageView>(R.id.check_mark_list_item_icon)
            .setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    fun setPassword(password: String?) {
        // Null is stored and checked as an empty string, which fails the length rule because 0 is
        // outside 12..32; the stored value is read only by the username equality rule, on the next
        // setUserName call.
        this.password = if (password == null) "" else password
        updatePasswordRules(password ?: "")
    }

    fun setType(type: String?) {
        // Compares against the enum constant's name, so any other string, including null, shows
        // the username rules.
        if (type == Type.PASSWORD.name) {
            findViewById<TextView>(R.id.input_rules_live_validation_title).setText(R.string.create_login_input_rules_title_password)
            (findViewById<LinearLayout>(R.id.input_rules_live_validation_username_container)).visibility =
                GONE
            (findViewById<LinearLayout>(R.id.input_rules_live_validation_password_container)).visibility =
                VISIBLE
        } else {
            findViewById<TextView>(R.id.input_rules_live_validation_title).setText(R.string.create_login_input_rules_title_username)
            (findViewById<LinearLayout>(R.id.input_rules_live_validation_username_container)).visibility =
                VISIBLE
            (findViewById<LinearLayout>(R.id.input_rules_live_validation_password_container)).visibility =
                GONE
        }
    }

    fun setUserName(userName: String?) {
        // Null becomes an empty string, which fails the 8..32 length rule; the stored value is
        // read by the password equality rule only on the next setPassword call.
        this.userName = if (userName == null) "" else userName
        updateUserNameRules(userName ?: "")
    }
}
