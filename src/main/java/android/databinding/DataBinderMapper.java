/*
 * Lets Android data binding find the binding class for an inflated layout and the names of its
 * binding variables. A layout tag string such as "layout/home_item_0" is turned into an R.layout
 * id by getLayoutId. That id is turned into a ViewDataBinding by one of the two getDataBinder
 * overloads. The single-view overload covers 117 layouts, and the View-array overload covers only
 * detail_related. convertBrIdToString maps small integer ids to the names "_all" and
 * "clickHandlers". The two lookup tables sit in nested static holder classes and are filled once,
 * when each holder is first used. Unknown input gives null or 0 rather than an exception.
 */
package android.databinding;

import android.view.View;

import java.util.HashMap;

import com.cyvora.manhua.databinding.ActionbarWebWhiteBinding;
import com.cyvora.manhua.databinding.ActionbarWhiteBinding;
import com.cyvora.manhua.databinding.ActivityAccountBinding;
import com.cyvora.manhua.databinding.ActivityActionbarBinding;
import com.cyvora.manhua.databinding.ActivityBookDetailBinding;
import com.cyvora.manhua.databinding.ActivityBookReaderBinding;
import com.cyvora.manhua.databinding.ActivityCategoryChapterBinding;
import com.cyvora.manhua.databinding.ActivityChapterDownloaderBinding;
import com.cyvora.manhua.databinding.ActivityClassBinding;
import com.cyvora.manhua.databinding.ActivityCoinRulesBinding;
import com.cyvora.manhua.databinding.ActivityCommentListBinding;
import com.cyvora.manhua.databinding.ActivityCommentSubmitBinding;
import com.cyvora.manhua.databinding.ActivityConsumptionRecordsBinding;
import com.cyvora.manhua.databinding.ActivityCouponsBinding;
import com.cyvora.manhua.databinding.ActivityEditProfileBinding;
import com.cyvora.manhua.databinding.ActivityEventlistBinding;
import com.cyvora.manhua.databinding.ActivityFansRankBinding;
import com.cyvora.manhua.databinding.ActivityFeedbackBinding;
import com.cyvora.manhua.databinding.ActivityFinancialRecordsBinding;
import com.cyvora.manhua.databinding.ActivityLevelDefinitionBinding;
import com.cyvora.manhua.databinding.ActivityListBinding;
import com.cyvora.manhua.databinding.ActivityMainBinding;
import com.cyvora.manhua.databinding.ActivityMoreBooksBinding;
import com.cyvora.manhua.databinding.ActivityNoMoreChapterBinding;
import com.cyvora.manhua.databinding.ActivityNovelDetailBinding;
import com.cyvora.manhua.databinding.ActivityNovelReaderBinding;
import com.cyvora.manhua.databinding.ActivityPayBinding;
import com.cyvora.manhua.databinding.ActivityPickChapterDownBinding;
import com.cyvora.manhua.databinding.ActivityPurchasedBinding;
import com.cyvora.manhua.databinding.ActivityReaderActionbarBinding;
import com.cyvora.manhua.databinding.ActivityReplyBinding;
import com.cyvora.manhua.databinding.ActivitySearchKeywordsBinding;
import com.cyvora.manhua.databinding.ActivitySystemNoticeBinding;
import com.cyvora.manhua.databinding.ActivityWebDetailBinding;
import com.cyvora.manhua.databinding.BookDetailInfoBinding;
import com.cyvora.manhua.databinding.BookReaderBottomBinding;
import com.cyvora.manhua.databinding.BookReaderItemBinding;
import com.cyvora.manhua.databinding.BookshelfBannerBinding;
import com.cyvora.manhua.databinding.BookshelfDownloadItemBinding;
import com.cyvora.manhua.databinding.BookshelfFavoritesBinding;
import com.cyvora.manhua.databinding.BookshelfHeaderBinding;
import com.cyvora.manhua.databinding.BookshelfItemBinding;
import com.cyvora.manhua.databinding.BottomRewardBinding;
import com.cyvora.manhua.databinding.CatalogueStickyLayoutBinding;
import com.cyvora.manhua.databinding.CategoryChapterItemBinding;
import com.cyvora.manhua.databinding.ClassHeaderBinding;
import com.cyvora.manhua.databinding.ClassItemBinding;
import com.cyvora.manhua.databinding.ComicInnerNavBinding;
import com.cyvora.manhua.databinding.ComicThirdGridItemBinding;
import com.cyvora.manhua.databinding.CommentHeaderBinding;
import com.cyvora.manhua.databinding.CommentItemBinding;
import com.cyvora.manhua.databinding.CommentListHeaderBinding;
import com.cyvora.manhua.databinding.ConsumptionItemBinding;
import com.cyvora.manhua.databinding.CouponItemBinding;
import com.cyvora.manhua.databinding.CustomErrorLayoutBinding;
import com.cyvora.manhua.databinding.DetailRelatedBinding;
import com.cyvora.manhua.databinding.DialogCouponBinding;
import com.cyvora.manhua.databinding.DialogGiftBinding;
import com.cyvora.manhua.databinding.DialogRechargeBinding;
import com.cyvora.manhua.databinding.DownloadChapterItemBinding;
import com.cyvora.manhua.databinding.EventListHeaderBinding;
import com.cyvora.manhua.databinding.EventListItemBinding;
import com.cyvora.manhua.databinding.FinancialItemBinding;
import com.cyvora.manhua.databinding.FragmentBookReaderBinding;
import com.cyvora.manhua.databinding.FragmentBookshelfBinding;
import com.cyvora.manhua.databinding.FragmentBookshelfSub1Binding;
import com.cyvora.manhua.databinding.FragmentBookshelfSub3Binding;
import com.cyvora.manhua.databinding.FragmentCatalogueBinding;
import com.cyvora.manhua.databinding.FragmentDetailBinding;
import com.cyvora.manhua.databinding.FragmentDetailComicBinding;
import com.cyvora.manhua.databinding.FragmentFinancialListBinding;
import com.cyvora.manhua.databinding.FragmentHomeBinding;
import com.cyvora.manhua.databinding.FragmentHomeClassBinding;
import com.cyvora.manhua.databinding.FragmentHomeContentBinding;
import com.cyvora.manhua.databinding.FragmentNovelBinding;
import com.cyvora.manhua.databinding.FragmentNovelReaderBinding;
import com.cyvora.manhua.databinding.FragmentRecommendBinding;
import com.cyvora.manhua.databinding.FragmentSearchResultBinding;
import com.cyvora.manhua.databinding.FragmentUserBinding;
import com.cyvora.manhua.databinding.HeaderListBinding;
import com.cyvora.manhua.databinding.HeaderRankBinding;
import com.cyvora.manhua.databinding.HomeBackTopBinding;
import com.cyvora.manhua.databinding.HomeBannerBinding;
import com.cyvora.manhua.databinding.HomeColumnBinding;
import com.cyvora.manhua.databinding.HomeGridBinding;
import com.cyvora.manhua.databinding.HomeItemBinding;
import com.cyvora.manhua.databinding.HomeSubtitleBinding;
import com.cyvora.manhua.databinding.HomeTitleBinding;
import com.cyvora.manhua.databinding.HomeTopNav2Binding;
import com.cyvora.manhua.databinding.HomeTopNavBinding;
import com.cyvora.manhua.databinding.LayoutFloatingWidgetBinding;
import com.cyvora.manhua.databinding.ListItemBinding;
import com.cyvora.manhua.databinding.LoadMoreItemBinding;
import com.cyvora.manhua.databinding.MainBottomNavBinding;
import com.cyvora.manhua.databinding.NetDisconnectBinding;
import com.cyvora.manhua.databinding.NewCommentItemBinding;
import com.cyvora.manhua.databinding.NewReplyTextViewBinding;
import com.cyvora.manhua.databinding.NoticeItemBinding;
import com.cyvora.manhua.databinding.NovelBestsellersListItemBinding;
import com.cyvora.manhua.databinding.NovelHomeGridBinding;
import com.cyvora.manhua.databinding.NovelListItemBinding;
import com.cyvora.manhua.databinding.PickDownItemBinding;
import com.cyvora.manhua.databinding.PurchasedItemBinding;
import com.cyvora.manhua.databinding.RankItemBestBinding;
import com.cyvora.manhua.databinding.RankItemHeadBinding;
import com.cyvora.manhua.databinding.RankItemNormalBinding;
import com.cyvora.manhua.databinding.ReaderBottomMenuBinding;
import com.cyvora.manhua.databinding.ReaderSeekbarPromotionBinding;
import com.cyvora.manhua.databinding.ReaderTextSizeBinding;
import com.cyvora.manhua.databinding.ReaderTopMenuBinding;
import com.cyvora.manhua.databinding.ReaderUnlockMaskBinding;
import com.cyvora.manhua.databinding.ReplyMiddleDividerBinding;
import com.cyvora.manhua.databinding.SearchResultHeaderBinding;
import com.cyvora.manhua.databinding.SearchResultItemBinding;
import com.cyvora.manhua.databinding.SearchTopBinding;
import com.cyvora.manhua.databinding.UserLinearLayoutBinding;
import com.cyvora.manhua.databinding.WeeklyHotItemBinding;

