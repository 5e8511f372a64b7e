package obfuscated

/** Text change validator that will hold digit length. */
class DigitLengthValidator(min: Int, max: Int) : Validator<String>(0) {
  /**
   * Regex expression that check if string matches digit length. For e.g. digit length of 4, should
   * be represented like this `\d{4,4}`.
   */
  val regex = Regex("\\d{$min,$max}")

  /**
   * Null fails. The whole text must be digits, with a count from min to max inclusive.
   */
  override fun isValid(source: ObservableState<*>, value: String?): Boolean {
    // A non-null value that is not a String throws ClassCastException here.
    val text = value as String?
    return if (text != null) regex.matches(text) else false
  }
}

/** Only digits, at most [max] of them; empty passes. */
fun digitsUpTo(max: Int): Validator<String> = DigitLengthValidator(0, max)
