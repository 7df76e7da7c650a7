// Channel.CHANNEL_DEFAULT_CAPACITY 与 datastore 的 CorruptionHandler 是 internal 成员
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.util

import android.content.ComponentCallbacks
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import analyticsconfig.SpmConfig
import app.text.SegmentFormatter
import app.widget.CenterRatioCalculator
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.android.material.shape.ShapePath
import com.google.android.gms.internal.measurement.f9_2
import com.google.android.gms.measurement.internal.u2_2
import com.google.android.gms.measurement.internal.w2_2
import com.miraclevision.vcus.R
import com.nordadex.uikit.datamask.OnInflateListener
import com.nordadex.uikit.resString
import java.util.concurrent.ExecutorService
import kotlin.math.abs
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope

/**
 * A singleton that gathers unrelated helpers and also stands in for several interfaces whose
 * behavior is fixed. The helpers are a coroutine channel factory, Koin scope lookup and module
 * building, TypedArray readers that demand an attribute be present, and string packers that spread
 * long digit strings over numbered "sp_" keys in a map. In the string path, jsonKeyValue parses
 * the comma-separated input, groups consecutive entries and hands each group to putSplitChunks,
 * which pads, concatenates and splits it. The many IntArray fields are fixed lists of attribute
 * resource ids. The only mutable shared state is the nullable db and executor fields, which every
 * caller sees through this one object.
 */
object CommonHelpers : Lifecycle, u2_2, OnInflateListener, CenterRatioCalculator, CorruptionHandler<Any?> {

    /**
     * Maps a capacity and overflow policy to a concrete Channel in the same way as the kotlinx
     * Channel() factory, which is why it needs the internal default capacity. The default capacity
     * of 0 is Channel.RENDEZVOUS. Any other explicit capacity is passed through with its policy,
     * with one exception: capacity 1 with DROP_OLDEST becomes a CONFLATED channel, because both
     * keep only the newest element.
     */
    fun <E> createChannel(capacity: Int = 0, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Channel<E> =
        when (capacity) {
            // A rendezvous channel has no buffer, so a drop policy has nothing to drop from. For
            // any policy other than SUSPEND, the channel gets a one-slot buffer so the policy can
            // act.
            Channel.RENDEZVOUS -> if (onBufferOverflow == BufferOverflow.SUSPEND)
                        Channel<E>(Channel.RENDEZVOUS)
                    else Channel<E>(1, onBufferOverflow)
            // CONFLATED already drops the oldest value. Combining it with a non-default policy
            // fails the require check with IllegalArgumentException instead of being silently
            // ignored.
            Channel.CONFLATED -> {
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                Channel<E>(Channel.CONFLATED)
            }
            // An unlimited buffer never overflows, so onBufferOverflow is ignored here.
            Channel.UNLIMITED -> Channel<E>(Channel.UNLIMITED)
            // With SUSPEND, BUFFERED takes the library's default capacity. With a drop policy it
            // shrinks to a single slot, so at most one element is kept before dropping starts.
            Channel.BUFFERED -> {
                Channel<E>(if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1, onBufferOverflow)
            }
            else -> if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) Channel<E>(Channel.CONFLATED) else Channel<E>(
                capacity,
                onBufferOverflow
            )
        }

    /**
     * Left-pads every item with "0" up to repeat characters and joins the items in order. It then
     * writes the result into target with repeat prepended. Up to 99 joined characters go under key
     * itself; anything longer is split over "sp_<key>_1", "sp_<key>_2" and so on. Existing entries
     * with the same keys are overwritten. jsonKeyValue passes the longest item length as repeat,
     * so every padded item has the same width.
     */
    fun putSplitChunks(
        target: MutableMap<String, String>, sourceArray: List<String>, repeat: Int, key: String
    ) {
        var chunkSource: String = ""
        for (item in sourceArray) {
            var itemSource = item
            // Items already at least repeat long are kept whole, not truncated. For example, with
            // repeat 3, "7" becomes "007" and "1234" stays "1234".
            if (itemSource.length < repeat) {
                val sb = StringBuffer()
                var index = itemSource.length
                while (index < repeat) {
                    sb.append("0")
                    index++
                }
                itemSource = sb.append(itemSource).toString()
            }
            chunkSource = StringBuilder(chunkSource).append(itemSource).toString()
        }

        val strLength = chunkSource.length
        // The 99-character threshold leaves room for the repeat prefix inside the first stored
        // value in the common case. For example, repeat 3 plus 96 characters gives 99.
        if (strLength > 99) {
            var index = 0
            var startIndex = 0
            var endIndex = 0
            do {
                // The first piece covers [0, 99) and each later piece covers 100 characters
                // starting at index*100-1. Tracing 250 characters: sp_key_1 is [0, 99), sp_key_2
                // is [99, 199), and sp_key_3 is [199, 250). The loop then stops because 299 >=
                // 250, and every character is stored exactly once.
                if (index == 0) {
                    startIndex = 0
                    endIndex = 99
                } else {
                    startIndex = index * 100 - 1
                    endIndex = startIndex + 100
                }
                val keyStr = "sp_${key}_${index + 1}"
                // Only a piece whose end falls inside the string is cut with an end bound. The
                // last piece takes the remainder, which may be shorter than 100 characters.
                val value = if (endIndex < strLength) {
                    if (index == 0) {
                        // Because strLength > 99, the first piece's end of 99 is always inside the
                        // string. The repeat prefix therefore always reaches the first key, and
                        // only that key.
                        repeat.toString() + chunkSource.substring(startIndex, endIndex)
                    } else {
                        chunkSource.substring(startIndex, endIndex)
                    }
                } else {
                    chunkSource.substring(startIndex)
                }
                target[keyStr] = value
                index += 1
            } while (endIndex < strLength)
        } else {
            // The short form stores a single entry. For example, repeat 3 with items "7" and "12"
            // yields "007012", which is stored as "3007012" under key.
            target[key] = repeat.toString() + chunkSource
        }
    }