/**
 * Package-private class, so only code in the android.databinding package can reach it. It keeps no
 * instance state: every method reads its arguments or the two static holder tables, so any
 * instance gives the same answers as any other.
 */
class DataBinderMapper {
  /**
   * Holds the id-to-name table in its own class, so the array is built only when
   * convertBrIdToString first reads sKeys, not when DataBinderMapper itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The array position is the id: index 0 is "_all" and index 1 is "clickHandlers". Inserting a
     * name anywhere but the end shifts every later id, so the names returned for existing ids
     * would change.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"clickHandlers"};
  }

  /**
   * A static final int initialised with a literal is a compile-time constant, so Java inlines the
   * value 15 into any class that reads DataBinderMapper.TARGET_MIN_SDK, instead of reading the
   * field at run time.
   */
  final static int TARGET_MIN_SDK = 15;

  /**
   * Takes no arguments and sets nothing; all lookups go through the static holder classes, so
   * constructing a mapper costs nothing beyond the object itself.
   */
  public DataBinderMapper() {}

  /**
   * A separate holder class for the tag table, so the static block below runs only on the first
   * lookup that reaches InnerLayoutIdLookup.sKeys. The JVM runs a class's static initialiser once
   * and makes other threads wait for it, so concurrent first calls to getLayoutId all see the
   * completed map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 119 is only an initial-size hint to HashMap; the map grows on its own, so adding layouts
     * works without changing this number. The static block below puts 117 entries, and none of
     * them is ever removed or replaced after initialisation.
     */
    static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(119);

