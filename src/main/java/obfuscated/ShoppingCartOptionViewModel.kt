package obfuscated

import android.graphics.drawable.Drawable

/**
 * Display data for one option in the tariff change cart: whether it is the first (the list header
 * shows above it), its promotion texts, its group icon, name, colours, bullets and price.
 */
data class ShoppingCartOptionViewModel(
    val isFirst: Boolean,
    val discountTexts: List<String>,
    val icon: Drawable?,
    val name: String,
    val iconColor: Int,
    val accentColor: Int,
    val textColor: Int,
    val bullets: List<String>,
    val price: PriceModel,
)