    /**
     * Resolves the Koin scope for an Android component. The checks run from most specific to least
     * specific. KoinScopeComponent extends KoinComponent, so it has to be checked first; otherwise
     * a scoped component would get the root scope. Other objects fall back to the global Koin root
     * scope, and this throws IllegalStateException if startKoin has not run.
     */
    @OptIn(KoinInternalApi::class)
    fun getScope(context: ComponentCallbacks): Scope = when (context) {
        is AndroidScopeComponent -> context.scope
        is KoinScopeComponent -> context.scope
        is KoinComponent -> context.getKoin().scopeRegistry.rootScope
        else -> (GlobalContext.getOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")).scopeRegistry.rootScope
    }
    /**
     * @param split  其第 5 位之后的部分用于生成键名
     * @param input 当前要解析的输入值
     */
    fun jsonKeyValue(split: String?, input: String): Map<String, String>? {
        // Splitting an empty input still yields one empty entry, but that entry is never read,
        // because the empty case returns early below.
        val splitEntries = input.split(",")
        val spArray = HashMap<String, String>(8)
        if (input.isNotEmpty()) {
            // Precondition for non-empty input: split must be non-null and at least 5 characters
            // long. Otherwise the cast or substring throws before any parsing starts.
            val splitCode = (split as String).substring(5)
            val sourceArray = mutableListOf<String>()
            var longSourceMin = 0
            var preSplitIndex = ""
            var lastKey = ""
            for (entry in splitEntries) {
                // A "-1" entry is skipped entirely. It neither joins nor ends the current group.
                if (entry == "-1") {
                    continue
                }
                // Each entry must contain at least two underscores, or the middle substring gets
                // bad bounds and throws. The text before the first underscore is ignored. The text
                // after the last underscore is the value, and everything in between is the group
                // id. For example, "a_b_c_42" has group "b_c" and value "42".
                val index = entry.split("_")
                val key = index.first()
                val source = index.last()
                val splitIndex = entry.substring(key.length + 1, entry.length - source.length - 1)

                // Only consecutive entries with the same group id are collected together.
                // longSourceMin actually tracks the longest formatted value, and putSplitChunks
                // uses it as the padding width.
                if (lastKey == splitIndex) {
                    val sourceValue = SegmentFormatter.formatSegment(source)
                    longSourceMin = longSourceMin.coerceAtLeast(sourceValue.length)
                    sourceArray.add(sourceValue)
                } else {
                    // A change of group id flushes the group collected so far. A group is written
                    // only if it has a non-empty key and at least one non-empty formatted value.
                    if (sourceArray.isNotEmpty() && (preSplitIndex.isNotEmpty() && longSourceMin > 0)) {
                        putSplitChunks(spArray, sourceArray, longSourceMin, preSplitIndex)
                    }
                    sourceArray.clear()
                    // When a group id shows up again after a different one, it starts a new run
                    // under the same key. That run writes to the same map keys, so its values
                    // replace the earlier ones.
                    preSplitIndex = "midc_${splitCode}_${splitIndex}"
                    val sourceValue = SegmentFormatter.formatSegment(source)
                    longSourceMin = sourceValue.length
                    sourceArray.add(sourceValue)
                    lastKey = splitIndex
                }
            }
            // The last group is never followed by a change of id, so it must be flushed here or it
            // would be lost.
            if (sourceArray.isNotEmpty() && (preSplitIndex.isNotEmpty() && longSourceMin > 0)) {
                putSplitChunks(spArray, sourceArray, longSourceMin, preSplitIndex)
            }
            // Non-empty input whose entries are all "-1" returns an empty map, not null.
            return spArray
        } else {
            if (SpmConfig.debug) {
                Log.d("splitString", "empty")
            }
            // Null signals empty input, which is different from the empty map returned when no
            // group is written.
            return null
        }
    }

    override fun zza(): Any? {
        w2_2.b
        return f9_2.d.zza().f()
    }

    /**
     * Appends counts "?" markers separated by commas, the list form used for SQLite bind
     * arguments. For example, 3 gives "?,?,?", and 0 or a negative count appends nothing.
     */
    fun StringBuilder.appendPlaceholders(counts: Int) {
        for (i in 0 until counts) {
            append("?")
            if (i < counts - 1) {
                append(",")
            }
        }
    }

    /**
     * Throws IllegalArgumentException when the attribute at index has no value. The OrThrow
     * readers below call this first, so their 0 defaults are never returned for a missing
     * attribute.
     */
    fun TypedArray.requireAttribute(index: Int) {
        require(hasValue(index)) { "Attribute not defined in set." }
    }

    fun CameraAccessExceptionCompat.toUnavailableException(): CameraUnavailableException {
        // 原因码 1..5 原样保留，10001 映射为 6，其余为 0
        val reason = when (this.reason) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            10001 -> 6
            else -> 0
        }
        // The original exception is passed in as the cause, so its message and stack trace stay
        // reachable from the new exception.
        return CameraUnavailableException(reason, this)
    }