    static {
      sKeys.put("layout/actionbar_web_white_0", com.cyvora.manhua.R.layout.actionbar_web_white);
      sKeys.put("layout/actionbar_white_0", com.cyvora.manhua.R.layout.actionbar_white);
      // Keys and the getDataBinder switch list the same 117 layouts in the same alphabetical
      // order. A layout added here also needs a case there; otherwise its id resolves but binding
      // it returns null.
      sKeys.put("layout/activity_account_0", com.cyvora.manhua.R.layout.activity_account);
      sKeys.put("layout/activity_actionbar_0", com.cyvora.manhua.R.layout.activity_actionbar);
      sKeys.put("layout/activity_book_detail_0", com.cyvora.manhua.R.layout.activity_book_detail);
      sKeys.put("layout/activity_book_reader_0", com.cyvora.manhua.R.layout.activity_book_reader);
      sKeys.put("layout/activity_category_chapter_0", com.cyvora.manhua.R.layout.activity_category_chapter);
      sKeys.put("layout/activity_chapter_downloader_0", com.cyvora.manhua.R.layout.activity_chapter_downloader);
      sKeys.put("layout/activity_class_0", com.cyvora.manhua.R.layout.activity_class);
      sKeys.put("layout/activity_coin_rules_0", com.cyvora.manhua.R.layout.activity_coin_rules);
      sKeys.put("layout/activity_comment_list_0", com.cyvora.manhua.R.layout.activity_comment_list);
      sKeys.put("layout/activity_comment_submit_0", com.cyvora.manhua.R.layout.activity_comment_submit);
      sKeys.put("layout/activity_consumption_records_0", com.cyvora.manhua.R.layout.activity_consumption_records);
      sKeys.put("layout/activity_coupons_0", com.cyvora.manhua.R.layout.activity_coupons);
      sKeys.put("layout/activity_edit_profile_0", com.cyvora.manhua.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_eventlist_0", com.cyvora.manhua.R.layout.activity_eventlist);
      sKeys.put("layout/activity_fans_rank_0", com.cyvora.manhua.R.layout.activity_fans_rank);
      sKeys.put("layout/activity_feedback_0", com.cyvora.manhua.R.layout.activity_feedback);
      sKeys.put("layout/activity_financial_records_0", com.cyvora.manhua.R.layout.activity_financial_records);
      sKeys.put("layout/activity_level_definition_0", com.cyvora.manhua.R.layout.activity_level_definition);
      sKeys.put("layout/activity_list_0", com.cyvora.manhua.R.layout.activity_list);
      // Worked path: getLayoutId("layout/activity_main_0") returns R.layout.activity_main, and
      // passing that id to the single-view getDataBinder returns ActivityMainBinding.bind(view,
      // bindingComponent).
      sKeys.put("layout/activity_main_0", com.cyvora.manhua.R.layout.activity_main);
      sKeys.put("layout/activity_more_books_0", com.cyvora.manhua.R.layout.activity_more_books);
      sKeys.put("layout/activity_no_more_chapter_0", com.cyvora.manhua.R.layout.activity_no_more_chapter);
      sKeys.put("layout/activity_novel_detail_0", com.cyvora.manhua.R.layout.activity_novel_detail);
      sKeys.put("layout/activity_novel_reader_0", com.cyvora.manhua.R.layout.activity_novel_reader);
      sKeys.put("layout/activity_pay_0", com.cyvora.manhua.R.layout.activity_pay);
      sKeys.put("layout/activity_pick_chapter_down_0", com.cyvora.manhua.R.layout.activity_pick_chapter_down);
      sKeys.put("layout/activity_purchased_0", com.cyvora.manhua.R.layout.activity_purchased);
      sKeys.put("layout/activity_reader_actionbar_0", com.cyvora.manhua.R.layout.activity_reader_actionbar);
      sKeys.put("layout/activity_reply_0", com.cyvora.manhua.R.layout.activity_reply);
      sKeys.put("layout/activity_search_keywords_0", com.cyvora.manhua.R.layout.activity_search_keywords);
      sKeys.put("layout/activity_system_notice_0", com.cyvora.manhua.R.layout.activity_system_notice);
      sKeys.put("layout/activity_web_detail_0", com.cyvora.manhua.R.layout.activity_web_detail);
      // Keys are plain strings, so a typo in a key is not caught by the compiler. A misspelt entry
      // such as "layout/book_detail_inf_0" would leave the real tag unmatched, and getLayoutId
      // would return 0 for it.
      sKeys.put("layout/book_detail_info_0", com.cyvora.manhua.R.layout.book_detail_info);
      sKeys.put("layout/book_reader_bottom_0", com.cyvora.manhua.R.layout.book_reader_bottom);
      sKeys.put("layout/book_reader_item_0", com.cyvora.manhua.R.layout.book_reader_item);
      sKeys.put("layout/bookshelf_banner_0", com.cyvora.manhua.R.layout.bookshelf_banner);
      sKeys.put("layout/bookshelf_download_item_0", com.cyvora.manhua.R.layout.bookshelf_download_item);
      sKeys.put("layout/bookshelf_favorites_0", com.cyvora.manhua.R.layout.bookshelf_favorites);
      sKeys.put("layout/bookshelf_header_0", com.cyvora.manhua.R.layout.bookshelf_header);
      sKeys.put("layout/bookshelf_item_0", com.cyvora.manhua.R.layout.bookshelf_item);
      sKeys.put("layout/bottom_reward_0", com.cyvora.manhua.R.layout.bottom_reward);
      sKeys.put("layout/catalogue_sticky_layout_0", com.cyvora.manhua.R.layout.catalogue_sticky_layout);
      sKeys.put("layout/category_chapter_item_0", com.cyvora.manhua.R.layout.category_chapter_item);
      sKeys.put("layout/class_header_0", com.cyvora.manhua.R.layout.class_header);
      sKeys.put("layout/class_item_0", com.cyvora.manhua.R.layout.class_item);
      sKeys.put("layout/comic_inner_nav_0", com.cyvora.manhua.R.layout.comic_inner_nav);
      sKeys.put("layout/comic_third_grid_item_0", com.cyvora.manhua.R.layout.comic_third_grid_item);
      sKeys.put("layout/comment_header_0", com.cyvora.manhua.R.layout.comment_header);
      sKeys.put("layout/comment_item_0", com.cyvora.manhua.R.layout.comment_item);
      sKeys.put("layout/comment_list_header_0", com.cyvora.manhua.R.layout.comment_list_header);
      sKeys.put("layout/consumption_item_0", com.cyvora.manhua.R.layout.consumption_item);
      sKeys.put("layout/coupon_item_0", com.cyvora.manhua.R.layout.coupon_item);
      sKeys.put("layout/custom_error_layout_0", com.cyvora.manhua.R.layout.custom_error_layout);
      // detail_related resolves like every other entry here; it differs only later, in
      // getDataBinder, where its binding is built through a constructor taking a View array
      // instead of a static bind method.
      sKeys.put("layout/detail_related_0", com.cyvora.manhua.R.layout.detail_related);
      sKeys.put("layout/dialog_coupon_0", com.cyvora.manhua.R.layout.dialog_coupon);
      sKeys.put("layout/dialog_gift_0", com.cyvora.manhua.R.layout.dialog_gift);
      sKeys.put("layout/dialog_recharge_0", com.cyvora.manhua.R.layout.dialog_recharge);
      sKeys.put("layout/download_chapter_item_0", com.cyvora.manhua.R.layout.download_chapter_item);
      sKeys.put("layout/event_list_header_0", com.cyvora.manhua.R.layout.event_list_header);
      sKeys.put("layout/event_list_item_0", com.cyvora.manhua.R.layout.event_list_item);
      sKeys.put("layout/financial_item_0", com.cyvora.manhua.R.layout.financial_item);
      sKeys.put("layout/fragment_book_reader_0", com.cyvora.manhua.R.layout.fragment_book_reader);
      sKeys.put("layout/fragment_bookshelf_0", com.cyvora.manhua.R.layout.fragment_bookshelf);
      // fragment_bookshelf_sub1 and fragment_bookshelf_sub3 are separate keys with separate ids.
      // Each maps only to its own binding class.
      sKeys.put("layout/fragment_bookshelf_sub1_0", com.cyvora.manhua.R.layout.fragment_bookshelf_sub1);
      sKeys.put("layout/fragment_bookshelf_sub3_0", com.cyvora.manhua.R.layout.fragment_bookshelf_sub3);
      sKeys.put("layout/fragment_catalogue_0", com.cyvora.manhua.R.layout.fragment_catalogue);
      sKeys.put("layout/fragment_detail_0", com.cyvora.manhua.R.layout.fragment_detail);
      sKeys.put("layout/fragment_detail_comic_0", com.cyvora.manhua.R.layout.fragment_detail_comic);
      sKeys.put("layout/fragment_financial_list_0", com.cyvora.manhua.R.layout.fragment_financial_list);
      sKeys.put("layout/fragment_home_0", com.cyvora.manhua.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_class_0", com.cyvora.manhua.R.layout.fragment_home_class);
      sKeys.put("layout/fragment_home_content_0", com.cyvora.manhua.R.layout.fragment_home_content);
      sKeys.put("layout/fragment_novel_0", com.cyvora.manhua.R.layout.fragment_novel);
      sKeys.put("layout/fragment_novel_reader_0", com.cyvora.manhua.R.layout.fragment_novel_reader);
      sKeys.put("layout/fragment_recommend_0", com.cyvora.manhua.R.layout.fragment_recommend);
      sKeys.put("layout/fragment_search_result_0", com.cyvora.manhua.R.layout.fragment_search_result);
      sKeys.put("layout/fragment_user_0", com.cyvora.manhua.R.layout.fragment_user);
      sKeys.put("layout/header_list_0", com.cyvora.manhua.R.layout.header_list);
      sKeys.put("layout/header_rank_0", com.cyvora.manhua.R.layout.header_rank);
      sKeys.put("layout/home_back_top_0", com.cyvora.manhua.R.layout.home_back_top);
      sKeys.put("layout/home_banner_0", com.cyvora.manhua.R.layout.home_banner);
      sKeys.put("layout/home_column_0", com.cyvora.manhua.R.layout.home_column);
      sKeys.put("layout/home_grid_0", com.cyvora.manhua.R.layout.home_grid);
      sKeys.put("layout/home_item_0", com.cyvora.manhua.R.layout.home_item);
      sKeys.put("layout/home_subtitle_0", com.cyvora.manhua.R.layout.home_subtitle);
      sKeys.put("layout/home_title_0", com.cyvora.manhua.R.layout.home_title);
      // "layout/home_top_nav_0" and "layout/home_top_nav2_0" differ only in the "2". Because
      // lookup is an exact string match, neither tag can return the other's id.
      sKeys.put("layout/home_top_nav_0", com.cyvora.manhua.R.layout.home_top_nav);
      sKeys.put("layout/home_top_nav2_0", com.cyvora.manhua.R.layout.home_top_nav2);
      // Worked path: getLayoutId("layout/layout_floating_widget_0") returns
      // R.layout.layout_floating_widget, and getDataBinder with that id returns
      // LayoutFloatingWidgetBinding.bind(view, bindingComponent).
      sKeys.put("layout/layout_floating_widget_0", com.cyvora.manhua.R.layout.layout_floating_widget);
      sKeys.put("layout/list_item_0", com.cyvora.manhua.R.layout.list_item);
      sKeys.put("layout/load_more_item_0", com.cyvora.manhua.R.layout.load_more_item);
      sKeys.put("layout/main_bottom_nav_0", com.cyvora.manhua.R.layout.main_bottom_nav);
      sKeys.put("layout/net_disconnect_0", com.cyvora.manhua.R.layout.net_disconnect);
      sKeys.put("layout/new_comment_item_0", com.cyvora.manhua.R.layout.new_comment_item);
      sKeys.put("layout/new_reply_text_view_0", com.cyvora.manhua.R.layout.new_reply_text_view);
      sKeys.put("layout/notice_item_0", com.cyvora.manhua.R.layout.notice_item);
      sKeys.put("layout/novel_bestsellers_list_item_0", com.cyvora.manhua.R.layout.novel_bestsellers_list_item);
      sKeys.put("layout/novel_home_grid_0", com.cyvora.manhua.R.layout.novel_home_grid);
      sKeys.put("layout/novel_list_item_0", com.cyvora.manhua.R.layout.novel_list_item);
      sKeys.put("layout/pick_down_item_0", com.cyvora.manhua.R.layout.pick_down_item);
      sKeys.put("layout/purchased_item_0", com.cyvora.manhua.R.layout.purchased_item);
      sKeys.put("layout/rank_item_best_0", com.cyvora.manhua.R.layout.rank_item_best);
      sKeys.put("layout/rank_item_head_0", com.cyvora.manhua.R.layout.rank_item_head);
      sKeys.put("layout/rank_item_normal_0", com.cyvora.manhua.R.layout.rank_item_normal);
      sKeys.put("layout/reader_bottom_menu_0", com.cyvora.manhua.R.layout.reader_bottom_menu);
      sKeys.put("layout/reader_seekbar_promotion_0", com.cyvora.manhua.R.layout.reader_seekbar_promotion);
      sKeys.put("layout/reader_text_size_0", com.cyvora.manhua.R.layout.reader_text_size);
      sKeys.put("layout/reader_top_menu_0", com.cyvora.manhua.R.layout.reader_top_menu);
      sKeys.put("layout/reader_unlock_mask_0", com.cyvora.manhua.R.layout.reader_unlock_mask);
      sKeys.put("layout/reply_middle_divider_0", com.cyvora.manhua.R.layout.reply_middle_divider);
      sKeys.put("layout/search_result_header_0", com.cyvora.manhua.R.layout.search_result_header);
      sKeys.put("layout/search_result_item_0", com.cyvora.manhua.R.layout.search_result_item);
      sKeys.put("layout/search_top_0", com.cyvora.manhua.R.layout.search_top);
      sKeys.put("layout/user_linear_layout_0", com.cyvora.manhua.R.layout.user_linear_layout);
      // Last of the 117 entries. The order of puts does not affect lookups, because HashMap finds
      // keys by hash, not by position.
      sKeys.put("layout/weekly_hot_item_0", com.cyvora.manhua.R.layout.weekly_hot_item);
    }
  }

  /**
   * Picks the binding class for the given layout id and binds it to the root view. Every listed
   * layout except detail_related goes through its binding class's static bind(view,
   * bindingComponent). bindingComponent is handed on unchanged to whichever binding is chosen. An
   * id with no case, including 0, falls out of the switch and the method returns null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java requires case labels to be compile-time constants, so this switch compiles only while
    // the R.layout fields it names are static final. Dispatch then costs one integer switch rather
    // than a map lookup.
    switch(layoutId) {
                // Worked case: layoutId R.layout.actionbar_web_white returns
                // ActionbarWebWhiteBinding.bind(view, bindingComponent). Every case returns
                // directly, so no case falls through into the next.
                case  com.cyvora.manhua.R.layout.actionbar_web_white:
                    return ActionbarWebWhiteBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.actionbar_white:
                    return ActionbarWhiteBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_account:
                    return ActivityAccountBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_actionbar:
                    return ActivityActionbarBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_book_detail:
                    return ActivityBookDetailBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_book_reader:
                    return ActivityBookReaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_category_chapter:
                    return ActivityCategoryChapterBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_chapter_downloader:
                    return ActivityChapterDownloaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_class:
                    return ActivityClassBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_coin_rules:
                    return ActivityCoinRulesBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_comment_list:
                    return ActivityCommentListBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_comment_submit:
                    return ActivityCommentSubmitBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_consumption_records:
                    return ActivityConsumptionRecordsBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_coupons:
                    return ActivityCouponsBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_edit_profile:
                    return ActivityEditProfileBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_eventlist:
                    return ActivityEventlistBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_fans_rank:
                    return ActivityFansRankBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_feedback:
                    return ActivityFeedbackBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_financial_records:
                    return ActivityFinancialRecordsBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_level_definition:
                    return ActivityLevelDefinitionBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_list:
                    return ActivityListBinding.bind(view, bindingComponent);
                // Worked case: R.layout.activity_main selects ActivityMainBinding, the same class
                // that getLayoutId reaches through the tag "layout/activity_main_0".
                case  com.cyvora.manhua.R.layout.activity_main:
                    return ActivityMainBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_more_books:
                    return ActivityMoreBooksBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_no_more_chapter:
                    return ActivityNoMoreChapterBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_novel_detail:
                    return ActivityNovelDetailBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_novel_reader:
                    return ActivityNovelReaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_pay:
                    return ActivityPayBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_pick_chapter_down:
                    return ActivityPickChapterDownBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_purchased:
                    return ActivityPurchasedBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_reader_actionbar:
                    return ActivityReaderActionbarBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_reply:
                    return ActivityReplyBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_search_keywords:
                    return ActivitySearchKeywordsBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_system_notice:
                    return ActivitySystemNoticeBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.activity_web_detail:
                    return ActivityWebDetailBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.book_detail_info:
                    return BookDetailInfoBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.book_reader_bottom:
                    return BookReaderBottomBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.book_reader_item:
                    return BookReaderItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.bookshelf_banner:
                    return BookshelfBannerBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.bookshelf_download_item:
                    return BookshelfDownloadItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.bookshelf_favorites:
                    return BookshelfFavoritesBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.bookshelf_header:
                    return BookshelfHeaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.bookshelf_item:
                    return BookshelfItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.bottom_reward:
                    return BottomRewardBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.catalogue_sticky_layout:
                    return CatalogueStickyLayoutBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.category_chapter_item:
                    return CategoryChapterItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.class_header:
                    return ClassHeaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.class_item:
                    return ClassItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.comic_inner_nav:
                    return ComicInnerNavBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.comic_third_grid_item:
                    return ComicThirdGridItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.comment_header:
                    return CommentHeaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.comment_item:
                    return CommentItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.comment_list_header:
                    return CommentListHeaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.consumption_item:
                    return ConsumptionItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.coupon_item:
                    return CouponItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.custom_error_layout:
                    return CustomErrorLayoutBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.detail_related:
                    // The only case here that calls a constructor instead of a static bind method.
                    // The single view is wrapped in a one-element array, so this path and the
                    // View-array overload below both reach the same
                    // DetailRelatedBinding(bindingComponent, View[]) constructor.
                    return new DetailRelatedBinding(bindingComponent, new View[]{view});
                case  com.cyvora.manhua.R.layout.dialog_coupon:
                    return DialogCouponBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.dialog_gift:
                    return DialogGiftBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.dialog_recharge:
                    return DialogRechargeBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.download_chapter_item:
                    return DownloadChapterItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.event_list_header:
                    return EventListHeaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.event_list_item:
                    return EventListItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.financial_item:
                    return FinancialItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_book_reader:
                    return FragmentBookReaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_bookshelf:
                    return FragmentBookshelfBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_bookshelf_sub1:
                    return FragmentBookshelfSub1Binding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_bookshelf_sub3:
                    return FragmentBookshelfSub3Binding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_catalogue:
                    return FragmentCatalogueBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_detail:
                    return FragmentDetailBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_detail_comic:
                    return FragmentDetailComicBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_financial_list:
                    return FragmentFinancialListBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_home:
                    return FragmentHomeBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_home_class:
                    return FragmentHomeClassBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_home_content:
                    return FragmentHomeContentBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_novel:
                    return FragmentNovelBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_novel_reader:
                    return FragmentNovelReaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_recommend:
                    return FragmentRecommendBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_search_result:
                    return FragmentSearchResultBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.fragment_user:
                    return FragmentUserBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.header_list:
                    return HeaderListBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.header_rank:
                    return HeaderRankBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.home_back_top:
                    return HomeBackTopBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.home_banner:
                    return HomeBannerBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.home_column:
                    return HomeColumnBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.home_grid:
                    return HomeGridBinding.bind(view, bindingComponent);
                // Worked case: R.layout.home_item gives HomeItemBinding.bind(view,
                // bindingComponent), matching the map entry "layout/home_item_0".
                case  com.cyvora.manhua.R.layout.home_item:
                    return HomeItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.home_subtitle:
                    return HomeSubtitleBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.home_title:
                    return HomeTitleBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.home_top_nav:
                    return HomeTopNavBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.home_top_nav2:
                    return HomeTopNav2Binding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.layout_floating_widget:
                    return LayoutFloatingWidgetBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.list_item:
                    return ListItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.load_more_item:
                    return LoadMoreItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.main_bottom_nav:
                    return MainBottomNavBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.net_disconnect:
                    return NetDisconnectBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.new_comment_item:
                    return NewCommentItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.new_reply_text_view:
                    return NewReplyTextViewBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.notice_item:
                    return NoticeItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.novel_bestsellers_list_item:
                    return NovelBestsellersListItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.novel_home_grid:
                    return NovelHomeGridBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.novel_list_item:
                    return NovelListItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.pick_down_item:
                    return PickDownItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.purchased_item:
                    return PurchasedItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.rank_item_best:
                    return RankItemBestBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.rank_item_head:
                    return RankItemHeadBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.rank_item_normal:
                    return RankItemNormalBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.reader_bottom_menu:
                    return ReaderBottomMenuBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.reader_seekbar_promotion:
                    return ReaderSeekbarPromotionBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.reader_text_size:
                    return ReaderTextSizeBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.reader_top_menu:
                    return ReaderTopMenuBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.reader_unlock_mask:
                    return ReaderUnlockMaskBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.reply_middle_divider:
                    return ReplyMiddleDividerBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.search_result_header:
                    return SearchResultHeaderBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.search_result_item:
                    return SearchResultItemBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.search_top:
                    return SearchTopBinding.bind(view, bindingComponent);
                case  com.cyvora.manhua.R.layout.user_linear_layout:
                    return UserLinearLayoutBinding.bind(view, bindingComponent);
                // Last case. A layout added to the tag map without a case here would get a valid
                // id from getLayoutId but a null binding from this method.
                case  com.cyvora.manhua.R.layout.weekly_hot_item:
                    return WeeklyHotItemBinding.bind(view, bindingComponent);
            }
    // Reached for any id without a case: 0 from a failed getLayoutId, an unlisted layout, or any
    // other int. Callers get null, not an exception, and must check for it.
    return null;
  }

  /**
   * Handles bindings whose root is given as several views. Only detail_related is recognised;
   * every other id returns null, even ids the single-view overload binds. The array is passed
   * as-is to the DetailRelatedBinding constructor.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // Same switch-on-constant dispatch as the single-view overload, but with one case.
    switch(layoutId) {
                // Worked case: R.layout.detail_related with an array of views gives new
                // DetailRelatedBinding(bindingComponent, view). Any other layout id skips to the
                // null return.
                case  com.cyvora.manhua.R.layout.detail_related:
                    // Whatever array the caller passes, including one of length one, goes straight
                    // to the constructor. Nothing in this method checks its length or contents.
                    return new DetailRelatedBinding(bindingComponent, view);
        }
    // Every layout id other than detail_related ends here with null, so callers must not expect a
    // multi-view binding for other layouts.
    return null;
  }

  /**
   * Turns a layout tag into an R.layout id, using 0 to mean "not found". For example,
   * "layout/search_top_0" gives R.layout.search_top, while "layout/search_top_1" or "" gives 0.
   * Because no case in getDataBinder matches 0, passing a failed result on to getDataBinder yields
   * null rather than a wrong binding.
   */
  int getLayoutId(String tag) {
    // HashMap accepts a null key, so a null tag would still give 0 without this check. The early
    // return answers without touching InnerLayoutIdLookup, so a null tag never triggers the map's
    // one-time initialisation.
    if (tag == null) {
      // 0 is the same not-found value used for unknown tags, so callers handle a null tag and an
      // unmatched tag in one way.
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs its static block and fills all 117 entries.
    // Every later call only performs the hash lookup. An unknown tag gives a null Integer here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing: returning tmpVal directly when the tag is unknown
    // would unbox null and throw NullPointerException. A found entry unboxes to its int id; a
    // missing one becomes 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps an id to its name by array index: 0 gives "_all", 1 gives "clickHandlers", and -1, 2 or
   * any other value outside 0 to length minus 1 gives null.
   */
  String convertBrIdToString(int localId) {
    // Checking both bounds before indexing keeps out-of-range ids from throwing
    // ArrayIndexOutOfBoundsException. Because && short-circuits, a negative id fails the first
    // test and is never compared with the length.
    String tmpVal = localId >= 0 && localId < InnerBrLookup.sKeys.length ? InnerBrLookup.sKeys[localId] : null;
    // Returns the element, or null for an out-of-range id, so callers must handle a null name.
    return tmpVal;
  }
}
