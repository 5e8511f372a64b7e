package obfuscated

import android.content.res.Resources
import android.graphics.drawable.Drawable
import de.talvovio.ja.R
import de.talvovio.meincongstar.features.productchange.model.ProductChangeSelectionDataOld

/**
 * A named tuple class that holds the loaded icon and text for a UI Product Bullet
 */
class BulletItem(resources: Resources, bullet: ProductChangeSelectionDataOld.Usp, imageSize: Int) {
  /**
   * Matching icon for this bullet item type
   */
  val icon: Drawable = BulletIcons.getIcon(
      resources,
      bullet.type,
      imageSize
  )

  /**
   * Optimal text for this bullet item.
   *
   * Bullet items have a `description` which is used by default. If an original volume is present,
   * the volume combined with the original volume is used instead.
   */
  val text: CharSequence = bullet.originalVolume?.takeIf {
    // An empty original volume counts as absent, so the description is used.
    it.isNotEmpty()
  }?.let {
    // Shows the current volume together with the original volume, for example "10 GB" beside "5
    // GB".
    resources.formatString(
        R.string.product_change_option_volume_with_original,
        bullet.volume,
        it
    )
  } ?: bullet.description
}
