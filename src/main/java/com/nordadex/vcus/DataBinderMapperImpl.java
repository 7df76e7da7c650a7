/*
 * Builds the data binding object for a layout's root view. A layout resource id is turned into a
 * dense internal id through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal the one
 * tag string accepted for that layout, and the matching binding class is constructed from the
 * component and the view. The single-view getDataBinder splits the 118 internal ids into blocks of
 * 50: it handles the first two blocks inline and passes the third to createBinding. getLayoutId
 * works the other way, turning a tag string into a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString answers from InnerBrLookup. All three tables are static, filled once when
 * their class is initialized, and the methods rely on them describing the same 118 layouts.
 */
package com.nordadex.vcus;

import app.drm.FrameworkDrmFactory;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miraclevision.vcus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.DialogPictureTipsBinding;
import databinding.ItemTemplateTagBinding;
import databinding.TermsAgreementDialogBinding;
import databinding.SlomoTagPageBinding;
import databinding.TextTemplateGridItemBinding;
import databinding.VideoEditClipTrackAddItemBinding;
import databinding.VideoProgressLoadingCoverBinding;
import app.databinding.ThumbnailItemBindingImpl;
import app.databinding.ClipListLayoutBindingImpl;
import app.databinding.WebPageBindingImpl;
import app.databinding.ClipMaskBinding;
import app.databinding.ItemBinding;
import app.databinding.FilterTabPageBindingImpl;
import app.databinding.TextLayoutBinding;
import app.databinding.FrameRatioItemBindingImpl;
import app.databinding.FrameTabPageBindingImpl;
import app.databinding.HomeScreenBindingImpl;
import app.databinding.RefreshDataMaskBinding;
import app.databinding.VideoItemBinding;
import app.databinding.ItemTemplateContentBindingImpl;
import app.databinding.LogoProgressBinding;
import app.databinding.EnableTextBinding;
import app.databinding.ThumbnailBindingImpl;
import app.databinding.TagPanelBinding;
import app.databinding.SettingsScreenBinding;
import app.databinding.ClipCardItemBinding;
import app.databinding.VideoCoverBinding;
import app.databinding.EffectPagerBinding;
import app.databinding.PermissionDialogBinding;
import app.databinding.IconTextBinding;
import app.databinding.ShadowDataMaskBinding;
import app.databinding.ShareDialogBinding;
import app.databinding.ImageItemBinding;
import app.databinding.BottomSheetBindingImpl;
import app.databinding.IconTitleBinding;
import app.databinding.SettingScreenBindingImpl;
import app.databinding.AvatarBinding;
import app.databinding.FrameRateSheetBinding;
import app.databinding.ResolutionQualityBinding;
import app.databinding.TrialDialogBinding;
import app.databinding.ListVideoItemBinding;
import app.databinding.MusicPanelBinding;
import app.databinding.TemplateListBinding;
import app.databinding.SlomoRecommendDialogBindingImpl;
import app.databinding.SlomoRecommendMusicItemBindingImpl;
import app.databinding.TagBinding;
import app.databinding.ClipItemBindingImpl;
import app.databinding.RecyclerBindingImpl;
import app.databinding.SpeedCurveBindingImpl;
import app.databinding.EmojiTextBinding;
import app.databinding.InnerRecyclerBinding;
import app.databinding.LoadingCardBinding;
import app.databinding.SelectPanelBinding;
import app.databinding.TagBadgeBinding;
import app.databinding.InnerRecyclerViewBinding;
import app.databinding.VideoPreviewBinding;
import app.databinding.TemplateBinding;
import app.databinding.TemplateTagScreenBindingImpl;
import app.databinding.ConsentDialogBindingImpl;
import app.databinding.TitleContentBindingImpl;
import app.databinding.ConfirmDialogBinding;
import app.databinding.MusicCardBinding;
import app.databinding.TextAnimPageBindingImpl;
import app.databinding.ColorSwatchBinding;
import app.databinding.DownloadBadgeBinding;
import app.databinding.RecyclerLayoutBinding;
import app.databinding.EditSelectBinding;
import app.databinding.SeekColorBinding;
import app.databinding.SingleTextBinding;
import app.databinding.SubTabBinding;
import app.databinding.ListBindingImpl;
import app.databinding.ViewPagerBindingImpl;
import app.databinding.AutoFitTextBinding;
import app.databinding.IconCardBinding;
import app.databinding.DownloadStateBinding;
import app.databinding.ClipPickerBinding;
import app.databinding.TagTransitionBinding;
import app.databinding.TransitionTemplateItemBindingImpl;
import app.databinding.RecyclerItemBinding;
import app.databinding.IconPickerBinding;
import app.databinding.TransitionsPageBindingImpl;
import app.databinding.SeekBarBinding;
import app.databinding.VideoControlBindingImpl;
import app.databinding.CardThumbnailBindingImpl;
import app.databinding.PlayerGestureBinding;
import app.databinding.CoverContainerBinding;
import app.databinding.BlurPanelBinding;
import app.databinding.IconTitleItemBinding;
import app.databinding.VideoEditTabItemBindingImpl;
import app.databinding.TabsBinding;
import app.databinding.PreviewCardBinding;
import app.databinding.VideoPageBindingImpl;
import app.databinding.VideoPreviewBottomPageBindingImpl;
import app.databinding.VideoPreviewTabItemBindingImpl;
import app.databinding.VideoRecordBindingImpl;
import app.databinding.ExportProgressBindingImpl;
import app.databinding.SimpleBindingImpl;
import app.databinding.FrameLayoutBinding;
import app.databinding.TitleBarBinding;
import app.databinding.ConstraintRootBinding;
import app.databinding.TimelineBinding;
import app.databinding.FrameTextItemBinding;
import app.databinding.VmakeDialogBinding;
import app.databinding.WebScreenBindingImpl;
import app.databinding.BottomTabsBinding;
import app.databinding.SettingsBinding;
import app.databinding.NavHostBinding;
import app.databinding.EditorBindingImpl;
import app.databinding.EditPanelBinding;
import app.databinding.AlertDialogBindingImpl;
import app.databinding.DataMaskListBinding;
import app.databinding.EmptyLayoutBinding;
import app.databinding.ThumbnailItemBinding;
import app.databinding.MaskRecyclerBinding;
import app.databinding.PlayButtonBinding;
import app.databinding.ImageNameItemBinding;
import app.databinding.VideoEditBarBinding;
import app.databinding.DebugSettingsBinding;

