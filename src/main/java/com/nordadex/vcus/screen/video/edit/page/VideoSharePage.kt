/*
 * Shows a page that lists share targets, with a title bar and a preview panel that slide in and
 * out. A PageViewModel shared through the parent fragment supplies shareMode, which sets the
 * title's look, the entry and exit animations and where back goes. Tapping a list item hands its
 * platform string to a VideoEditEntityClickListener of share type. Back, title and back-icon taps
 * all go through navigateBack, which asks the same view model to change display mode.
 * ShareViewHolder turns each platform string into a label and an icon and sizes the cell from the
 * screen width.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.gone
import com.nordadex.uikit.resString
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.rv.FastCenterScrollLayoutManager
import com.nordadex.uikit.setSize
import com.nordadex.vcus.basic.BasicPage
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.ShareMode
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.util.getScreenWidth
import com.nordadex.vcus.screen.home.template.VideoEditEntityClickListener
import com.nordadex.vcus.widget.rv.SpaceHorizontalItemDecoration
import app.databinding.FilterItemBinding as ShareItemBinding
import app.databinding.TitleBarBindingBase as VideoSharePageBinding

class VideoSharePage : BasicPage<VideoSharePageBinding>(R.layout.video_share_page) {

    /** RecyclerView 相关的 Adapter */
    lateinit var adapter: BaseRecyclerViewAdapter

    /**
     * This is kept as a Lazy object rather than a delegate, so callers read it through value. Both
     * view models come from the parent fragment's store, so this page shares them with other users
     * of that fragment. First access throws if the page has no parent fragment.
     */
    val studioViewModelLazy = lazy {
        ViewModelProvider(requireParentFragment())[VideoStudioViewModel::class.java]
    }

    val pageViewModel by lazy {
        ViewModelProvider(requireParentFragment())[PageViewModel::class.java]
    }

    /**
     * The action runs at once, before any animation starts, so callers do not wait for the
     * slide-in. Both slides use a fixed 300 ms instead of the duration argument.
     */
    override fun animateIn(duration: Long, action: () -> Unit) {
        action.invoke()

        // Title animation
        if (pageViewModel.shareMode == ShareMode.SHARE_VCUS) {
            // In SHARE_VCUS the title bar is hidden instead of sliding down from -60dp.
            getBinding().titleFrame.gone()
        } else {
            getBinding().titleFrame.translationY = (-60).dpf
            getBinding().titleFrame.animationTransition(300L, AccelerateDecelerateInterpolator()) {
                getBinding().titleFrame.translationY = 0f
            }
        }

        // Container animation: slide up
        getBinding().previewContainer.translationY = 216.dpf
        // The panel starts 216dp below its resting place and slides up to 0.
        getBinding().previewContainer.animationTransition(300L, AccelerateDecelerateInterpolator()) {
            getBinding().previewContainer.translationY = 0f
        }
    }

    /**
     * On exit only SHARE_VIDEO slides the title back up by 60dp, and in other modes it stays where
     * it is. Unlike animateIn, the caller's action waits for the panel to finish moving.
     */
    override fun animateOut(duration: Long, action: () -> Unit) {
        // Title animation (only for SHARE_VIDEO)
        if (pageViewModel.shareMode == ShareMode.SHARE_VIDEO) {
            getBinding().titleFrame.animationTransition(300L, AccelerateDecelerateInterpolator()) {
                getBinding().titleFrame.translationY = (-60).dpf
            }
        }

        // Container animation: slide down, then run the action
        getBinding().previewContainer.animationTransition(300L, AccelerateDecelerateInterpolator()) {
            getBinding().previewContainer.translationY = 216.dpf
            // The action is tied to the transition's end, so whatever it does happens only after
            // the panel has slid out of view.
            setOnTransitionEnd { action.invoke() }
        }
    }

    override fun onBindingCreated(binding: VideoSharePageBinding, bundle: Bundle?) {
        // SHARE_VCUS gets a dimmed, touch-consuming title frame and the recommend-to-friends
        // title. Every other mode gets a transparent frame and the generic share-to title.
        if (pageViewModel.shareMode == ShareMode.SHARE_VCUS) {
            binding.titleFrame.setBackgroundResource(R.color.black_60)
            // Swallow touches so the content below is not reachable
            binding.titleFrame.setOnTouchListener { _, _ -> true }

            binding.titleText.text =
                resString(R.string.settings_recommend_to_friends_title)
        } else {
            binding.titleFrame.setBackgroundResource(R.color.transparent)

            binding.titleText.text =
                resString(R.string.common_share_to)
        }

        // The title area and the back icon both use navigateBack, so they leave the page the same
        // way as the system back press.
        binding.titleContainer.setOnClickListener {
            navigateBack()
        }

        binding.backIcon.setOnClickListener {
            navigateBack()
        }

        // The preview icon switches straight to WorkPreview without going through navigateBack.
        binding.previewIcon.setOnClickListener {
            pageViewModel.switchDisplayMode(VideoStudioDisplayMode.WorkPreview)
        }

        // The lateinit adapter is only assigned here, so reading it before onBindingCreated
        // throws. The list data and the click listener below are both applied to this instance.
        adapter = BaseRecyclerViewAdapter(requireContext())

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = FastCenterScrollLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(SpaceHorizontalItemDecoration(16.dp, 16.dp))

        // Setup adapter data
        adapter.updateItemEntities(
            AdapterDataBuilder.create()
                .addEntities(
                    arrayListOf(
                        "Instagram",
                        "Facebook",
                        "TikTok",
                        "Twitter",
                        "WhatsApp",
                        "System"
                    ), ShareViewHolder::class.java
                )
                .build()
        )

        // The clicked platform string is passed to the share click unchanged. It must match the names
        // listed above and the branches in ShareViewHolder.
        adapter.setOnEntityClickListener(String::class.java, VideoEditEntityClickListener(this, VideoEditEntityClickListener.TYPE_SHARE))
    }

    /**
     * The order of checks matters: a page opened from work preview returns there even in
     * SHARE_VCUS mode. Otherwise SHARE_VCUS restores the mode that was active before, and any
     * other case passes null to switchDisplayMode.
     */
    fun navigateBack() {
        // 根据进入来源决定返回方向
        if (pageViewModel.isWorkPreview()) {
            pageViewModel.switchDisplayMode(VideoStudioDisplayMode.WorkPreview)
        } else if (pageViewModel.shareMode == ShareMode.SHARE_VCUS) {
            pageViewModel.restorePreviousMode()
        } else {
            pageViewModel.switchDisplayMode(null)
        }
    }

    /**
     * The context may be null, and then the fallback label below becomes null.
     */
    class ShareViewHolder(private val context: Context?, parent: ViewGroup) :
        BaseViewHolder<ShareItemBinding, String>(
            context, parent, R.layout.share_item
        ) {
        override fun bindViewHolder(position: Int, item: BaseItem<String>?, payloads: List<Any>?) {
            item?.let {
                // The height is a quarter of the screen width after taking off five 24dp gaps. For
                // example, with a width of 1080 and 24.dp as 72, it is (1080 - 360) / 4 = 180.
                binding.root.setSize(height = ((getScreenWidth() - 24.dp * 5F) / 4).toInt())

                // The five named platforms show their own names. Any other entity, including
                // "System", shows the common "more" string.
                binding.labelView.text = when (item.entity) {
                    "TikTok" -> {
                        "TikTok"
                    }
                    "Facebook" -> {
                        "Facebook"
                    }
                    "Twitter" -> {
                        "Twitter"
                    }
                    "WhatsApp" -> {
                        "WhatsApp"
                    }
                    "Instagram" -> {
                        "Instagram"
                    }
                    else -> {
                        context?.getString(R.string.common_more)
                    }
                }
                // The icon follows the same fallback as the label, so any name outside the five,
                // such as "System", gets share_more.
                binding.imageFilterView.setImageResource(if (item.entity == "TikTok")
                    R.drawable.share_tiktok
                else if (item.entity == "Facebook")
                    R.drawable.share_facebook
                else if (item.entity == "Twitter")
                    R.drawable.share_twitter
                else if (item.entity == "WhatsApp")
                    R.drawable.share_whatsapp
                else if (item.entity == "Instagram")
                    R.drawable.share_ins
                else
                    R.drawable.share_more)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableViewInstanceSave()
    }

    /**
     * It returns true so the back press counts as handled here, and the page leaves through
     * navigateBack instead of the default back handling.
     */
    override fun onBackPressed(): Boolean {
        navigateBack()
        return true
    }
}
