package obfuscated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Design values of the dashboard: the header behind the contract selection and the content gap. */
object DashboardDefaults {
    object colors {
        /** The brand's dark blue, as the header of the other screens. */
        val headerBackground: Color = FairTheme.colors.headline
    }
    object dimensions {
        val contentTopPadding: Dp = 16.dp
    }
}
