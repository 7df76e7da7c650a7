/*
 * Builds the body of a tips dialog in initView from fields set before it runs: videoInfo,
 * pictureInfo and the inherited title, content, buttons, gravity, padding and space values. It can
 * show an optional close image, a video preview, a picture, a title with up to two content lines,
 * and a row or column of buttons. Media is sized from the screen width minus the side spaces, with
 * the other dimension derived from the aspect ratio. Each generated button uses
 * SwitchClickListener with type 0, which hands the click back to its XDialogButton with this
 * delegate's dialog.
 */
package com.nordadex.vcus.screen.popup

import android.text.TextPaint
import android.text.TextUtils
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.databinding.TipsDialogBinding
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.setMargin
import com.nordadex.uikit.setSize
import com.nordadex.uikit.visible
import com.nordadex.uikit.dialog.DialogDelegate
import com.nordadex.uikit.dialog.XDialog
import com.nordadex.uikit.dialog.XDialogButton
import com.nordadex.uikit.multilingual.SemiBoldTextView
import com.nordadex.vcus.dialog.ActionClickListener
import com.nordadex.vcus.dialog.DialogClickListener
import com.nordadex.vcus.screen.album.ScreenClickListener
import com.nordadex.vcus.screen.album.ViewActionClickListener
import com.nordadex.vcus.screen.album.multi.ViewClickListener
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.videokit.XPlayerTools