    /**
     * Identity covers both values being null. A null a with a non-null b gives false, and any
     * other case falls through to a's equals.
     */
    fun equalsSafe(a: Any?, b: Any?): Boolean {
        return a === b || (a != null && a == b)
    }

    /**
     * Each OrThrow reader checks for presence first and then delegates to the matching TypedArray
     * getter. The fallback argument only satisfies the getter's signature.
     */
    fun TypedArray.getColorOrThrow(index: Int): Int {
        requireAttribute(index)
        return getColor(index, 0)
    }

    fun TypedArray.getDimensionOrThrow(index: Int): Float {
        requireAttribute(index)
        return getDimension(index, 0f)
    }

    fun TypedArray.getDimensionPixelOffsetOrThrow(index: Int): Int {
        requireAttribute(index)
        return getDimensionPixelOffset(index, 0)
    }

    /**
     * Even when the attribute has a value, the !! throws NullPointerException if that value
     * resolves to no drawable.
     */
    fun TypedArray.getDrawableOrThrow(index: Int): Drawable {
        requireAttribute(index)
        return getDrawable(index)!!
    }

    /**
     * Builds a fresh Koin Module and runs the declaration block on it. Nothing is loaded into any
     * Koin context here; the caller must pass the result to Koin itself.
     */
    fun module(moduleDeclaration: (Module) -> Unit): Module {
        val module = Module(false)
        moduleDeclaration(module)
        return module
    }

    /**
     * Cuts source into 100-character pieces under "sp_<key>_1" upward, with no prefix and no
     * padding, unlike putSplitChunks. For example, 250 characters give pieces of 100, 100 and 50,
     * and exactly 100 characters give a single key. An empty source yields an empty map.
     */
    fun splitIntoChunks(key: String, source: String): Map<String, String> {
        val target = HashMap<String, String>(4)
        val strLength = source.length
        var index = 0
        for (startIndex in 0 until strLength step 100) {
            val endIndex = startIndex + 100
            index++
            val keyStr = "sp_${key}_${index}"
            target[keyStr] = if (endIndex < strLength) {
                source.substring(startIndex, endIndex)
            } else {
                source.substring(startIndex)
            }
        }
        return target
    }

    /**
     * When an array like this is passed to obtainStyledAttributes, the resulting TypedArray holds
     * values in the same order. Reordering or inserting ids therefore changes which attribute each
     * index reads.
     */
    val viewTagAttrs = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

    val nameTagAttrs = intArrayOf(android.R.attr.name, android.R.attr.tag)

    val viewStubAttrs = intArrayOf(
        android.R.attr.id,
        android.R.attr.layout,
        android.R.attr.inflatedId
    )

    val viewBackgroundAttrs = intArrayOf(
        android.R.attr.background,
        androidx.appcompat.R.attr.backgroundTint,
        androidx.appcompat.R.attr.backgroundTintMode
    )

    val themedViewAttrs = intArrayOf(
        android.R.attr.theme,
        android.R.attr.focusable,
        androidx.appcompat.R.attr.paddingEnd,
        androidx.appcompat.R.attr.paddingStart,
        androidx.appcompat.R.attr.theme
    )

