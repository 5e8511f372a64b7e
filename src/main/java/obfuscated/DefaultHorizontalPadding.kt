package obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import de.talvovio.ja.R

/** The app's standard horizontal content margin (R.dimen.default_horizontal_margin). */
@Composable
fun defaultHorizontalPadding(): Dp = dimensionResource(id = R.dimen.default_horizontal_margin)
