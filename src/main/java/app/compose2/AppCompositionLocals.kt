package app.compose2

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A change to a static local recomposes the whole provided subtree.
 */
val localDefaultValueA =
    staticCompositionLocalOf(DependencyFactory.nullFactory)

val localDefaultValueB =
    staticCompositionLocalOf(DependencyFactory.emptyFactory)

/**
 * Only composables that read this local recompose when its value changes.
 */
val localDefaultValueC =
    compositionLocalOf(defaultFactory = DependencyFactory.noopFactory)