    /**
     * Framework ids and appcompat ids sit in one array. Any code that reads it by position depends
     * on this exact order.
     */
    val toolbarAttrs = intArrayOf(
        android.R.attr.gravity, android.R.attr.minHeight,
        androidx.appcompat.R.attr.buttonGravity,
        androidx.appcompat.R.attr.collapseContentDescription,
        androidx.appcompat.R.attr.collapseIcon,
        androidx.appcompat.R.attr.contentInsetEnd,
        androidx.appcompat.R.attr.contentInsetEndWithActions,
        androidx.appcompat.R.attr.contentInsetLeft,
        androidx.appcompat.R.attr.contentInsetRight,
        androidx.appcompat.R.attr.contentInsetStart,
        androidx.appcompat.R.attr.contentInsetStartWithNavigation,
        androidx.appcompat.R.attr.logo,
        androidx.appcompat.R.attr.logoDescription,
        androidx.appcompat.R.attr.maxButtonHeight,
        androidx.appcompat.R.attr.menu,
        androidx.appcompat.R.attr.navigationContentDescription,
        androidx.appcompat.R.attr.navigationIcon,
        androidx.appcompat.R.attr.popupTheme,
        androidx.appcompat.R.attr.subtitle,
        androidx.appcompat.R.attr.subtitleTextAppearance,
        androidx.appcompat.R.attr.subtitleTextColor,
        androidx.appcompat.R.attr.title,
        androidx.appcompat.R.attr.titleMargin,
        androidx.appcompat.R.attr.titleMarginBottom,
        androidx.appcompat.R.attr.titleMarginEnd,
        androidx.appcompat.R.attr.titleMarginStart,
        androidx.appcompat.R.attr.titleMarginTop,
        androidx.appcompat.R.attr.titleMargins,
        androidx.appcompat.R.attr.titleTextAppearance,
        androidx.appcompat.R.attr.titleTextColor
    )

    val textAppearanceAttrs = intArrayOf(
        android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
        android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
        android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy,
        android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight,
        androidx.appcompat.R.attr.fontFamily,
        androidx.appcompat.R.attr.fontVariationSettings,
        androidx.appcompat.R.attr.textAllCaps,
        androidx.appcompat.R.attr.textLocale
    )

    val spinnerAttrs = intArrayOf(
        android.R.attr.entries, android.R.attr.popupBackground,
        android.R.attr.prompt, android.R.attr.dropDownWidth,
        androidx.appcompat.R.attr.popupTheme
    )

    val searchViewAttrs = intArrayOf(
        android.R.attr.focusable, android.R.attr.maxWidth, android.R.attr.inputType,
        android.R.attr.imeOptions,
        androidx.appcompat.R.attr.closeIcon, androidx.appcompat.R.attr.commitIcon,
        androidx.appcompat.R.attr.defaultQueryHint, androidx.appcompat.R.attr.goIcon,
        androidx.appcompat.R.attr.iconifiedByDefault, androidx.appcompat.R.attr.layout,
        androidx.appcompat.R.attr.queryBackground, androidx.appcompat.R.attr.queryHint,
        androidx.appcompat.R.attr.searchHintIcon, androidx.appcompat.R.attr.searchIcon,
        androidx.appcompat.R.attr.submitBackground, androidx.appcompat.R.attr.suggestionRowLayout,
        androidx.appcompat.R.attr.voiceIcon
    )

    val popupWindowAttrs = intArrayOf(
        android.R.attr.popupBackground,
        android.R.attr.popupAnimationStyle,
        androidx.appcompat.R.attr.overlapAnchor
    )

    val alertDialogPaddingAttrs = intArrayOf(
        androidx.appcompat.R.attr.paddingBottomNoButtons,
        androidx.appcompat.R.attr.paddingTopNoTitle
    )

    val navigationViewAttrs = intArrayOf(
        android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance,
        android.R.attr.horizontalDivider, android.R.attr.verticalDivider,
        android.R.attr.headerBackground, android.R.attr.itemBackground,
        android.R.attr.itemIconDisabledAlpha,
        androidx.appcompat.R.attr.preserveIconSpacing,
        androidx.appcompat.R.attr.subMenuArrow
    )

    val menuItemAttrs = intArrayOf(
        android.R.attr.icon, android.R.attr.enabled, android.R.attr.id,
        android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory,
        android.R.attr.orderInCategory, android.R.attr.title, android.R.attr.titleCondensed,
        android.R.attr.alphabeticShortcut, android.R.attr.numericShortcut,
        android.R.attr.checkable, android.R.attr.onClick,
        androidx.appcompat.R.attr.actionLayout,
        androidx.appcompat.R.attr.actionProviderClass,
        androidx.appcompat.R.attr.actionViewClass,
        androidx.appcompat.R.attr.alphabeticModifiers,
        androidx.appcompat.R.attr.contentDescription,
        androidx.appcompat.R.attr.iconTint,
        androidx.appcompat.R.attr.iconTintMode,
        androidx.appcompat.R.attr.numericModifiers,
        androidx.appcompat.R.attr.showAsAction,
        androidx.appcompat.R.attr.tooltipText
    )

