/*
 * Draws a placeholder layout of shimmering boxes, stacked top to bottom in one full-size column. A
 * centred header with two bars and a wide block comes first. Three left-indented lines follow,
 * then a centred rounded bar. Only fixed dp sizes are used, and the function takes no parameters,
 * so the layout never depends on data.
 */
package de.talvovio.meincongstar.features.messageboard.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.talvovio.meincongstar.core.ui.components.Spacer
import de.talvovio.meincongstar.core.ui.skeleton.shimmer

/**
 * Skeleton of the message board detail screen.
 */
@Composable
fun MessageBoardDetailViewSkeleton() {
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(24.dp)

            Box(Modifier.size(220.dp,40.dp).shimmer())

            Spacer(24.dp)

            Box(Modifier.size(260.dp, 20.dp).shimmer())

            Spacer(32.dp)

            // size(140.dp) comes after fillMaxWidth and padding, so the width stays at the padded
            // width. On a 360dp-wide screen, the block is 280dp by 140dp.
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .size(140.dp)
                    .shimmer()
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp)
        ) {
            Spacer(32.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(240.dp, 16.dp).shimmer())
            }
            Spacer(14.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(170.dp, 16.dp).shimmer())
            }
            Spacer(14.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(220.dp, 16.dp).shimmer())
            }
        }

        Spacer(32.dp)

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This is the only box given a rounded shape: 32dp corners on a 48dp-tall bar.
            Box(Modifier.size(280.dp, 48.dp).shimmer(shape = RoundedCornerShape(32.dp)))
        }
    }
}
