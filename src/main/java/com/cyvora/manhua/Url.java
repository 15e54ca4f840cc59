/*
 * Builds every server endpoint URL the app calls as a public static string, each computed once
 * when the class is first loaded. The base host comes from the manhua.server system property when
 * it is set, and otherwise from a built-in API host. Most endpoints hang off the /v1, /v2 or /v3
 * prefix of that host. Callers read a field such as Url.index and pass it to their request code.
 * Because the strings are concatenated at class load, setting the property after that has no
 * effect on endpoints already built.
 */
package com.cyvora.manhua;

public class Url {
    /** The setting manhua.server (a system property) points the app at another server, such as the stand-in. */
    private static String server = System.getProperty("manhua.server");
    /**
     * Static fields initialise in textual order, so server must be declared above this line.
     * Referring to it by simple name before its declaration would be an illegal forward reference;
     * the same holds for the prefixes below, which need domain.
     */
    private static String domain = server != null ? server : "https://api.readerapp.example";
    /**
     * The v1 prefix is used only by the coin, rewards, end-chapter, pressing, purchased-list and
     * author-list endpoints further down; most endpoints use v2.
     */
    private static String v1 = domain + "/v1";
    /**
     * v2 and v3 are built the same way, domain plus a version segment. Pointing manhua.server at
     * another host therefore moves all three API versions together.
     */
    private static String v2 = domain + "/v2";
    private static String v3 = domain + "/v3";

    /**
     * Every field in this block sits under v3. For example, with manhua.server set to S,
     * modules_index becomes S + "/v3/modules/index", and without the property it is the built-in
     * host plus the same path.
     */
    public static String modules_index = v3 + "/modules/index";
    public static String index = v3 + "/index"; // 首页瀑布流
    public static String v3_rank_top = v3 + "/rank/top";
    public static String v3_modules_list_more = v3 + "/modules/list_more";
    public static String v3_modules_recommend = v3 + "/modules/recommend";
    public static String v3_modules_recomm_list = v3 + "/modules/recomm_list";
    public static String v3_index_search_book = v3 + "/index/search_book";