    val menuGroupAttrs = intArrayOf(
        android.R.attr.enabled, android.R.attr.id, android.R.attr.visible,
        android.R.attr.menuCategory, android.R.attr.orderInCategory,
        android.R.attr.checkableBehavior
    )

    val dropDownOffsetAttrs = intArrayOf(
        android.R.attr.dropDownHorizontalOffset,
        android.R.attr.dropDownVerticalOffset
    )

    val linearLayoutAttrs = intArrayOf(
        android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned,
        android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum,
        androidx.appcompat.R.attr.divider,
        androidx.appcompat.R.attr.dividerPadding,
        androidx.appcompat.R.attr.measureWithLargestChild,
        androidx.appcompat.R.attr.showDividers
    )

    val buttonAttrs = intArrayOf(
        android.R.attr.button, androidx.appcompat.R.attr.buttonCompat,
        androidx.appcompat.R.attr.buttonTint,
        androidx.appcompat.R.attr.buttonTintMode
    )

    val checkMarkAttrs = intArrayOf(
        android.R.attr.checkMark, androidx.appcompat.R.attr.checkMarkCompat,
        androidx.appcompat.R.attr.checkMarkTint,
        androidx.appcompat.R.attr.checkMarkTintMode
    )

    val allowStackingAttrs = intArrayOf(androidx.appcompat.R.attr.allowStacking)

    val textViewAttrs = intArrayOf(
        android.R.attr.textAppearance,
        android.R.attr.drawableTop, android.R.attr.drawableBottom,
        android.R.attr.drawableLeft, android.R.attr.drawableRight,
        android.R.attr.drawableStart, android.R.attr.drawableEnd
    )

    val seekBarAttrs = intArrayOf(
        android.R.attr.thumb, androidx.appcompat.R.attr.tickMark,
        androidx.appcompat.R.attr.tickMarkTint,
        androidx.appcompat.R.attr.tickMarkTintMode
    )

    val imageViewAttrs = intArrayOf(
        android.R.attr.src, androidx.appcompat.R.attr.srcCompat,
        androidx.appcompat.R.attr.tint,
        androidx.appcompat.R.attr.tintMode
    )

    val alertDialogAttrs = intArrayOf(
        android.R.attr.layout,
        androidx.appcompat.R.attr.buttonIconDimen,
        androidx.appcompat.R.attr.buttonPanelSideLayout,
        androidx.appcompat.R.attr.listItemLayout,
        androidx.appcompat.R.attr.listLayout,
        androidx.appcompat.R.attr.multiChoiceItemLayout,
        androidx.appcompat.R.attr.showTitle,
        androidx.appcompat.R.attr.singleChoiceItemLayout
    )

    val actionModeAttrs = intArrayOf(
        androidx.appcompat.R.attr.background, androidx.appcompat.R.attr.backgroundSplit,
        androidx.appcompat.R.attr.closeItemLayout,
        androidx.appcompat.R.attr.height,
        androidx.appcompat.R.attr.subtitleTextStyle,
        androidx.appcompat.R.attr.titleTextStyle
    )

    val minWidthAttrs = intArrayOf(
        android.R.attr.minWidth
    )

    val layoutGravityAttrs = intArrayOf(
        android.R.attr.layout_gravity
    )

