/*
 * Finds the Activity behind a Context, and builds remembered Compose scroll states that start at a
 * given position and give the final state back when the composable leaves composition. All three
 * scroll helpers follow the same steps: create or restore the state, register a DisposableEffect
 * that runs once per entry into composition, and pass the state to onDispose on exit. The caller
 * can store that position and feed it back in as the start value the next time.
 */
package de.talvovio.meincongstar.core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.fragment.app.FragmentActivity
import obfuscated.ScrollPosition

/**
 * Follows baseContext through each ContextWrapper layer until it reaches an Activity. It returns
 * null when the chain ends in a Context that is neither, such as the application context.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun Context.findFragmentActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.findFragmentActivity()
    else -> null
}

@Composable
fun rememberColumnScrollState(
    startIndex: Int,
    onDispose: (ScrollState) -> Unit
): ScrollState {

    // The Saver restores the scroll value after recreation, so startIndex is used only when no
    // saved value exists.
    val state = rememberSaveable(saver = ScrollState.Saver) {
        ScrollState(startIndex)
    }

    // A constant null key means recomposition never restarts the effect, so onDispose fires once,
    // when the composable leaves.
    DisposableEffect(null) {
        this.onDispose {
            onDispose(state)
        }
    }

    return state
}

@Composable
fun rememberLazyListScrollPosition(
    scrollState: ScrollPosition,
    onDispose: (LazyListState) -> Unit
): LazyListState {

    // The index and offset seed the list only when it is first created; after that the remembered
    // state keeps the live position.
    val scroll = rememberLazyListState(scrollState.index, scrollState.offset)

    DisposableEffect(null) {
        this.onDispose {
            onDispose(scroll)
        }
    }

    return scroll
}

@Composable
fun rememberLazyGridScrollPosition(
    scrollState: ScrollPosition,
    onDispose: (LazyGridState) -> Unit
): LazyGridState {

    val scroll = rememberLazyGridState(scrollState.index, scrollState.offset)

    DisposableEffect(null) {
        this.onDispose {
            onDispose(scroll)
        }
    }

    return scroll
}
