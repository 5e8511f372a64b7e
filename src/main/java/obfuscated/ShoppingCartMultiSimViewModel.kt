/*
 * Value type with name, colour int, bullet texts and price; equality compares all four.
 */
package obfuscated

data class ShoppingCartMultiSimViewModel(
  val name: CharSequence,
  val productColor: Int,
  val bullets: List<String>,
  val price: PriceModel,
)