    /**
     * This long list is indexed by position just like the smaller arrays, so entries may only be
     * appended or changed together with every index that reads them.
     */
    val windowThemeAttrs = intArrayOf(
        android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle,
        androidx.appcompat.R.attr.actionBarDivider,
        androidx.appcompat.R.attr.actionBarItemBackground,
        androidx.appcompat.R.attr.actionBarPopupTheme,
        androidx.appcompat.R.attr.actionBarSize,
        androidx.appcompat.R.attr.actionBarSplitStyle,
        androidx.appcompat.R.attr.actionBarStyle,
        androidx.appcompat.R.attr.actionBarTabBarStyle,
        androidx.appcompat.R.attr.actionBarTabStyle,
        androidx.appcompat.R.attr.actionBarTabTextStyle,
        androidx.appcompat.R.attr.actionBarTheme,
        androidx.appcompat.R.attr.actionBarWidgetTheme,
        androidx.appcompat.R.attr.actionButtonStyle,
        androidx.appcompat.R.attr.actionDropDownStyle,
        androidx.appcompat.R.attr.actionMenuTextAppearance,
        androidx.appcompat.R.attr.actionMenuTextColor,
        androidx.appcompat.R.attr.actionModeBackground,
        androidx.appcompat.R.attr.actionModeCloseButtonStyle,
        androidx.appcompat.R.attr.actionModeCloseContentDescription,
        androidx.appcompat.R.attr.actionModeCloseDrawable,
        androidx.appcompat.R.attr.actionModeCopyDrawable,
        androidx.appcompat.R.attr.actionModeCutDrawable,
        androidx.appcompat.R.attr.actionModeFindDrawable,
        androidx.appcompat.R.attr.actionModePasteDrawable,
        androidx.appcompat.R.attr.actionModePopupWindowStyle,
        androidx.appcompat.R.attr.actionModeSelectAllDrawable,
        androidx.appcompat.R.attr.actionModeShareDrawable,
        androidx.appcompat.R.attr.actionModeSplitBackground,
        androidx.appcompat.R.attr.actionModeStyle,
        androidx.appcompat.R.attr.actionModeTheme,
        androidx.appcompat.R.attr.actionModeWebSearchDrawable,
        androidx.appcompat.R.attr.actionOverflowButtonStyle,
        androidx.appcompat.R.attr.actionOverflowMenuStyle,
        androidx.appcompat.R.attr.activityChooserViewStyle,
        androidx.appcompat.R.attr.alertDialogButtonGroupStyle,
        androidx.appcompat.R.attr.alertDialogCenterButtons,
        androidx.appcompat.R.attr.alertDialogStyle,
        androidx.appcompat.R.attr.alertDialogTheme,
        androidx.appcompat.R.attr.autoCompleteTextViewStyle,
        androidx.appcompat.R.attr.borderlessButtonStyle,
        androidx.appcompat.R.attr.buttonBarButtonStyle,
        androidx.appcompat.R.attr.buttonBarNegativeButtonStyle,
        androidx.appcompat.R.attr.buttonBarNeutralButtonStyle,
        androidx.appcompat.R.attr.buttonBarPositiveButtonStyle,
        androidx.appcompat.R.attr.buttonBarStyle,
        androidx.appcompat.R.attr.buttonStyle,
        androidx.appcompat.R.attr.buttonStyleSmall,
        androidx.appcompat.R.attr.checkboxStyle,
        androidx.appcompat.R.attr.checkedTextViewStyle,
        androidx.appcompat.R.attr.colorAccent,
        androidx.appcompat.R.attr.colorBackgroundFloating,
        androidx.appcompat.R.attr.colorButtonNormal,
        androidx.appcompat.R.attr.colorControlActivated,
        androidx.appcompat.R.attr.colorControlHighlight,
        androidx.appcompat.R.attr.colorControlNormal,
        androidx.appcompat.R.attr.colorError,
        androidx.appcompat.R.attr.colorPrimary,
        androidx.appcompat.R.attr.colorPrimaryDark,
        androidx.appcompat.R.attr.colorSwitchThumbNormal,
        androidx.appcompat.R.attr.controlBackground,
        androidx.appcompat.R.attr.dialogCornerRadius,
        androidx.appcompat.R.attr.dialogPreferredPadding,
        androidx.appcompat.R.attr.dialogTheme,
        androidx.appcompat.R.attr.dividerHorizontal,
        androidx.appcompat.R.attr.dividerVertical,
        androidx.appcompat.R.attr.dropDownListViewStyle,
        androidx.appcompat.R.attr.dropdownListPreferredItemHeight,
        androidx.appcompat.R.attr.editTextBackground,
        androidx.appcompat.R.attr.editTextColor,
        androidx.appcompat.R.attr.editTextStyle,
        androidx.appcompat.R.attr.homeAsUpIndicator,
        androidx.appcompat.R.attr.imageButtonStyle,
        androidx.appcompat.R.attr.listChoiceBackgroundIndicator,
        androidx.appcompat.R.attr.listChoiceIndicatorMultipleAnimated,
        androidx.appcompat.R.attr.listChoiceIndicatorSingleAnimated,
        androidx.appcompat.R.attr.listDividerAlertDialog,
        androidx.appcompat.R.attr.listMenuViewStyle,
        androidx.appcompat.R.attr.listPopupWindowStyle,
        androidx.appcompat.R.attr.listPreferredItemHeight,
        androidx.appcompat.R.attr.listPreferredItemHeightLarge,
        androidx.appcompat.R.attr.listPreferredItemHeightSmall,
        androidx.appcompat.R.attr.listPreferredItemPaddingEnd,
        androidx.appcompat.R.attr.listPreferredItemPaddingLeft,
        androidx.appcompat.R.attr.listPreferredItemPaddingRight,
        androidx.appcompat.R.attr.listPreferredItemPaddingStart,
        androidx.appcompat.R.attr.panelBackground,
        androidx.appcompat.R.attr.panelMenuListTheme,
        androidx.appcompat.R.attr.panelMenuListWidth,
        androidx.appcompat.R.attr.popupMenuStyle,
        androidx.appcompat.R.attr.popupWindowStyle,
        androidx.appcompat.R.attr.radioButtonStyle,
        androidx.appcompat.R.attr.ratingBarStyle,
        androidx.appcompat.R.attr.ratingBarStyleIndicator,
        androidx.appcompat.R.attr.ratingBarStyleSmall,
        androidx.appcompat.R.attr.searchViewStyle,
        androidx.appcompat.R.attr.seekBarStyle,
        androidx.appcompat.R.attr.selectableItemBackground,
        androidx.appcompat.R.attr.selectableItemBackgroundBorderless,
        androidx.appcompat.R.attr.spinnerDropDownItemStyle,
        androidx.appcompat.R.attr.spinnerStyle,
        androidx.appcompat.R.attr.switchStyle,
        androidx.appcompat.R.attr.textAppearanceLargePopupMenu,
        androidx.appcompat.R.attr.textAppearanceListItem,
        androidx.appcompat.R.attr.textAppearanceListItemSecondary,
        androidx.appcompat.R.attr.textAppearanceListItemSmall,
        androidx.appcompat.R.attr.textAppearancePopupMenuHeader,
        androidx.appcompat.R.attr.textAppearanceSearchResultSubtitle,
        androidx.appcompat.R.attr.textAppearanceSearchResultTitle,
        androidx.appcompat.R.attr.textAppearanceSmallPopupMenu,
        androidx.appcompat.R.attr.textColorAlertDialogListItem,
        androidx.appcompat.R.attr.textColorSearchUrl,
        androidx.appcompat.R.attr.toolbarNavigationButtonStyle,
        androidx.appcompat.R.attr.toolbarStyle,
        androidx.appcompat.R.attr.tooltipForegroundColor,
        androidx.appcompat.R.attr.tooltipFrameBackground,
        androidx.appcompat.R.attr.viewInflaterClass,
        androidx.appcompat.R.attr.windowActionBar,
        androidx.appcompat.R.attr.windowActionBarOverlay,
        androidx.appcompat.R.attr.windowActionModeOverlay,
        androidx.appcompat.R.attr.windowFixedHeightMajor,
        androidx.appcompat.R.attr.windowFixedHeightMinor,
        androidx.appcompat.R.attr.windowFixedWidthMajor,
        androidx.appcompat.R.attr.windowFixedWidthMinor,
        androidx.appcompat.R.attr.windowMinWidthMajor,
        androidx.appcompat.R.attr.windowMinWidthMinor,
        androidx.appcompat.R.attr.windowNoTitle
    )

