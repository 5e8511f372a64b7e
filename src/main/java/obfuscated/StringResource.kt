package obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The string [resId] in the current composition's resources. */
@Composable
fun getStringResource(resId: Int): String = stringResource(resId)