    /**
     * From here to the end, fields use the v2 prefix except upload_img, my_coin, the v1 group from
     * rewards_gift to author_book_list, and the two fixed web pages.
     */
    public static String index_list_get = v2 + "/index/list_get"; // 首页
    public static String novel_index = v2 + "/novel/index";
    public static String novel_detail = v2 + "/novel/detail"; //详情 (小说)
    public static String novel_rand = v2 + "/novel/rand_info_get";
    public static String guess_you_like = v2 + "/novel/guess_you_like"; // 猜你喜欢（小说详情）
    public static String novel_comment_add = v2 + "/novelcomment/add"; // 小说评论 添加评论
    public static String novel_comment_reply_list_get = v2 + "/novelcomment/reply_list_get";
    public static String novel_comment_list = v2 + "/novelcomment/list_get";
    public static String novel_info = v2 + "/novel/info";
    public static String novel_chapter_detail = v2 + "/novelchapter/detail";
    public static String novel_list = v2 + "/novelchapter/list_get_all"; // 小说目录
    public static String novel_class_list = v2 + "/novel/list_get"; // 小说分类列表
    public static String detail = v2 + "/book/detail";// 详情
    public static String rand_info = v2 + "/book/rand_info_get";
    public static String cate = v2 + "/book/cate"; // 分类
    public static String novel_cate = v2 + "/novel/cate"; // 分类
    public static String list_get = v2 + "/book/list_get"; //漫画列表
    public static String rank_top = v2 + "/rank/novel_top"; //排行
    public static String comment_list = v2 + "/comment/list_get"; //获取评论列表
    public static String comment_reply_list = v2 + "/comment/reply_list_get"; //获取回复列表
    public static String comment_info = v2 + "/comment/info"; // 获取评论详情
    public static String comment_add = v2 + "/comment/add"; // 添加评论
    public static String comment_like = v2 + "/comment/like"; // 提交点赞数据
    public static String novel_comment_like = v2 + "/novelcomment/like"; //小说评论提交点赞数据
    public static String book_info = v2 + "/book/info"; // 漫画信息
    public static String qq_login = v2 + "/user/qq_login"; // qq登录
    public static String weixin_login = v2 + "/user/weixin_login"; // 微信登录
    public static String mobile_login = v2 + "/user/mobile_login"; // 手机号登录
    public static String mobile_msg_code = v2 + "/user/mobile_msg_code"; // 获取验证码
    public static String chapter_list = v2 + "/chapter/list_get_all"; // 漫画目录
    public static String chapter_detail = v2 + "/chapter/detail"; // 漫画正文
    public static String chapter_like = v2 + "/chapter/like"; //阅读页点赞按钮事件
    public static String my_index = v2 + "/my/index"; // 个人信息
    public static String my_edit_info = v2 + "/my/edit_info"; // 编辑个人信息
    public static String my_setting_auto_pay = v2 + "/my/setting_auto_pay"; // 自动解锁付费
    public static String my_feedback_submit = v2 + "/my/feedback_submit"; // 提交意见反馈
    /**
     * Image uploads do not use domain. The manhua.server override still replaces the host, but
     * without it the URL falls back to its own upload host and carries no version prefix. The
     * query string is already part of the value, so any further parameter must be appended with &
     * rather than ?; with the override S the result is S + "/pass/upload_img?imageTag=headimg".
     */
    public static String upload_img = (server != null ? server : "http://up.readerapp.example") + "/pass/upload_img?imageTag=headimg"; //图片上传接口
    public static String novelcomment_feedback_add = v2 + "/novelcomment/feedback_add"; //小说评论投诉
    public static String my_fresh_me = v2 + "/my/fresh_me"; //付费弹窗，解锁成功立即更新余额信息
    public static String chapter_buy = v2 + "/chapter/buy"; //漫画阅读页购买章节
    public static String novelchapter_buy = v2 + "/novelchapter/buy"; //小说阅读页购买章节
    public static String tradecreate_wxpay = v2 + "/tradecreate/wxpay"; //微信支付生成订单，获取预支付交易会话信息接口
    public static String tradecreate_alipay = v2 + "/tradecreate/alipay"; //阿里支付生成订单，获取预支付交易会话信息接口
    public static String verify_wxpay = v2 + "/tradeverify/wxpay"; //微信支付充值
    public static String verify_alipay = v2 + "/tradeverify/alipay"; //支付充值
    public static String my_user_shelf_add = v2 + "/bookshelf/user_shelf_add"; //收藏漫画成功后提交的数据
    public static String my_user_shelf_delete = v2 + "/bookshelf/user_shelf_delete"; //删除收藏的数据
    public static String my_user_read_delete = v2 + "/bookshelf/user_read_delete"; //把读过的小说从服务器上删除
    public static String my_sync_read = v2 + "/bookshelf/sync_read"; //同步多本读过的小说到服务器
    public static String my_user_shelf_list_get = v2 + "/bookshelf/user_shelf_list_get"; //得到用户收藏小说列表
    public static String my_user_read_list_get = v2 + "/bookshelf/user_read_list_get"; //获取读过的小说列表
    public static String chapter_buy_total = v2 + "/chapter/buy_total";
    public static String chapter_buy_batch = v2 + "/chapter/buy_batch";
    public static String chapter_detail_batch = v2 + "/chapter/detail_batch";
    /**
     * Uses the v1 prefix rather than v2, unlike the account endpoints around it.
     */
    public static String my_coin = v1 + "/my/coin";
    public static String book_hot_words = v2 + "/book/hot_words_get"; // 获取热词
    public static String book_search_list_get = v2 + "/book/search_list_get"; // 通过搜索条件获取漫画列表
    public static String book_week_hot = v2 + "/book/week_hot"; // 本周热门漫画
    public static String novel_hot_words = v2 + "/novel/hot_words_get"; // 小说热词
    public static String novel_search_list_get = v2 + "/novel/search_list_get"; // 通过搜索条件获取小说列表
    public static String novel_week_hot = v2 + "/novel/week_hot"; // 本周热门小说
    public static String comment_report = v2 + "/comment/report_add"; // 举报评论
    public static String novel_comment_report = v2 + "/novelcomment/report_add"; // 小说评论举报
    /**
     * This field and the following ones down to author_book_list are all built on v1.
     */
    public static String rewards_gift = v1 + "/rewards/gift"; // 打赏
    public static String rewards_add = v1 + "/rewards/add"; // 打赏
    public static String rewards_my_rank = v1 + "/rewards/my_rank"; // 我的打赏记录排名
    public static String book_end_chapter = v1 + "/book/end_chapter";
    public static String book_pressing = v1 + "/book/pressing"; //书籍催更
    public static String buy_book_list = v1 + "/my/buy_book_list_get"; //得到用户购买的漫画列表数据
    public static String author_book_list = v1 + "/book/author_book_list"; //同一作者漫画列表
    public static String book_book_list = v2 + "/book/book_list"; //搜索指定漫画名称相关的漫画列表
    public static String novel_novel_list = v2 + "/novel/novel_list"; //搜索指定小说名称相关的小说列表

    /**
     * An absolute web page address: manhua.server does not redirect it, so it keeps the built-in
     * web host even when the API points elsewhere.
     */
    public static String page_help = "https://m.readerapp.example/my/kefu"; // h5
    public static String account_index = v2 + "/account/index"; // 我的账户点数 coin bdc 等
    public static String income_list = v2 + "/account/income_list_get"; // 点数收支记录
    public static String recharge_list_get = v2 + "/account/recharge_list_get"; // 充值列表
    public static String award_list_get = v2 + "/account/award_list_get"; // bdc兑换列表
    public static String coupon_list_get = v2 + "/coupon/list_get"; // 优惠券列表
    public static String message_event_list = v2 + "/message/event_list_get";
    public static String message_sync_read = v2 + "/message/sync_read";
    public static String message_notice_list = v2 + "/message/notice_list_get";
    public static String message_reply_list_get = v2 + "/message/reply_list_get";
    public static String message_reply_get = v2 + "/message/reply_get";
    public static String update = v2 + "/wow/config"; //更新信息
    public static String stat_install = v2+"/report/stat_install"; //安装上报接口
    public static String rank_wares = v2+"/rank/wares"; //获取可兑换点数列表
    public static String my_coupon = v2+"/coupon/my_gcoupon"; //获取优惠券列表
    public static String shelf_recomm = v2+"/bookshelf/shelf_recomm"; //今日推荐
    public static String sign_in = v2+"/sign/sign_in"; //签到
    /**
     * Like page_help this is a fixed web address that ignores the manhua.server override.
     */
    public static String test_js_bridge = "https://m.readerapp.example/lab/index"; //测试 js bridge
    public static String advertise = v2+"/rank/advertise";

}