    val autoSizeTextViewAttrs = intArrayOf(
        android.R.attr.textAppearance,
        androidx.appcompat.R.attr.autoSizeMaxTextSize,
        androidx.appcompat.R.attr.autoSizeMinTextSize,
        androidx.appcompat.R.attr.autoSizePresetSizes,
        androidx.appcompat.R.attr.autoSizeStepGranularity,
        androidx.appcompat.R.attr.autoSizeTextType,
        androidx.appcompat.R.attr.drawableBottomCompat,
        androidx.appcompat.R.attr.drawableEndCompat,
        androidx.appcompat.R.attr.drawableLeftCompat,
        androidx.appcompat.R.attr.drawableRightCompat,
        androidx.appcompat.R.attr.drawableStartCompat,
        androidx.appcompat.R.attr.drawableTint,
        androidx.appcompat.R.attr.drawableTintMode,
        androidx.appcompat.R.attr.drawableTopCompat,
        androidx.appcompat.R.attr.emojiCompatEnabled,
        androidx.appcompat.R.attr.firstBaselineToTopHeight,
        androidx.appcompat.R.attr.fontFamily,
        androidx.appcompat.R.attr.fontVariationSettings,
        androidx.appcompat.R.attr.lastBaselineToBottomHeight,
        androidx.appcompat.R.attr.lineHeight,
        androidx.appcompat.R.attr.textAllCaps,
        androidx.appcompat.R.attr.textLocale
    )