class TipsDialogDelegate(dialog: XDialog) : DialogDelegate<TipsDialogBinding>(
    dialog, R.layout.dialog_picture_tips,
) {
    /**
     * The video and picture blocks run independently, so both are shown when both fields are
     * non-null.
     */
    var videoInfo: VideoConfig? = null
    var pictureInfo: PictureConfig? = null
    override fun initView() {
        mViewBindig.cardView.setRadius(20.dpf)
        // The close image is made visible and clickable only when closeEnable is set. Otherwise
        // its layout visibility is left unchanged.
        if (closeEnable) {
            mViewBindig.pressImage.visible()
            mViewBindig.pressImage.delegate.isZoomIn = true
            mViewBindig.pressImage.setOnClickListener(ViewClickListener(this, 3))
        }
        videoInfo?.let {
            mViewBindig.videoContainer.visible()
            XPlayerTools.run {
                play(
                    mViewBindig.videoContainer, it.videoPlaySource, null, 0L, 0f, true, 4, false
                )
            }
            // Take a 1080 px screen with 40 px on each side: width becomes 1000, and a ratio of
            // 2.0 gives (1000 / 2.0).toInt() = 500.
            val ratio = it.ratio
            val width = DisplayUtils.getScreenWidth() - leftSpace - rightSpace
            mViewBindig.videoContainer.setSize((width / ratio).toInt(), width)
            mViewBindig.videoContainer.setOnClickListener(ViewActionClickListener(this, 3))
        }
        pictureInfo?.let {
            mViewBindig.thumbImage.visible()
            // The picture sources are tried in order: a non-empty path first, then a bitmap, then
            // a drawable. Only the first available one is shown.
            if (!TextUtils.isEmpty(it.picturePath)) {
                val drawableImageView = mViewBindig.thumbImage
                GlideProxy.with(dialog.context).load(it.picturePath).into(mViewBindig.thumbImage)
                val ratio = it.ratio
                val width = DisplayUtils.getScreenWidth() - leftSpace - rightSpace
                mViewBindig.thumbImage.setSize((width / ratio).toInt(), width)
                drawableImageView.setOnClickListener(DialogClickListener(this, 4))
            } else if (it.bitmap != null) {
                val drawableImageView = mViewBindig.thumbImage
                mViewBindig.thumbImage.setImageBitmap(it.bitmap)
                // The ratio comes from the bitmap's pixel size. For example, 1200x600 gives 2.0.
                val ratio = it.bitmap!!.width / it.bitmap!!.height.toFloat()
                val width = DisplayUtils.getScreenWidth() - leftSpace - rightSpace
                mViewBindig.thumbImage.setSize((width / ratio).toInt(), width)
                drawableImageView.setOnClickListener(ActionClickListener(this, 5))
            } else if (it.drawable != null) {
                val drawableImageView = mViewBindig.thumbImage
                mViewBindig.thumbImage.setImageDrawable(it.drawable)
                // Here the ratio uses the drawable's intrinsic width over its intrinsic height.
                val ratio = it.drawable!!.intrinsicWidth / it.drawable!!.intrinsicHeight.toFloat()
                val width = DisplayUtils.getScreenWidth() - leftSpace - rightSpace
                mViewBindig.thumbImage.setSize((width / ratio).toInt(), width)
                drawableImageView.setOnClickListener(ScreenClickListener(this, 3))
            }
        }
        (mViewBindig.cardView.layoutParams as? FrameLayout.LayoutParams)?.gravity = gravity
        mViewBindig.actionLayout.setPadding(padding, padding, padding, padding)
        mViewBindig.cardView.setMargin(
            leftSpace,
            0,
            rightSpace,
            bottomSpace
        )
        //标题
        if (!TextUtils.isEmpty(title) || content.any { !TextUtils.isEmpty(it) }) {
            mViewBindig.actionLayout.visible()
            if (!TextUtils.isEmpty(title)) {
                mViewBindig.durationText.visible()
                mViewBindig.durationText.text = title
            }
            if (content.any { !TextUtils.isEmpty(it) }) {
                // Only the first two content entries are used: index 0 fills subtitleText and
                // index 1 fills titleText. Later entries are ignored.
                content.forEachIndexed { index, text ->
                    if (index == 0) {
                        if (!TextUtils.isEmpty(text)) {
                            mViewBindig.subtitleText.visible()
                            mViewBindig.subtitleText.text = text
                        }
                    }
                    if (index == 1) {
                        if (!TextUtils.isEmpty(text)) {
                            mViewBindig.titleText.visible()
                            mViewBindig.titleText.text = text
                        }
                    }
                }
            }
        }
        // 两个按钮文字放不下时改为竖直排列
        if (buttons.isNotEmpty()) {
            mViewBindig.infoLayout.visible()
            mViewBindig.actionLayout.visible()
            // Exactly two buttons sit side by side unless a label is too wide. Any other count is
            // always stacked vertically.
            val orientation = if (buttons.size == 2) {
                // The integer width is halved with integer division before the float is
                // subtracted. For example, if the screen minus sides and twice the padding leaves
                // 300, and 16.dp and 16.dpf are 16, this gives (300 - 16) / 2 - 16 = 126.
                val maxBtnWidth = ((DisplayUtils.getScreenWidth() - leftSpace - rightSpace - (padding * 2) - 16.dp) / buttons.size) - 16.dpf
                val paint = TextPaint()
                paint.textSize = 16.dpf
                // Measuring with a fresh TextPaint ignores the button's typeface, so the fit test
                // is approximate.
                if (buttons.any { paint.measureText(it.text) > maxBtnWidth }) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            } else {
                LinearLayout.VERTICAL
            }
            mViewBindig.infoLayout.orientation = orientation
            val buttonRoot = mViewBindig.infoLayout
            // log holds the last index, so every button except the last gets a trailing margin.
            val log = buttons.size - 1
            val sortedButtons = mutableListOf<XDialogButton>()
            // 水平排列时按 uiState 排序
            if (orientation == LinearLayout.HORIZONTAL && buttons.size == 2) {
                sortedButtons.apply {
                    buttons.firstOrNull { it.uiState == 0 }?.let { add(it) }
                    buttons.firstOrNull { it.uiState == 1 }?.let { add(it) }
                    buttons.firstOrNull { it.uiState == 2 }?.let { add(it) }
                }
            } else {
                sortedButtons.addAll(buttons)
            }
            sortedButtons.forEachIndexed { i, b ->
                val button = SemiBoldTextView(dialog.requireContext(), null)
                // uiState 1 gets a left-to-right gradient with a 25.dpf corner radius. Every other
                // state gets the bg_stroke_button background.
                if (b.uiState == 1) {
                    button.text = b.text
                    button.gravity = Gravity.CENTER
                    button.textSize = 16f
                    button.setTextColor(com.nordadex.uikit.R.color.white.resColor())
                    val drawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                            0xff55c2ff.toInt(), 0xff9779ff.toInt(), 0xfff665ab.toInt()
                        )
                    )
                    drawable.cornerRadius = 25.dpf
                    button.setBackgroundDrawable(drawable)
                } else {
                    button.text = b.text
                    button.gravity = Gravity.CENTER
                    button.textSize = 16f
                    button.setTextColor(com.nordadex.uikit.R.color.white.resColor())
                    button.setBackgroundResource(R.drawable.bg_stroke_button)
                }
                if (orientation == LinearLayout.HORIZONTAL) {
                    // Zero width with weight 1 splits the row equally between the buttons, while
                    // vertical buttons fill the parent width.
                    buttonRoot.addView(button, LinearLayout.LayoutParams(0, 44.dp, 1f))
                } else {
                    buttonRoot.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, 44.dp)
                }
                if (i != log) {
                    if (orientation == LinearLayout.HORIZONTAL) {
                        // Horizontal buttons are spaced by a right margin, vertical ones by a
                        // bottom margin.
                        button.setMargin(0, 0, 16.dp, 0)
                    } else {
                        button.setMargin(0, 0, 0, 8.dp)
                    }
                }
                // Type 0 makes SwitchClickListener call b.onClick with this delegate's dialog.
                button.setOnClickListener(SwitchClickListener(b, this, 0))
            }
        }
    }
}