/**
 * Overrides five methods of the data binding library's DataBinderMapper; createBinding is an extra
 * public method, called in this file only by the single-view getDataBinder. All state is static:
 * one SparseIntArray on this class plus the two nested lookup classes. Instances carry no fields
 * of their own, so any number of them answer identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal ids are dense, running from 1 to 118 in alphabetical order of layout name. They
   * start at 1 because SparseIntArray.get returns 0 for a missing key. The id value decides which
   * dispatch block handles the layout, since the block is (id - 1) / 50.
   */
  private static final int LAYOUT_ABOUTSCREEN = 1;

  private static final int LAYOUT_ACTIVITYVCUS = 2;

  private static final int LAYOUT_ALBUMSCREEN = 3;

  private static final int LAYOUT_ALBUMSELECTSCREEN = 4;

  private static final int LAYOUT_ALERTDIALOG = 5;

  private static final int LAYOUT_ALLMEDIAPAGE = 6;

  private static final int LAYOUT_BOOTSTRAPSCREEN = 7;

  private static final int LAYOUT_BUCKETITEM = 8;

  private static final int LAYOUT_BUCKETPAGE = 9;

  private static final int LAYOUT_COVERVIDEOCONTROLLER = 10;

  private static final int LAYOUT_CURVEITEM = 11;

  private static final int LAYOUT_DECORATIONTABPAGE = 12;

  private static final int LAYOUT_DEVILSCREEN = 13;

  private static final int LAYOUT_DIALOGPICTURETIPS = 14;

  private static final int LAYOUT_EDITMEDIASELECTITEM = 15;

  private static final int LAYOUT_EDITMEDIASELECTPAGE = 16;

  private static final int LAYOUT_FEEDBACKSCREEN = 17;

  private static final int LAYOUT_FILTERCLIPITEM = 18;

  private static final int LAYOUT_FILTERITEM = 19;

  private static final int LAYOUT_FILTERTABPAGE = 20;

  private static final int LAYOUT_FOOTENDPAGE = 21;

  private static final int LAYOUT_FRAMERATIOITEM = 22;

  private static final int LAYOUT_FRAMETABPAGE = 23;

  private static final int LAYOUT_HOMESCREEN = 24;

  private static final int LAYOUT_IMAGEPAGE = 25;

  private static final int LAYOUT_ITEMBANNER = 26;

  private static final int LAYOUT_ITEMTEMPLATECONTENT = 27;

  private static final int LAYOUT_ITEMTEMPLATETAG = 28;

  private static final int LAYOUT_LOADINGDIALOG = 29;

  private static final int LAYOUT_MASKALBUMPERMISSIONDATA = 30;

  private static final int LAYOUT_MEDIAITEM = 31;

  private static final int LAYOUT_MUSICSELECTPAGE = 32;

  private static final int LAYOUT_MYSPACEPAGE = 33;

  private static final int LAYOUT_MYSPACESTORYITEM = 34;

  private static final int LAYOUT_ONBOARDINGPAGE = 35;

  private static final int LAYOUT_ONBOARDINGSCREEN = 36;

  private static final int LAYOUT_PERMISSIONRATIONALESDIALOG = 37;

  private static final int LAYOUT_RECOMMENDGUIDEDIALOG = 38;

  private static final int LAYOUT_RECOMMENDSLOMOPAGE = 39;

  private static final int LAYOUT_RECOMMENDTOFRIENDSDIALOG = 40;

  private static final int LAYOUT_SEGMENTTRIMFRAMEITEM = 41;

  private static final int LAYOUT_SEGMENTTRIMPAGE = 42;

  private static final int LAYOUT_SEGMENTTRIMTABITEM = 43;

  private static final int LAYOUT_SETTINGSCREEN = 44;

  private static final int LAYOUT_SHAREITEM = 45;

  private static final int LAYOUT_SHAREPAGE = 46;

  private static final int LAYOUT_SHARERESOLUTIONITEM = 47;

  private static final int LAYOUT_SLOMOGUIDEDIALOG = 48;

  private static final int LAYOUT_SLOMOGUIDEITEM = 49;

  /**
   * Id 50 is the last one in block 0, since (50 - 1) / 50 = 0, so its case must stay in the first
   * inline block.
   */
  private static final int LAYOUT_SLOMOMUSICITEM = 50;

  /**
   * Id 51 opens block 1, since (51 - 1) / 50 = 1, and every id from 51 to 100 dispatches to the
   * second inline block.
   */
  private static final int LAYOUT_SLOMOPAGE = 51;

  private static final int LAYOUT_SLOMORECOMMENDDIALOG = 52;

  private static final int LAYOUT_SLOMORECOMMENDMUSICITEM = 53;

  private static final int LAYOUT_SLOMOTAGITEM = 54;

  private static final int LAYOUT_SLOMOTAGPAGE = 55;

  private static final int LAYOUT_SPEEDCURVECLIPITEM = 56;

  private static final int LAYOUT_SPEEDCURVEPAGE = 57;

  private static final int LAYOUT_SPEEDTABPAGE = 58;

  private static final int LAYOUT_STICKEREMOJIITEM = 59;

  private static final int LAYOUT_STICKEREMOJITAGPAGE = 60;

  private static final int LAYOUT_STICKERITEM = 61;

  private static final int LAYOUT_STICKERTABPAGE = 62;

  private static final int LAYOUT_STICKERTAGITEM = 63;

  private static final int LAYOUT_STICKERTAGPAGE = 64;

  private static final int LAYOUT_TEMPLATEPREVIEWSCREEN = 65;

  private static final int LAYOUT_TEMPLATESCREEN = 66;

  private static final int LAYOUT_TEMPLATETAGSCREEN = 67;

  private static final int LAYOUT_TERMSAGREEMENTDIALOG = 68;

  private static final int LAYOUT_TERMSAGREEMENTGDPRDIALOG = 69;

  private static final int LAYOUT_TERMSDISAGREEMENTDIALOG = 70;

  private static final int LAYOUT_TERMSDISAGREEMENTGDPRDIALOG = 71;

  private static final int LAYOUT_TEXTANIMITEM = 72;

  private static final int LAYOUT_TEXTANIMPAGE = 73;

  private static final int LAYOUT_TEXTCOLORITEM = 74;

  private static final int LAYOUT_TEXTFONTITEM = 75;

  private static final int LAYOUT_TEXTFONTPAGE = 76;

  private static final int LAYOUT_TEXTINPUTPAGE = 77;

  private static final int LAYOUT_TEXTSTYLEPAGE = 78;

  private static final int LAYOUT_TEXTSUBTABITEM = 79;

  private static final int LAYOUT_TEXTTABPAGE = 80;

  private static final int LAYOUT_TEXTTEMPLATEGRIDITEM = 81;

  private static final int LAYOUT_TEXTTEMPLATEGRIDPAGE = 82;

  private static final int LAYOUT_TEXTTEMPLATEPAGE = 83;

  private static final int LAYOUT_TEXTTEMPLATETAGITEM = 84;

  private static final int LAYOUT_TRANSITIONCLIPITEM = 85;

  private static final int LAYOUT_TRANSITIONITEM = 86;

  private static final int LAYOUT_TRANSITIONTABPAGE = 87;

  private static final int LAYOUT_TRANSITIONTAGITEM = 88;

  private static final int LAYOUT_TRANSITIONTEMPLATEITEM = 89;

  private static final int LAYOUT_TRANSITIONTEMPLATESPAGE = 90;

  private static final int LAYOUT_TRANSITIONTRANSPOSITEM = 91;

  /**
   * The ids follow the plain character order of the layout names, in which an underscore sorts
   * before lowercase letters; that is why transition_transpos_item is 91 and transitions_page is
   * 92.
   */
  private static final int LAYOUT_TRANSITIONSPAGE = 92;

  private static final int LAYOUT_UNIFORMSPEEDPAGE = 93;

  private static final int LAYOUT_VIDEOEDITCLIPTRACKADDITEM = 94;

  private static final int LAYOUT_VIDEOEDITCLIPTRACKCOVER = 95;

  private static final int LAYOUT_VIDEOEDITCLIPTRACKITEM = 96;

  private static final int LAYOUT_VIDEOEDITMEDIACOVER = 97;

  private static final int LAYOUT_VIDEOEDITSCREEN = 98;

  private static final int LAYOUT_VIDEOEDITSUBBOTTOM = 99;

  /**
   * Id 100 is the last one in block 1, since (100 - 1) / 50 = 1; its case sits at the end of the
   * second inline block.
   */
  private static final int LAYOUT_VIDEOEDITTABITEM = 100;

  /**
   * Id 101 starts block 2, which getDataBinder hands to createBinding. video_edit_tab_item2 comes
   * right after video_edit_tab_item because a name that is a prefix of another sorts first.
   */
  private static final int LAYOUT_VIDEOEDITTABITEM2 = 101;

  private static final int LAYOUT_VIDEOEDITTABSCOVER = 102;

  private static final int LAYOUT_VIDEOEDITTITLEBARCOVER = 103;

  private static final int LAYOUT_VIDEOPAGE = 104;

  private static final int LAYOUT_VIDEOPREVIEWBOTTOMPAGE = 105;

  private static final int LAYOUT_VIDEOPREVIEWTABITEM = 106;

  private static final int LAYOUT_VIDEOPROGRESSLOADINGCOVER = 107;

  private static final int LAYOUT_VIDEORECORDSCREEN = 108;

  private static final int LAYOUT_VIDEOSAVECOVER = 109;

  private static final int LAYOUT_VIDEOSAVESCREEN = 110;

  private static final int LAYOUT_VIDEOSEEKCOVER = 111;

  private static final int LAYOUT_VIDEOSHAREPAGE = 112;

  private static final int LAYOUT_VIDEOSHARESCREEN = 113;

  private static final int LAYOUT_VIDEOTIMELINEDEMOSCREEN = 114;

  private static final int LAYOUT_VIDEOTIPSCOVER = 115;

  private static final int LAYOUT_VMAKEGUIDEDIALOG = 116;

  private static final int LAYOUT_WEBSCREEN = 117;

  /**
   * The highest id. Inserting a layout in name order shifts every constant after it by one, and
   * any constant that crosses 50, 100 or 150 must have its case moved to the block its new value
   * selects.
   */
  private static final int LAYOUT_WORKPREVIEWBOTTOMPAGE = 118;

  /**
   * Maps each R.layout resource id to its internal id; a resource id missing from the table reads
   * back as 0, which both getDataBinder overloads treat as a layout this mapper does not handle.
   * SparseIntArray keeps its keys sorted and answers get by binary search, so the order of the
   * puts below does not affect lookups, even though resource ids need not rise in the same order
   * as the names.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(118);

  static {
    // This block runs after the field above is assigned, because Java initializes static members
    // in textual order; placed above the declaration, these simple-name uses would be forward
    // references and would not compile. Each put must pair a layout with its own constant: a
    // swapped constant sends the view to another layout's case, whose tag test then throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_screen, LAYOUT_ABOUTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vcus, LAYOUT_ACTIVITYVCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_screen, LAYOUT_ALBUMSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_select_screen, LAYOUT_ALBUMSELECTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog, LAYOUT_ALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.all_media_page, LAYOUT_ALLMEDIAPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bootstrap_screen, LAYOUT_BOOTSTRAPSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bucket_item, LAYOUT_BUCKETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bucket_page, LAYOUT_BUCKETPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cover_video_controller, LAYOUT_COVERVIDEOCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.curve_item, LAYOUT_CURVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.decoration_tab_page, LAYOUT_DECORATIONTABPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devil_screen, LAYOUT_DEVILSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_picture_tips, LAYOUT_DIALOGPICTURETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_media_select_item, LAYOUT_EDITMEDIASELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_media_select_page, LAYOUT_EDITMEDIASELECTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_screen, LAYOUT_FEEDBACKSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_clip_item, LAYOUT_FILTERCLIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_item, LAYOUT_FILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_tab_page, LAYOUT_FILTERTABPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.foot_end_page, LAYOUT_FOOTENDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_ratio_item, LAYOUT_FRAMERATIOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_tab_page, LAYOUT_FRAMETABPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_screen, LAYOUT_HOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_page, LAYOUT_IMAGEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_template_content, LAYOUT_ITEMTEMPLATECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_template_tag, LAYOUT_ITEMTEMPLATETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_dialog, LAYOUT_LOADINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mask_album_permission_data, LAYOUT_MASKALBUMPERMISSIONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_item, LAYOUT_MEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.music_select_page, LAYOUT_MUSICSELECTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_space_page, LAYOUT_MYSPACEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_space_story_item, LAYOUT_MYSPACESTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_page, LAYOUT_ONBOARDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_screen, LAYOUT_ONBOARDINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_rationales_dialog, LAYOUT_PERMISSIONRATIONALESDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_guide_dialog, LAYOUT_RECOMMENDGUIDEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_slomo_page, LAYOUT_RECOMMENDSLOMOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_to_friends_dialog, LAYOUT_RECOMMENDTOFRIENDSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.segment_trim_frame_item, LAYOUT_SEGMENTTRIMFRAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.segment_trim_page, LAYOUT_SEGMENTTRIMPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.segment_trim_tab_item, LAYOUT_SEGMENTTRIMTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_screen, LAYOUT_SETTINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_item, LAYOUT_SHAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_page, LAYOUT_SHAREPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_resolution_item, LAYOUT_SHARERESOLUTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slomo_guide_dialog, LAYOUT_SLOMOGUIDEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slomo_guide_item, LAYOUT_SLOMOGUIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slomo_music_item, LAYOUT_SLOMOMUSICITEM);
    // The first put whose value lands in block 1; the puts themselves know nothing of blocks,
    // which come only from the division in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slomo_page, LAYOUT_SLOMOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slomo_recommend_dialog, LAYOUT_SLOMORECOMMENDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slomo_recommend_music_item, LAYOUT_SLOMORECOMMENDMUSICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slomo_tag_item, LAYOUT_SLOMOTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slomo_tag_page, LAYOUT_SLOMOTAGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speed_curve_clip_item, LAYOUT_SPEEDCURVECLIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speed_curve_page, LAYOUT_SPEEDCURVEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speed_tab_page, LAYOUT_SPEEDTABPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_emoji_item, LAYOUT_STICKEREMOJIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_emoji_tag_page, LAYOUT_STICKEREMOJITAGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_item, LAYOUT_STICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_tab_page, LAYOUT_STICKERTABPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_tag_item, LAYOUT_STICKERTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_tag_page, LAYOUT_STICKERTAGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_preview_screen, LAYOUT_TEMPLATEPREVIEWSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_screen, LAYOUT_TEMPLATESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_tag_screen, LAYOUT_TEMPLATETAGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_agreement_dialog, LAYOUT_TERMSAGREEMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_agreement_gdpr_dialog, LAYOUT_TERMSAGREEMENTGDPRDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_disagreement_dialog, LAYOUT_TERMSDISAGREEMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_disagreement_gdpr_dialog, LAYOUT_TERMSDISAGREEMENTGDPRDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_anim_item, LAYOUT_TEXTANIMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_anim_page, LAYOUT_TEXTANIMPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_color_item, LAYOUT_TEXTCOLORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_font_item, LAYOUT_TEXTFONTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_font_page, LAYOUT_TEXTFONTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_input_page, LAYOUT_TEXTINPUTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_style_page, LAYOUT_TEXTSTYLEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_sub_tab_item, LAYOUT_TEXTSUBTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_tab_page, LAYOUT_TEXTTABPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_template_grid_item, LAYOUT_TEXTTEMPLATEGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_template_grid_page, LAYOUT_TEXTTEMPLATEGRIDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_template_page, LAYOUT_TEXTTEMPLATEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_template_tag_item, LAYOUT_TEXTTEMPLATETAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transition_clip_item, LAYOUT_TRANSITIONCLIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transition_item, LAYOUT_TRANSITIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transition_tab_page, LAYOUT_TRANSITIONTABPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transition_tag_item, LAYOUT_TRANSITIONTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transition_template_item, LAYOUT_TRANSITIONTEMPLATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transition_templates_page, LAYOUT_TRANSITIONTEMPLATESPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transition_transpos_item, LAYOUT_TRANSITIONTRANSPOSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transitions_page, LAYOUT_TRANSITIONSPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uniform_speed_page, LAYOUT_UNIFORMSPEEDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_clip_track_add_item, LAYOUT_VIDEOEDITCLIPTRACKADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_clip_track_cover, LAYOUT_VIDEOEDITCLIPTRACKCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_clip_track_item, LAYOUT_VIDEOEDITCLIPTRACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_media_cover, LAYOUT_VIDEOEDITMEDIACOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_screen, LAYOUT_VIDEOEDITSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_sub_bottom, LAYOUT_VIDEOEDITSUBBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_tab_item, LAYOUT_VIDEOEDITTABITEM);
    // Puts resource id to internal id 101, the first value that getDataBinder routes through
    // createBinding rather than an inline block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_tab_item2, LAYOUT_VIDEOEDITTABITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_tabs_cover, LAYOUT_VIDEOEDITTABSCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_title_bar_cover, LAYOUT_VIDEOEDITTITLEBARCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_page, LAYOUT_VIDEOPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_preview_bottom_page, LAYOUT_VIDEOPREVIEWBOTTOMPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_preview_tab_item, LAYOUT_VIDEOPREVIEWTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_progress_loading_cover, LAYOUT_VIDEOPROGRESSLOADINGCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_record_screen, LAYOUT_VIDEORECORDSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_save_cover, LAYOUT_VIDEOSAVECOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_save_screen, LAYOUT_VIDEOSAVESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_seek_cover, LAYOUT_VIDEOSEEKCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_share_page, LAYOUT_VIDEOSHAREPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_share_screen, LAYOUT_VIDEOSHARESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_timeline_demo_screen, LAYOUT_VIDEOTIMELINEDEMOSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_tips_cover, LAYOUT_VIDEOTIPSCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vmake_guide_dialog, LAYOUT_VMAKEGUIDEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_screen, LAYOUT_WEBSCREEN);
    // The last of 118 puts, matching the capacity given to the SparseIntArray. A layout that gets
    // a constant and a case but no put here is never reached, because get returns 0 for its
    // resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.work_preview_bottom_page, LAYOUT_WORKPREVIEWBOTTOMPAGE);
  }

  /**
   * For a resource id found in the table, reads the root view's tag and dispatches to the case for
   * that internal id, which returns a new binding when the tag matches and throws when it does
   * not. An id missing from the table returns null at the end without touching the view. For
   * example, R.layout.home_screen looks up to 24, (24 - 1) / 50 is 0, and block 0's case for
   * home_screen builds HomeScreenBindingImpl if the tag is layout/home_screen_0.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // layoutId is an R.layout resource id, not an internal id; the lookup turns it into a value
    // from 1 to 118, or into 0 when the table holds no entry for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive result reaches the tag check, so a call with a null view and an unlisted
    // layout returns null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read once, reused by every comparison below and handed to createBinding for
      // block 2; a null view with a listed layout throws a NullPointerException here.
      final Object tag = view.getTag();
      // A root view with no tag cannot match any layout's tag string, so it fails here with a
      // RuntimeException and never reaches a case's IllegalArgumentException. This check is also
      // why createBinding never receives a null tag when called from this method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50 internal ids.
      switch (((localizedLayoutId - LAYOUT_ABOUTSCREEN) / 50)) {

        // With LAYOUT_ABOUTSCREEN equal to 1, the block number is (localizedLayoutId - 1) / 50 in
        // integer division. For example, ids 1 and 50 give block 0, 51 and 100 give block 1, and
        // 101 and 118 give block 2. Each case below then switches on the full internal id, not on
        // the id's position inside the block. A new layout must get its case in the block that
        // this division picks, or its id finds no case and the method returns null.
        case 0: {
          // Switches on the full internal id. The 50 cases in this block cover ids 1 to 50, one
          // each, so every id the division sends here finds its case.
          switch(localizedLayoutId) {
            // For internal id 1 the tag must be exactly layout/about_screen_0. equals is called on
            // the string literal, so the test accepts a tag of any type and is simply false for a
            // non-String tag.
            case  LAYOUT_ABOUTSCREEN: {
              if ("layout/about_screen_0".equals(tag)) {
                // The binding class does not share the layout's name. Only this case ties
                // about_screen to SettingsBinding, so giving a layout a different binding means
                // editing the constructor in its case.
                return new SettingsBinding(component, view);
              }
              // A tag that is set but wrong lands here and not in another layout's case, because
              // the internal id has already picked the case. The message appends the tag through
              // string concatenation, which calls its toString.
              throw new IllegalArgumentException("The tag for about_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYVCUS: {
              if ("layout/activity_vcus_0".equals(tag)) {
                return new NavHostBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_vcus is invalid. Received: " + tag);
            }
            case  LAYOUT_ALBUMSCREEN: {
              if ("layout/album_screen_0".equals(tag)) {
                return new EditorBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for album_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_ALBUMSELECTSCREEN: {
              if ("layout/album_select_screen_0".equals(tag)) {
                return new EditPanelBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for album_select_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_ALERTDIALOG: {
              if ("layout/alert_dialog_0".equals(tag)) {
                return new AlertDialogBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for alert_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_ALLMEDIAPAGE: {
              if ("layout/all_media_page_0".equals(tag)) {
                return new DataMaskListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for all_media_page is invalid. Received: " + tag);
            }
            case  LAYOUT_BOOTSTRAPSCREEN: {
              if ("layout/bootstrap_screen_0".equals(tag)) {
                return new EmptyLayoutBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for bootstrap_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_BUCKETITEM: {
              if ("layout/bucket_item_0".equals(tag)) {
                // ThumbnailItemBinding here and ThumbnailItemBindingImpl for
                // edit_media_select_item are separate imported classes. Each case names exactly
                // one class, so similar names do not mean two layouts share a binding.
                return new ThumbnailItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for bucket_item is invalid. Received: " + tag);
            }
            case  LAYOUT_BUCKETPAGE: {
              if ("layout/bucket_page_0".equals(tag)) {
                return new MaskRecyclerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for bucket_page is invalid. Received: " + tag);
            }
            case  LAYOUT_COVERVIDEOCONTROLLER: {
              if ("layout/cover_video_controller_0".equals(tag)) {
                return new PlayButtonBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for cover_video_controller is invalid. Received: " + tag);
            }
            case  LAYOUT_CURVEITEM: {
              if ("layout/curve_item_0".equals(tag)) {
                return new ImageNameItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for curve_item is invalid. Received: " + tag);
            }
            case  LAYOUT_DECORATIONTABPAGE: {
              if ("layout/decoration_tab_page_0".equals(tag)) {
                return new VideoEditBarBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for decoration_tab_page is invalid. Received: " + tag);
            }
            case  LAYOUT_DEVILSCREEN: {
              if ("layout/devil_screen_0".equals(tag)) {
                return new DebugSettingsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for devil_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGPICTURETIPS: {
              if ("layout/dialog_picture_tips_0".equals(tag)) {
                // DialogPictureTipsBinding is imported from the databinding package rather than
                // app.databinding. The six other layouts built from that package are
                // item_template_tag, slomo_tag_page, terms_agreement_dialog,
                // text_template_grid_item, video_edit_clip_track_add_item and
                // video_progress_loading_cover.
                return new DialogPictureTipsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for dialog_picture_tips is invalid. Received: " + tag);
            }
            case  LAYOUT_EDITMEDIASELECTITEM: {
              if ("layout/edit_media_select_item_0".equals(tag)) {
                // edit_media_select_item is id 15 and shares block 0 with bucket_item, id 8; the
                // two get different classes even though their names differ only by the Impl
                // suffix.
                return new ThumbnailItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for edit_media_select_item is invalid. Received: " + tag);
            }
            case  LAYOUT_EDITMEDIASELECTPAGE: {
              if ("layout/edit_media_select_page_0".equals(tag)) {
                return new ClipListLayoutBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for edit_media_select_page is invalid. Received: " + tag);
            }
            case  LAYOUT_FEEDBACKSCREEN: {
              if ("layout/feedback_screen_0".equals(tag)) {
                return new WebPageBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for feedback_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_FILTERCLIPITEM: {
              if ("layout/filter_clip_item_0".equals(tag)) {
                return new ClipMaskBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for filter_clip_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FILTERITEM: {
              if ("layout/filter_item_0".equals(tag)) {
                return new ItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for filter_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FILTERTABPAGE: {
              if ("layout/filter_tab_page_0".equals(tag)) {
                return new FilterTabPageBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for filter_tab_page is invalid. Received: " + tag);
            }
            case  LAYOUT_FOOTENDPAGE: {
              if ("layout/foot_end_page_0".equals(tag)) {
                return new TextLayoutBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for foot_end_page is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAMERATIOITEM: {
              if ("layout/frame_ratio_item_0".equals(tag)) {
                return new FrameRatioItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for frame_ratio_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAMETABPAGE: {
              if ("layout/frame_tab_page_0".equals(tag)) {
                return new FrameTabPageBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for frame_tab_page is invalid. Received: " + tag);
            }
            // Id 24, the layout traced in the method comment; the tag check here is the same
            // exact-string test used by every other case.
            case  LAYOUT_HOMESCREEN: {
              if ("layout/home_screen_0".equals(tag)) {
                return new HomeScreenBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for home_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_IMAGEPAGE: {
              if ("layout/image_page_0".equals(tag)) {
                return new RefreshDataMaskBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for image_page is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBANNER: {
              if ("layout/item_banner_0".equals(tag)) {
                return new VideoItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTEMPLATECONTENT: {
              if ("layout/item_template_content_0".equals(tag)) {
                return new ItemTemplateContentBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for item_template_content is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMTEMPLATETAG: {
              if ("layout/item_template_tag_0".equals(tag)) {
                return new ItemTemplateTagBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_template_tag is invalid. Received: " + tag);
            }
            case  LAYOUT_LOADINGDIALOG: {
              if ("layout/loading_dialog_0".equals(tag)) {
                return new LogoProgressBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for loading_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_MASKALBUMPERMISSIONDATA: {
              if ("layout/mask_album_permission_data_0".equals(tag)) {
                return new EnableTextBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for mask_album_permission_data is invalid. Received: " + tag);
            }
            case  LAYOUT_MEDIAITEM: {
              if ("layout/media_item_0".equals(tag)) {
                return new ThumbnailBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for media_item is invalid. Received: " + tag);
            }
            case  LAYOUT_MUSICSELECTPAGE: {
              if ("layout/music_select_page_0".equals(tag)) {
                return new TagPanelBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for music_select_page is invalid. Received: " + tag);
            }
            case  LAYOUT_MYSPACEPAGE: {
              if ("layout/my_space_page_0".equals(tag)) {
                // SettingsScreenBinding here, SettingsBinding for about_screen and
                // SettingScreenBindingImpl for setting_screen are three distinct classes. When
                // tracing a screen, find the case by layout name rather than by binding name.
                return new SettingsScreenBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for my_space_page is invalid. Received: " + tag);
            }
            case  LAYOUT_MYSPACESTORYITEM: {
              if ("layout/my_space_story_item_0".equals(tag)) {
                return new ClipCardItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for my_space_story_item is invalid. Received: " + tag);
            }
            case  LAYOUT_ONBOARDINGPAGE: {
              if ("layout/onboarding_page_0".equals(tag)) {
                return new VideoCoverBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for onboarding_page is invalid. Received: " + tag);
            }
            case  LAYOUT_ONBOARDINGSCREEN: {
              if ("layout/onboarding_screen_0".equals(tag)) {
                return new EffectPagerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for onboarding_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_PERMISSIONRATIONALESDIALOG: {
              if ("layout/permission_rationales_dialog_0".equals(tag)) {
                return new PermissionDialogBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for permission_rationales_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_RECOMMENDGUIDEDIALOG: {
              if ("layout/recommend_guide_dialog_0".equals(tag)) {
                return new IconTextBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recommend_guide_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_RECOMMENDSLOMOPAGE: {
              if ("layout/recommend_slomo_page_0".equals(tag)) {
                return new ShadowDataMaskBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recommend_slomo_page is invalid. Received: " + tag);
            }
            case  LAYOUT_RECOMMENDTOFRIENDSDIALOG: {
              if ("layout/recommend_to_friends_dialog_0".equals(tag)) {
                return new ShareDialogBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recommend_to_friends_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_SEGMENTTRIMFRAMEITEM: {
              if ("layout/segment_trim_frame_item_0".equals(tag)) {
                return new ImageItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for segment_trim_frame_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SEGMENTTRIMPAGE: {
              if ("layout/segment_trim_page_0".equals(tag)) {
                return new BottomSheetBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for segment_trim_page is invalid. Received: " + tag);
            }
            case  LAYOUT_SEGMENTTRIMTABITEM: {
              if ("layout/segment_trim_tab_item_0".equals(tag)) {
                return new IconTitleBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for segment_trim_tab_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SETTINGSCREEN: {
              if ("layout/setting_screen_0".equals(tag)) {
                // setting_screen is id 44, well inside block 0, and it is the only case in this
                // file that builds SettingScreenBindingImpl.
                return new SettingScreenBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for setting_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_SHAREITEM: {
              if ("layout/share_item_0".equals(tag)) {
                return new AvatarBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for share_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SHAREPAGE: {
              if ("layout/share_page_0".equals(tag)) {
                return new FrameRateSheetBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for share_page is invalid. Received: " + tag);
            }
            case  LAYOUT_SHARERESOLUTIONITEM: {
              if ("layout/share_resolution_item_0".equals(tag)) {
                return new ResolutionQualityBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for share_resolution_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SLOMOGUIDEDIALOG: {
              if ("layout/slomo_guide_dialog_0".equals(tag)) {
                return new TrialDialogBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for slomo_guide_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_SLOMOGUIDEITEM: {
              if ("layout/slomo_guide_item_0".equals(tag)) {
                return new ListVideoItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for slomo_guide_item is invalid. Received: " + tag);
            }
            // This is the last label in the first inner switch; slomo_page, which follows it in
            // name order, is id 51 and therefore belongs to the next block.
            case  LAYOUT_SLOMOMUSICITEM: {
              if ("layout/slomo_music_item_0".equals(tag)) {
                return new MusicPanelBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for slomo_music_item is invalid. Received: " + tag);
            }
          }
          // With the current constants no id reaches this break, since each id from 1 to 50 has a
          // case that returns or throws. It is reached only by an id that the division places in
          // block 0 but that has no case here, and it leads to the null return at the end of the
          // method.
          break;
        }

        // Block 1 is reached only when (localizedLayoutId - 1) / 50 is 1. The inner switch still
        // compares against the absolute LAYOUT_ constants, so constants can be renumbered without
        // touching the case labels. The block a constant's value falls into, though, must match
        // the block its case sits in.
        case 1: {
          // The 50 cases in this block cover ids 51 to 100, one each, so with the current
          // constants every id the division sends to block 1 matches a case.
          switch(localizedLayoutId) {
            // slomo_page, id 51, is the first label of block 1: the layout just before it,
            // slomo_music_item, is id 50 and sits at the end of block 0.
            case  LAYOUT_SLOMOPAGE: {
              if ("layout/slomo_page_0".equals(tag)) {
                return new TemplateListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for slomo_page is invalid. Received: " + tag);
            }
            case  LAYOUT_SLOMORECOMMENDDIALOG: {
              if ("layout/slomo_recommend_dialog_0".equals(tag)) {
                return new SlomoRecommendDialogBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for slomo_recommend_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_SLOMORECOMMENDMUSICITEM: {
              if ("layout/slomo_recommend_music_item_0".equals(tag)) {
                return new SlomoRecommendMusicItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for slomo_recommend_music_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SLOMOTAGITEM: {
              if ("layout/slomo_tag_item_0".equals(tag)) {
                return new TagBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for slomo_tag_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SLOMOTAGPAGE: {
              if ("layout/slomo_tag_page_0".equals(tag)) {
                // SlomoTagPageBinding is one of the seven classes imported from the databinding
                // package; it is built from the same component and view arguments as the
                // app.databinding classes.
                return new SlomoTagPageBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for slomo_tag_page is invalid. Received: " + tag);
            }
            case  LAYOUT_SPEEDCURVECLIPITEM: {
              if ("layout/speed_curve_clip_item_0".equals(tag)) {
                return new ClipItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for speed_curve_clip_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SPEEDCURVEPAGE: {
              if ("layout/speed_curve_page_0".equals(tag)) {
                return new RecyclerBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for speed_curve_page is invalid. Received: " + tag);
            }
            case  LAYOUT_SPEEDTABPAGE: {
              if ("layout/speed_tab_page_0".equals(tag)) {
                return new SpeedCurveBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for speed_tab_page is invalid. Received: " + tag);
            }
            case  LAYOUT_STICKEREMOJIITEM: {
              if ("layout/sticker_emoji_item_0".equals(tag)) {
                return new EmojiTextBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for sticker_emoji_item is invalid. Received: " + tag);
            }
            case  LAYOUT_STICKEREMOJITAGPAGE: {
              if ("layout/sticker_emoji_tag_page_0".equals(tag)) {
                return new InnerRecyclerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for sticker_emoji_tag_page is invalid. Received: " + tag);
            }
            case  LAYOUT_STICKERITEM: {
              if ("layout/sticker_item_0".equals(tag)) {
                return new LoadingCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for sticker_item is invalid. Received: " + tag);
            }
            case  LAYOUT_STICKERTABPAGE: {
              if ("layout/sticker_tab_page_0".equals(tag)) {
                return new SelectPanelBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for sticker_tab_page is invalid. Received: " + tag);
            }
            case  LAYOUT_STICKERTAGITEM: {
              if ("layout/sticker_tag_item_0".equals(tag)) {
                return new TagBadgeBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for sticker_tag_item is invalid. Received: " + tag);
            }
            case  LAYOUT_STICKERTAGPAGE: {
              if ("layout/sticker_tag_page_0".equals(tag)) {
                return new InnerRecyclerViewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for sticker_tag_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TEMPLATEPREVIEWSCREEN: {
              if ("layout/template_preview_screen_0".equals(tag)) {
                return new VideoPreviewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for template_preview_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_TEMPLATESCREEN: {
              if ("layout/template_screen_0".equals(tag)) {
                return new TemplateBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for template_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_TEMPLATETAGSCREEN: {
              if ("layout/template_tag_screen_0".equals(tag)) {
                return new TemplateTagScreenBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for template_tag_screen is invalid. Received: " + tag);
            }
            // Ids 68 to 71 are four terms dialogs with four distinct bindings. Each case accepts
            // only its own layout's tag, so a view from terms_agreement_gdpr_dialog passed with
            // the resource id of terms_agreement_dialog throws here instead of being bound.
            case  LAYOUT_TERMSAGREEMENTDIALOG: {
              if ("layout/terms_agreement_dialog_0".equals(tag)) {
                return new TermsAgreementDialogBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for terms_agreement_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_TERMSAGREEMENTGDPRDIALOG: {
              if ("layout/terms_agreement_gdpr_dialog_0".equals(tag)) {
                return new ConsentDialogBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for terms_agreement_gdpr_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_TERMSDISAGREEMENTDIALOG: {
              if ("layout/terms_disagreement_dialog_0".equals(tag)) {
                return new TitleContentBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for terms_disagreement_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_TERMSDISAGREEMENTGDPRDIALOG: {
              if ("layout/terms_disagreement_gdpr_dialog_0".equals(tag)) {
                return new ConfirmDialogBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for terms_disagreement_gdpr_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTANIMITEM: {
              if ("layout/text_anim_item_0".equals(tag)) {
                return new MusicCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_anim_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTANIMPAGE: {
              if ("layout/text_anim_page_0".equals(tag)) {
                return new TextAnimPageBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for text_anim_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTCOLORITEM: {
              if ("layout/text_color_item_0".equals(tag)) {
                return new ColorSwatchBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_color_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTFONTITEM: {
              if ("layout/text_font_item_0".equals(tag)) {
                return new DownloadBadgeBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_font_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTFONTPAGE: {
              if ("layout/text_font_page_0".equals(tag)) {
                return new RecyclerLayoutBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_font_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTINPUTPAGE: {
              if ("layout/text_input_page_0".equals(tag)) {
                return new EditSelectBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_input_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTSTYLEPAGE: {
              if ("layout/text_style_page_0".equals(tag)) {
                return new SeekColorBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_style_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTSUBTABITEM: {
              if ("layout/text_sub_tab_item_0".equals(tag)) {
                return new SingleTextBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_sub_tab_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTTABPAGE: {
              if ("layout/text_tab_page_0".equals(tag)) {
                return new SubTabBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_tab_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTTEMPLATEGRIDITEM: {
              if ("layout/text_template_grid_item_0".equals(tag)) {
                // TextTemplateGridItemBinding is another class from the databinding package;
                // text_template_grid_item is id 81, so its case lives in block 1.
                return new TextTemplateGridItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_template_grid_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTTEMPLATEGRIDPAGE: {
              if ("layout/text_template_grid_page_0".equals(tag)) {
                return new ListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for text_template_grid_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTTEMPLATEPAGE: {
              if ("layout/text_template_page_0".equals(tag)) {
                return new ViewPagerBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for text_template_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TEXTTEMPLATETAGITEM: {
              if ("layout/text_template_tag_item_0".equals(tag)) {
                return new AutoFitTextBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for text_template_tag_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSITIONCLIPITEM: {
              if ("layout/transition_clip_item_0".equals(tag)) {
                return new IconCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for transition_clip_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSITIONITEM: {
              if ("layout/transition_item_0".equals(tag)) {
                return new DownloadStateBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for transition_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSITIONTABPAGE: {
              if ("layout/transition_tab_page_0".equals(tag)) {
                return new ClipPickerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for transition_tab_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSITIONTAGITEM: {
              if ("layout/transition_tag_item_0".equals(tag)) {
                return new TagTransitionBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for transition_tag_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSITIONTEMPLATEITEM: {
              if ("layout/transition_template_item_0".equals(tag)) {
                return new TransitionTemplateItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for transition_template_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSITIONTEMPLATESPAGE: {
              if ("layout/transition_templates_page_0".equals(tag)) {
                return new RecyclerItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for transition_templates_page is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSITIONTRANSPOSITEM: {
              if ("layout/transition_transpos_item_0".equals(tag)) {
                return new IconPickerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for transition_transpos_item is invalid. Received: " + tag);
            }
            case  LAYOUT_TRANSITIONSPAGE: {
              if ("layout/transitions_page_0".equals(tag)) {
                return new TransitionsPageBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for transitions_page is invalid. Received: " + tag);
            }
            case  LAYOUT_UNIFORMSPEEDPAGE: {
              if ("layout/uniform_speed_page_0".equals(tag)) {
                return new SeekBarBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for uniform_speed_page is invalid. Received: " + tag);
            }
            case  LAYOUT_VIDEOEDITCLIPTRACKADDITEM: {
              if ("layout/video_edit_clip_track_add_item_0".equals(tag)) {
                // VideoEditClipTrackAddItemBinding also comes from the databinding package; its
                // id, 94, keeps it in block 1, six ids short of the boundary at 100.
                return new VideoEditClipTrackAddItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for video_edit_clip_track_add_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIDEOEDITCLIPTRACKCOVER: {
              if ("layout/video_edit_clip_track_cover_0".equals(tag)) {
                return new VideoControlBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for video_edit_clip_track_cover is invalid. Received: " + tag);
            }
            case  LAYOUT_VIDEOEDITCLIPTRACKITEM: {
              if ("layout/video_edit_clip_track_item_0".equals(tag)) {
                return new CardThumbnailBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for video_edit_clip_track_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIDEOEDITMEDIACOVER: {
              if ("layout/video_edit_media_cover_0".equals(tag)) {
                return new PlayerGestureBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for video_edit_media_cover is invalid. Received: " + tag);
            }
            case  LAYOUT_VIDEOEDITSCREEN: {
              if ("layout/video_edit_screen_0".equals(tag)) {
                return new CoverContainerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for video_edit_screen is invalid. Received: " + tag);
            }
            case  LAYOUT_VIDEOEDITSUBBOTTOM: {
              if ("layout/video_edit_sub_bottom_0".equals(tag)) {
                return new BlurPanelBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for video_edit_sub_bottom is invalid. Received: " + tag);
            }
            // The last case of block 1, id 100. video_edit_tab_item2, id 101, is handled by
            // createBinding instead, even though its name differs from this one only by a final
            // digit.
            case  LAYOUT_VIDEOEDITTABITEM: {
              if ("layout/video_edit_tab_item_0".equals(tag)) {
                return new VideoEditTabItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for video_edit_tab_item is invalid. Received: " + tag);
            }
          }
          // As in block 0, no current id reaches this break; it is reached only if an id from 51
          // to 100 had no case here, and control then goes on to the final return null.
          break;
        }

        // Ids 101 to 118 are passed whole to createBinding, which switches on the same internal id
        // without any block arithmetic. The tag it receives has already passed the null check
        // above.
        case 2: {
          // Whatever createBinding gives back, including its own null for an id it has no case
          // for, is returned directly, so block 2 never falls through to the final return.
          return createBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the resource id is not in the table, or when an id's block holds no case for
    // it. There is no outer case for block numbers above 2, that is, for ids from 151 upward, and
    // no default.
    return null;
  }

  /**
   * Builds the binding for internal ids 101 to 118 from an internal id, not a resource id, and a
   * tag already read from the view. It is public and does no null check of its own, so a direct
   * call with a null tag reaches a case's throw with "Received: null", because the literal's
   * equals returns false for null. An id outside 101 to 118 returns null.
   */
  public final ViewDataBinding createBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The labels are the absolute LAYOUT_ constants, so this switch and block 2 of getDataBinder
    // must be kept in step: a layout numbered above 100 needs its case here, not in the inline
    // blocks.
    switch (internalId) {
      // Id 101 is the first id that the block division sends here: (101 - 1) / 50 = 2, while 100
      // still gives 1.
      case  LAYOUT_VIDEOEDITTABITEM2: {
        if ("layout/video_edit_tab_item2_0".equals(tag)) {
          return new IconTitleItemBinding(component, view);
        }
        // As in the inline blocks, a wrong tag for a matched layout throws rather than returning
        // null, so a tag mismatch is never reported the same way as a layout this mapper does not
        // list.
        throw new IllegalArgumentException("The tag for video_edit_tab_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOEDITTABSCOVER: {
        if ("layout/video_edit_tabs_cover_0".equals(tag)) {
          return new TabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_edit_tabs_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOEDITTITLEBARCOVER: {
        if ("layout/video_edit_title_bar_cover_0".equals(tag)) {
          return new PreviewCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_edit_title_bar_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOPAGE: {
        if ("layout/video_page_0".equals(tag)) {
          // video_page, id 104, is one of the layouts whose binding name matches the layout name;
          // the tag test is the same either way.
          return new VideoPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_page is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOPREVIEWBOTTOMPAGE: {
        if ("layout/video_preview_bottom_page_0".equals(tag)) {
          return new VideoPreviewBottomPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_preview_bottom_page is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOPREVIEWTABITEM: {
        if ("layout/video_preview_tab_item_0".equals(tag)) {
          return new VideoPreviewTabItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_preview_tab_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOPROGRESSLOADINGCOVER: {
        if ("layout/video_progress_loading_cover_0".equals(tag)) {
          // VideoProgressLoadingCoverBinding is the only class from the databinding package that
          // is built inside createBinding; the other six sit in the inline blocks.
          return new VideoProgressLoadingCoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_progress_loading_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEORECORDSCREEN: {
        if ("layout/video_record_screen_0".equals(tag)) {
          return new VideoRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_record_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOSAVECOVER: {
        if ("layout/video_save_cover_0".equals(tag)) {
          // video_save_cover, id 109, builds ExportProgressBindingImpl; the accepted tag is
          // derived from the layout name, never from the binding class.
          return new ExportProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_save_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOSAVESCREEN: {
        if ("layout/video_save_screen_0".equals(tag)) {
          return new SimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_save_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOSEEKCOVER: {
        if ("layout/video_seek_cover_0".equals(tag)) {
          return new FrameLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_seek_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOSHAREPAGE: {
        if ("layout/video_share_page_0".equals(tag)) {
          return new TitleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_share_page is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOSHARESCREEN: {
        if ("layout/video_share_screen_0".equals(tag)) {
          return new ConstraintRootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_share_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOTIMELINEDEMOSCREEN: {
        if ("layout/video_timeline_demo_screen_0".equals(tag)) {
          return new TimelineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_timeline_demo_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOTIPSCOVER: {
        if ("layout/video_tips_cover_0".equals(tag)) {
          return new FrameTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_tips_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_VMAKEGUIDEDIALOG: {
        if ("layout/vmake_guide_dialog_0".equals(tag)) {
          return new VmakeDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vmake_guide_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBSCREEN: {
        if ("layout/web_screen_0".equals(tag)) {
          return new WebScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for web_screen is invalid. Received: " + tag);
      }
      // Id 118 is the highest constant, and (118 - 1) / 50 = 2. Ids up to 150 would still land in
      // block 2 and come here, so a new layout numbered 119 needs its case in this switch.
      case  LAYOUT_WORKPREVIEWBOTTOMPAGE: {
        if ("layout/work_preview_bottom_page_0".equals(tag)) {
          return new BottomTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for work_preview_bottom_page is invalid. Received: " + tag);
      }
    }
    // Only an internal id with no case above returns here. From getDataBinder this can only be an
    // id from 101 to 150 without a case, since block 2 covers exactly that range.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. It returns null for a null or empty array
   * and for a resource id that is not in the table. For a listed layout it reads only the first
   * view's tag and throws when that tag is null; every path that does not throw ends at the final
   * return null, for all 118 layouts.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise an
    // ArrayIndexOutOfBoundsException below.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup from resource id to internal id as the single-view overload, giving 0 for
    // layouts this mapper does not list.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted; the tags of views[1] onward are never read, and a
      // null element at index 0 throws a NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, whether or not the layout was found and whatever
    // the tag holds.
    return null;
  }

  /**
   * Runs opposite to getDataBinder's lookup: it turns a root view's tag string into the R.layout
   * resource id, not the internal id. For example, layout/web_screen_0 yields R.layout.web_screen,
   * while any string not stored in InnerLayoutIdLookup.sKeys yields 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same result as a tag that is missing from the map below.
    if (tag == null) {
      return 0;
    }
    // A hit gives the resource id stored under that exact string. The match is case-sensitive and
    // covers the whole string, so layout/web_screen_1 or a tag with a trailing space misses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test guards the unboxing, so a miss yields 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR field id into its name by reading InnerBrLookup.sKeys. The only entry is for 0, so
   * 0 returns _all, and every other id returns null, which is what SparseArray.get gives for an
   * absent key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // No fallback is applied; a null result goes straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call holding three other mappers, so layouts and BR ids known to
   * those mappers can be resolved alongside the ones in this file's tables. This mapper itself is
   * not in the list.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below, so the list's backing array never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The first entry is the mapper of the data binding library's base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each call creates new mapper instances for the other two packages; none is cached in a field
    // here.
    result.add(new com.nordadex.uikit.DataBinderMapperImpl());
    result.add(new com.nordadex.videocache.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from BR id to name that convertBrIdToString reads. Its static block fills the
   * table when the nested class is initialized, which happens on the first access to sKeys.
   */
  public static final class InnerBrLookup {
    /**
     * Initial capacity 1 matches the single entry added below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is tied to the name _all. No other id is registered, so this is the whole table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the table from tag string to resource id that getLayoutId reads. Its 118 layouts must be
   * the same ones as in INTERNAL_LAYOUT_ID_LOOKUP, each keyed by the same string that its case in
   * getDataBinder or createBinding compares against. If the two spellings differ, getLayoutId can
   * return a layout whose case then rejects that very tag.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * The constructor argument is an initial capacity, not a size limit; HashMap rounds it up to a
     * table of 128 slots and grows the table when the entries pass its load-factor threshold.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(118);

    static {
      // Each call takes the first layout id, then the map sKeys as its second argument, then that
      // layout's tag, then three more pairs of layout id and tag. The groups follow the
      // alphabetical order of the internal ids, four at a time, so this first group covers
      // about_screen through album_select_screen, ids 1 to 4.
      FrameworkDrmFactory.putFourEntries(R.layout.about_screen, sKeys, "layout/about_screen_0",
          R.layout.activity_vcus, "layout/activity_vcus_0",
          R.layout.album_screen, "layout/album_screen_0",
          R.layout.album_select_screen, "layout/album_select_screen_0");
      // The second group covers ids 5 to 8, alert_dialog through bucket_item. Every call keeps the
      // map in second place, so the first layout id and its tag string sit on either side of it.
      FrameworkDrmFactory.putFourEntries(R.layout.alert_dialog, sKeys, "layout/alert_dialog_0",
          R.layout.all_media_page, "layout/all_media_page_0",
          R.layout.bootstrap_screen, "layout/bootstrap_screen_0",
          R.layout.bucket_item, "layout/bucket_item_0");
      FrameworkDrmFactory.putFourEntries(R.layout.bucket_page, sKeys, "layout/bucket_page_0",
          R.layout.cover_video_controller, "layout/cover_video_controller_0",
          R.layout.curve_item, "layout/curve_item_0",
          R.layout.decoration_tab_page, "layout/decoration_tab_page_0");
      FrameworkDrmFactory.putFourEntries(R.layout.devil_screen, sKeys, "layout/devil_screen_0",
          R.layout.dialog_picture_tips, "layout/dialog_picture_tips_0",
          R.layout.edit_media_select_item, "layout/edit_media_select_item_0",
          R.layout.edit_media_select_page, "layout/edit_media_select_page_0");
      FrameworkDrmFactory.putFourEntries(R.layout.feedback_screen, sKeys, "layout/feedback_screen_0",
          R.layout.filter_clip_item, "layout/filter_clip_item_0",
          R.layout.filter_item, "layout/filter_item_0",
          R.layout.filter_tab_page, "layout/filter_tab_page_0");
      FrameworkDrmFactory.putFourEntries(R.layout.foot_end_page, sKeys, "layout/foot_end_page_0",
          R.layout.frame_ratio_item, "layout/frame_ratio_item_0",
          R.layout.frame_tab_page, "layout/frame_tab_page_0",
          R.layout.home_screen, "layout/home_screen_0");
      FrameworkDrmFactory.putFourEntries(R.layout.image_page, sKeys, "layout/image_page_0",
          R.layout.item_banner, "layout/item_banner_0",
          R.layout.item_template_content, "layout/item_template_content_0",
          R.layout.item_template_tag, "layout/item_template_tag_0");
      FrameworkDrmFactory.putFourEntries(R.layout.loading_dialog, sKeys, "layout/loading_dialog_0",
          R.layout.mask_album_permission_data, "layout/mask_album_permission_data_0",
          R.layout.media_item, "layout/media_item_0",
          R.layout.music_select_page, "layout/music_select_page_0");
      FrameworkDrmFactory.putFourEntries(R.layout.my_space_page, sKeys, "layout/my_space_page_0",
          R.layout.my_space_story_item, "layout/my_space_story_item_0",
          R.layout.onboarding_page, "layout/onboarding_page_0",
          R.layout.onboarding_screen, "layout/onboarding_screen_0");
      FrameworkDrmFactory.putFourEntries(R.layout.permission_rationales_dialog, sKeys, "layout/permission_rationales_dialog_0",
          R.layout.recommend_guide_dialog, "layout/recommend_guide_dialog_0",
          R.layout.recommend_slomo_page, "layout/recommend_slomo_page_0",
          R.layout.recommend_to_friends_dialog, "layout/recommend_to_friends_dialog_0");
      FrameworkDrmFactory.putFourEntries(R.layout.segment_trim_frame_item, sKeys, "layout/segment_trim_frame_item_0",
          R.layout.segment_trim_page, "layout/segment_trim_page_0",
          R.layout.segment_trim_tab_item, "layout/segment_trim_tab_item_0",
          R.layout.setting_screen, "layout/setting_screen_0");
      FrameworkDrmFactory.putFourEntries(R.layout.share_item, sKeys, "layout/share_item_0",
          R.layout.share_page, "layout/share_page_0",
          R.layout.share_resolution_item, "layout/share_resolution_item_0",
          R.layout.slomo_guide_dialog, "layout/slomo_guide_dialog_0");
      // The 13th group covers ids 49 to 52 and so spans the boundary between blocks 0 and 1.
      // Groups of four do not need to line up with the blocks of 50, because this table is keyed
      // by tag string and never by internal id.
      FrameworkDrmFactory.putFourEntries(R.layout.slomo_guide_item, sKeys, "layout/slomo_guide_item_0",
          R.layout.slomo_music_item, "layout/slomo_music_item_0",
          R.layout.slomo_page, "layout/slomo_page_0",
          R.layout.slomo_recommend_dialog, "layout/slomo_recommend_dialog_0");
      FrameworkDrmFactory.putFourEntries(R.layout.slomo_recommend_music_item, sKeys, "layout/slomo_recommend_music_item_0",
          R.layout.slomo_tag_item, "layout/slomo_tag_item_0",
          R.layout.slomo_tag_page, "layout/slomo_tag_page_0",
          R.layout.speed_curve_clip_item, "layout/speed_curve_clip_item_0");
      FrameworkDrmFactory.putFourEntries(R.layout.speed_curve_page, sKeys, "layout/speed_curve_page_0",
          R.layout.speed_tab_page, "layout/speed_tab_page_0",
          R.layout.sticker_emoji_item, "layout/sticker_emoji_item_0",
          R.layout.sticker_emoji_tag_page, "layout/sticker_emoji_tag_page_0");
      FrameworkDrmFactory.putFourEntries(R.layout.sticker_item, sKeys, "layout/sticker_item_0",
          R.layout.sticker_tab_page, "layout/sticker_tab_page_0",
          R.layout.sticker_tag_item, "layout/sticker_tag_item_0",
          R.layout.sticker_tag_page, "layout/sticker_tag_page_0");
      FrameworkDrmFactory.putFourEntries(R.layout.template_preview_screen, sKeys, "layout/template_preview_screen_0",
          R.layout.template_screen, "layout/template_screen_0",
          R.layout.template_tag_screen, "layout/template_tag_screen_0",
          R.layout.terms_agreement_dialog, "layout/terms_agreement_dialog_0");
      FrameworkDrmFactory.putFourEntries(R.layout.terms_agreement_gdpr_dialog, sKeys, "layout/terms_agreement_gdpr_dialog_0",
          R.layout.terms_disagreement_dialog, "layout/terms_disagreement_dialog_0",
          R.layout.terms_disagreement_gdpr_dialog, "layout/terms_disagreement_gdpr_dialog_0",
          R.layout.text_anim_item, "layout/text_anim_item_0");
      FrameworkDrmFactory.putFourEntries(R.layout.text_anim_page, sKeys, "layout/text_anim_page_0",
          R.layout.text_color_item, "layout/text_color_item_0",
          R.layout.text_font_item, "layout/text_font_item_0",
          R.layout.text_font_page, "layout/text_font_page_0");
      // The 20th group covers ids 77 to 80, text_input_page through text_tab_page, keeping the
      // same alphabetical order as the constants.
      FrameworkDrmFactory.putFourEntries(R.layout.text_input_page, sKeys, "layout/text_input_page_0",
          R.layout.text_style_page, "layout/text_style_page_0",
          R.layout.text_sub_tab_item, "layout/text_sub_tab_item_0",
          R.layout.text_tab_page, "layout/text_tab_page_0");
      FrameworkDrmFactory.putFourEntries(R.layout.text_template_grid_item, sKeys, "layout/text_template_grid_item_0",
          R.layout.text_template_grid_page, "layout/text_template_grid_page_0",
          R.layout.text_template_page, "layout/text_template_page_0",
          R.layout.text_template_tag_item, "layout/text_template_tag_item_0");
      FrameworkDrmFactory.putFourEntries(R.layout.transition_clip_item, sKeys, "layout/transition_clip_item_0",
          R.layout.transition_item, "layout/transition_item_0",
          R.layout.transition_tab_page, "layout/transition_tab_page_0",
          R.layout.transition_tag_item, "layout/transition_tag_item_0");
      FrameworkDrmFactory.putFourEntries(R.layout.transition_template_item, sKeys, "layout/transition_template_item_0",
          R.layout.transition_templates_page, "layout/transition_templates_page_0",
          R.layout.transition_transpos_item, "layout/transition_transpos_item_0",
          R.layout.transitions_page, "layout/transitions_page_0");
      // The 24th group covers ids 93 to 96, uniform_speed_page through video_edit_clip_track_item.
      FrameworkDrmFactory.putFourEntries(R.layout.uniform_speed_page, sKeys, "layout/uniform_speed_page_0",
          R.layout.video_edit_clip_track_add_item, "layout/video_edit_clip_track_add_item_0",
          R.layout.video_edit_clip_track_cover, "layout/video_edit_clip_track_cover_0",
          R.layout.video_edit_clip_track_item, "layout/video_edit_clip_track_item_0");
      FrameworkDrmFactory.putFourEntries(R.layout.video_edit_media_cover, sKeys, "layout/video_edit_media_cover_0",
          R.layout.video_edit_screen, "layout/video_edit_screen_0",
          R.layout.video_edit_sub_bottom, "layout/video_edit_sub_bottom_0",
          R.layout.video_edit_tab_item, "layout/video_edit_tab_item_0");
      // The 26th group covers ids 101 to 104, the first four layouts that getDataBinder sends to
      // createBinding.
      FrameworkDrmFactory.putFourEntries(R.layout.video_edit_tab_item2, sKeys, "layout/video_edit_tab_item2_0",
          R.layout.video_edit_tabs_cover, "layout/video_edit_tabs_cover_0",
          R.layout.video_edit_title_bar_cover, "layout/video_edit_title_bar_cover_0",
          R.layout.video_page, "layout/video_page_0");
      FrameworkDrmFactory.putFourEntries(R.layout.video_preview_bottom_page, sKeys, "layout/video_preview_bottom_page_0",
          R.layout.video_preview_tab_item, "layout/video_preview_tab_item_0",
          R.layout.video_progress_loading_cover, "layout/video_progress_loading_cover_0",
          R.layout.video_record_screen, "layout/video_record_screen_0");
      FrameworkDrmFactory.putFourEntries(R.layout.video_save_cover, sKeys, "layout/video_save_cover_0",
          R.layout.video_save_screen, "layout/video_save_screen_0",
          R.layout.video_seek_cover, "layout/video_seek_cover_0",
          R.layout.video_share_page, "layout/video_share_page_0");
      // The 29th and last group covers ids 113 to 116; 29 groups of four pass 116 of the 118
      // layouts.
      FrameworkDrmFactory.putFourEntries(R.layout.video_share_screen, sKeys, "layout/video_share_screen_0",
          R.layout.video_timeline_demo_screen, "layout/video_timeline_demo_screen_0",
          R.layout.video_tips_cover, "layout/video_tips_cover_0",
          R.layout.vmake_guide_dialog, "layout/vmake_guide_dialog_0");
      // The two layouts left over after 29 groups of four, ids 117 and 118, are put directly.
      // These puts show the map's direction, with the tag string as key and the R.layout id as
      // value, which is what getLayoutId depends on.
      sKeys.put("layout/web_screen_0", R.layout.web_screen);
      // The final layout in name order, internal id 118. A layout added after it needs its own
      // entry here with the same tag string that its case in createBinding compares against.
      sKeys.put("layout/work_preview_bottom_page_0", R.layout.work_preview_bottom_page);
    }
  }
}