    val actionBarAttrs = intArrayOf(
        androidx.appcompat.R.attr.background,
        androidx.appcompat.R.attr.backgroundSplit,
        androidx.appcompat.R.attr.backgroundStacked,
        androidx.appcompat.R.attr.contentInsetEnd,
        androidx.appcompat.R.attr.contentInsetEndWithActions,
        androidx.appcompat.R.attr.contentInsetLeft,
        androidx.appcompat.R.attr.contentInsetRight,
        androidx.appcompat.R.attr.contentInsetStart,
        androidx.appcompat.R.attr.contentInsetStartWithNavigation,
        androidx.appcompat.R.attr.customNavigationLayout,
        androidx.appcompat.R.attr.displayOptions,
        androidx.appcompat.R.attr.divider,
        androidx.appcompat.R.attr.elevation,
        androidx.appcompat.R.attr.height,
        androidx.appcompat.R.attr.hideOnContentScroll,
        androidx.appcompat.R.attr.homeAsUpIndicator,
        androidx.appcompat.R.attr.homeLayout,
        androidx.appcompat.R.attr.icon,
        androidx.appcompat.R.attr.indeterminateProgressStyle,
        androidx.appcompat.R.attr.itemPadding,
        androidx.appcompat.R.attr.logo,
        androidx.appcompat.R.attr.navigationMode,
        androidx.appcompat.R.attr.popupTheme,
        androidx.appcompat.R.attr.progressBarPadding,
        androidx.appcompat.R.attr.progressBarStyle,
        androidx.appcompat.R.attr.subtitle,
        androidx.appcompat.R.attr.subtitleTextStyle,
        androidx.appcompat.R.attr.title,
        androidx.appcompat.R.attr.titleTextStyle
    )

    /**
     * Combines framework attributes with recyclerview library attributes in one lookup.
     */
    val recyclerViewAttrs = intArrayOf(
        android.R.attr.orientation, android.R.attr.clipToPadding,
        android.R.attr.descendantFocusability,
        androidx.recyclerview.R.attr.fastScrollEnabled,
        androidx.recyclerview.R.attr.fastScrollHorizontalThumbDrawable,
        androidx.recyclerview.R.attr.fastScrollHorizontalTrackDrawable,
        androidx.recyclerview.R.attr.fastScrollVerticalThumbDrawable,
        androidx.recyclerview.R.attr.fastScrollVerticalTrackDrawable,
        androidx.recyclerview.R.attr.layoutManager,
        androidx.recyclerview.R.attr.reverseLayout,
        androidx.recyclerview.R.attr.spanCount,
        androidx.recyclerview.R.attr.stackFromEnd
    )

    val graphAttrs = intArrayOf(
        androidx.navigation.R.attr.graph
    )

    val navGraphAttrs = intArrayOf(
        androidx.navigation.R.attr.navGraph
    )

    /**
     * Mixes the framework name attribute with navigation library attributes, read together by
     * position.
     */
    val navActionAttrs = intArrayOf(
        android.R.attr.name, androidx.navigation.R.attr.action,
        androidx.navigation.R.attr.data, androidx.navigation.R.attr.dataPattern,
        androidx.navigation.R.attr.targetPackage
    )

    /**
     * Process-wide and null until some caller assigns it, so every reader must handle null.
     */
    var db: SQLiteDatabase? = null
    var executor: ExecutorService? = null
    /**
     * Acts as a lifecycle that is always started. Each listener gets onStart at once and is never
     * stored, so it never receives onStop or onDestroy.
     */
    override fun addListener(owner: LifecycleListener) {
        owner.onStart()
    }

    /**
     * Nothing is ever held, so there is nothing to remove.
     */
    override fun removeListener(owner: LifecycleListener) {
    }

    /**
     * Returns 1 when the two vertical centers match and falls linearly to 0 when the child's
     * center sits half the parent's height away. For example, a parent spanning 0 to 200 with a
     * child centered at 150 gives 1 - 50/100 = 0.5. Farther offsets go negative. A zero-height
     * parent yields NaN when the centers match and negative infinity otherwise.
     */
    override fun calculateRatio(childRect: Rect, parentRect: Rect): Float {
        return 1 - abs(childRect.exactCenterY() - parentRect.exactCenterY()) / (parentRect.height()
            .toFloat() / 2)
    }

    /**
     * Only length is used, so the edge is one straight segment along the x axis, and center and
     * interpolation have no effect on the path.
     */
    fun appendEdgePath(length: Float, center: Float, interpolation: Float, path: ShapePath) {
        path.lineTo(length, 0f)
    }

    /**
     * Nothing happens when view has no tvEmpty child.
     */
    override fun onInflate(view: View) {
        view.findViewById<TextView>(R.id.tvEmpty)?.setText(R.string.work_empty_data.resString())
    }

    /**
     * Rethrowing produces no replacement data, so the DataStore operation that hit corrupt data
     * fails with this same exception.
     */
    override suspend fun handleCorruption(ex: CorruptionException): Any? {
        throw ex
    }


}
