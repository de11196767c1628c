/*
 * Holds one shared instance of each composable content block for the deposit page, built once when
 * the object first loads and reused after that. Each field wraps a body object's INSTANCE with
 * composableLambdaInstance, giving it a fixed integer key and false for tracking. It then casts
 * the result to the function shape of the slot it fills. The leading parameters are the receiver
 * scope, or an inner composable, followed by the Composer and an Int of change flags. No field
 * reads another, so the order in which they are set up inside the object has no effect.
 */
@file:OptIn(ComposeCompilerApi::class)

package com.zaltetia.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * composableLambdaInstance returns a ComposableLambda, so each cast to a parameterised FunctionN
 * cannot be checked at runtime because of erasure; this annotation silences that warning for every
 * field.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$DespositPageKt` {

    /**
     * The only four-parameter shape here: AnimatedContentScope receiver, then the Int target state
     * handed to animated content, then Composer and change flags.
     */
    internal val lambda_1: Function4<AnimatedContentScope, Int, Composer, Int, Unit> = composableLambdaInstance(
        -1724634093,
        false,
        `ComposableSingletons$DespositPageKt$1`.INSTANCE,
    ) as Function4<AnimatedContentScope, Int, Composer, Int, Unit>

    /**
     * The integer key identifies this block's group in composition, so changing it makes Compose
     * treat the content as new and drop its remembered state.
     */
    internal val lambda_2: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        1473185515,
        false,
        `ComposableSingletons$DespositPageKt$12`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Row-scoped body, usable only where a RowScope receiver is supplied, such as the content slot
     * of a row-like layout.
     */
    internal val lambda_3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -795927471,
        false,
        `ComposableSingletons$DespositPageKt$23`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Second row-scoped block; its key differs from every other field's key, which keeps their
     * groups distinct.
     */
    internal val lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1476383240,
        false,
        `ComposableSingletons$DespositPageKt$32`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * AnimatedVisibilityScope receiver, so this body runs inside an animated visibility block and
     * only while that block shows content.
     */
    internal val lambda_5: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        -1592400009,
        false,
        `ComposableSingletons$DespositPageKt$33`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Another AnimatedVisibilityScope block under its own key.
     */
    internal val lambda_6: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        1586613102,
        false,
        `ComposableSingletons$DespositPageKt$34`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Same visibility shape; the false argument marks the lambda as untracked.
     */
    internal val lambda_7: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        -2057959877,
        false,
        `ComposableSingletons$DespositPageKt$35`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Instead of a scope, this block receives another composable, typed (Composer, Int) -> Unit,
     * which it may invoke as its inner content.
     */
    internal val lambda_8: Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> = composableLambdaInstance(
        331323309,
        false,
        `ComposableSingletons$DespositPageKt$36`.INSTANCE,
    ) as Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Visibility-scoped body; the field names count upward, but the body class suffixes do not
     * follow them in order.
     */
    internal val lambda_9: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        164761087,
        false,
        `ComposableSingletons$DespositPageKt$37`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Animated-visibility content, wrapped like the others and cast after creation.
     */
    internal val lambda_10: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        -290112591,
        false,
        `ComposableSingletons$DespositPageKt$2`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Visibility-scoped block with its own fixed key.
     */
    internal val lambda_11: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        1701993704,
        false,
        `ComposableSingletons$DespositPageKt$3`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Row-scoped body cast to the RowScope, Composer, Int shape.
     */
    internal val lambda_12: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -697380423,
        false,
        `ComposableSingletons$DespositPageKt$4`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Visibility-scoped block; reading the field always returns the same instance.
     */
    internal val lambda_13: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        -315501111,
        false,
        `ComposableSingletons$DespositPageKt$5`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Another animated-visibility block, created once with the object.
     */
    internal val lambda_14: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        675118621,
        false,
        `ComposableSingletons$DespositPageKt$6`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Second wrapper-shaped block that receives an inner composable to place inside its own
     * layout.
     */
    internal val lambda_15: Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> = composableLambdaInstance(
        -789755659,
        false,
        `ComposableSingletons$DespositPageKt$7`.INSTANCE,
    ) as Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Visibility-scoped body.
     */
    internal val lambda_16: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        -1468763321,
        false,
        `ComposableSingletons$DespositPageKt$8`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Row-scoped body.
     */
    internal val lambda_17: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1436186069,
        false,
        `ComposableSingletons$DespositPageKt$9`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Visibility-scoped block with a distinct key.
     */
    internal val lambda_18: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        595148347,
        false,
        `ComposableSingletons$DespositPageKt$10`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * LazyItemScope receiver, so it can be used only as the content of an item in a lazy list.
     */
    internal val lambda_19: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -1849095168,
        false,
        `ComposableSingletons$DespositPageKt$11`.INSTANCE,
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Animated-visibility content.
     */
    internal val lambda_20: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        1138545563,
        false,
        `ComposableSingletons$DespositPageKt$13`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Third block that takes an inner composable as its first argument.
     */
    internal val lambda_21: Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> = composableLambdaInstance(
        1754377110,
        false,
        `ComposableSingletons$DespositPageKt$14`.INSTANCE,
    ) as Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Visibility-scoped body.
     */
    internal val lambda_22: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
        2122444548,
        false,
        `ComposableSingletons$DespositPageKt$15`.INSTANCE,
    ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Start of a run of row-scoped blocks that ends with lambda_32.
     */
    internal val lambda_23: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -2025130784,
        false,
        `ComposableSingletons$DespositPageKt$16`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Row-scoped body.
     */
    internal val lambda_24: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1669909889,
        false,
        `ComposableSingletons$DespositPageKt$17`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Row-scoped body under its own key.
     */
    internal val lambda_25: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -2038961160,
        false,
        `ComposableSingletons$DespositPageKt$18`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Row-scoped; its key is close to lambda_27's in value but still distinct, and distinct keys
     * are what keep the groups apart.
     */
    internal val lambda_26: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1498143357,
        false,
        `ComposableSingletons$DespositPageKt$19`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Row-scoped body.
     */
    internal val lambda_27: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1498230214,
        false,
        `ComposableSingletons$DespositPageKt$20`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Second lazy-item block, for use inside a lazy list item.
     */
    internal val lambda_28: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -528433351,
        false,
        `ComposableSingletons$DespositPageKt$21`.INSTANCE,
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Row-scoped body.
     */
    internal val lambda_29: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1907595242,
        false,
        `ComposableSingletons$DespositPageKt$22`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Row-scoped body.
     */
    internal val lambda_30: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1265089299,
        false,
        `ComposableSingletons$DespositPageKt$24`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Row-scoped body.
     */
    internal val lambda_31: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -873610481,
        false,
        `ComposableSingletons$DespositPageKt$25`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Final block in the row-scoped run.
     */
    internal val lambda_32: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        153468920,
        false,
        `ComposableSingletons$DespositPageKt$26`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * ColumnScope receiver, so it goes in a column-like layout's content slot; four such blocks
     * follow in a row.
     */
    internal val lambda_33: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        651273397,
        false,
        `ComposableSingletons$DespositPageKt$27`.INSTANCE,
    ) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * Column-scoped body.
     */
    internal val lambda_34: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -1726708372,
        false,
        `ComposableSingletons$DespositPageKt$28`.INSTANCE,
    ) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * Column-scoped body.
     */
    internal val lambda_35: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        217263533,
        false,
        `ComposableSingletons$DespositPageKt$29`.INSTANCE,
    ) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * Last column-scoped block.
     */
    internal val lambda_36: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -2133731858,
        false,
        `ComposableSingletons$DespositPageKt$30`.INSTANCE,
    ) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * Final field, row-scoped; like every other field, it is set up when the object first loads.
     */
    internal val lambda_37: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -375253660,
        false,
        `ComposableSingletons$DespositPageKt$31`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>
}
