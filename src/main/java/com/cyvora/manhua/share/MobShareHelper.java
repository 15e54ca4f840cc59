/*
 * Turns share requests into ShareSDK calls for WeChat friends, WeChat Moments, QQ, Qzone and Sina
 * Weibo, and also copies text to the clipboard. It keeps one ShareInfo slot for each target. A
 * screen fills the slots through the setters and then calls showDialog, which builds a ShareDialog
 * that shows itself. A grid tap comes back through onPlatformSelected, which passes a null info to
 * shareTo so each share method uses its stored slot. When this object is its own
 * PlatformActionListener, results arrive in onComplete, onError or onCancel, which show a toast
 * and broadcast a platform code through ShareBroadcastReceiver.
 */
package com.cyvora.manhua.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.util.AppHelper;
import com.cyvora.manhua.util.DialogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The platform codes 1 to 6 declared below are the same values that ShareDialog puts on its grid
 * items and that shareTo switches on. stringToInt turns a ShareSDK platform name back into one of
 * them for the result broadcast.
 */
public class MobShareHelper implements ShareDialog.ShareDialogClickListener, PlatformActionListener {
    /**
     * 微信PRC IWXAPI
     */
    public IWXAPI api;

    /** 微信分享到朋友圈 */
    public static final int PLATFORM_WECHATMOMENTS = 1;
    /** 微信分享到微信好友 */
    public static final int PLATFORM_WECHAT = 2;
    /** 分享到QQ*/
    public static final int PLATFORM_QQ = 3;
    /** 分享到QQ空间 */
    public static final int PLATFORM_QZONE = 4;
    /** 分享到新浪微博*/
    public static final int PLATFORM_SINAWEIBO = 5;
    /** 复制链接*/
    public static final int COPY_LINKS = 6;

    //各个平台分享出去的具体地址链接
    private ShareInfo wxMomentsShareInfo;//微信朋友圈
    /**
     * Every showDialog overload needs this slot and wxMomentsShareInfo set before it opens the
     * dialog. shareToQQ also fills this slot from the first non-null info it gets, and copyLinks
     * falls back to its page URL.
     */
    private ShareInfo qqShareInfo;//qq
    private ShareInfo wxFriendShareInfo;//微信好友
    private ShareInfo weiboShareInfo;//微博
    private ShareInfo qzonShareInfo;//qzone
    /**
     * Read only by copyLinks when no text is passed; its title and page URL are joined with no
     * separator.
     */
    private ShareInfo copyShareInfo;//复制链接

    private Context context;
    /**
     * Gets the ShareSDK result of every share call. When it is this object, the callbacks below
     * show a toast and broadcast; when it is the caller's listener, no broadcast goes out from
     * here.
     */
    private PlatformActionListener actionListener;
    /**
     * The dialog built by the most recent showDialog; destroy, release and deleteItem do nothing
     * while it is null.
     */
    private ShareDialog dialog;
    /**
     * While empty, showDialog(TYPE) uses the two-argument ShareDialog; any other text selects the
     * constructor that takes tips.
     */
    private String tips = "";
    private TYPE type = TYPE.NORMAL;
    /**
     * Told which grid item was tapped, after the share for that item has been started.
     */
    private ShareGridCheckedListener checkedListener;

    /**
     * Leaves context and actionListener null, yet the dialog, copy and prompt paths all read
     * context.
     */
    public MobShareHelper() {
    }

    /**
     * Makes this object its own result listener, so finished shares show a toast and reach
     * ShareBroadcastReceiver.
     */
    public MobShareHelper(Context context) {
        this.context = context;
        this.actionListener = this;
    }

    /**
     * @param context
     * @param actionListener 规则如果外部想接收回调，就传递自己内部接收回调的类进来actionListener
     *                       否则不想接收，将this传递进来，表示自己接收
     */
    public MobShareHelper(Context context, PlatformActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    public void destroy() {
        // Dismisses only a dialog that is still showing; release makes the same check.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Needs the Moments and QQ slots, like the other overloads. ShareDialog shows itself in its
     * constructor, so creating it here is what opens it. With tips empty the dialog gets the
     * CustomDialog style; otherwise it gets the default dialog theme plus the tips text.
     */
    public void showDialog(TYPE type) {
        this.type = type;
        if (wxMomentsShareInfo != null && qqShareInfo != null) {//在执行分享操作时，需要加载出来分享的内容，如果没加载完成需要提示
            if(tips.isEmpty()){
                dialog = new ShareDialog(this.context, this);
            }else{
                dialog = new ShareDialog(this.context, this,tips);
            }
        } else {
            App.getApp().showToast("数据还未加载完");
        }
    }

    /**
     * Always builds the two-argument dialog and ignores any tips set through setTips.
     */
    public void showDialog() {
        if (wxMomentsShareInfo != null && qqShareInfo != null) {//在执行分享操作时，需要加载出来分享的内容，如果没加载完成需要提示
            dialog = new ShareDialog(this.context, this);
        } else {
            App.getApp().showToast("数据还未加载完");
        }
    }

    /**
     * Passes the given tips straight to the dialog without storing them in the tips field.
     */
    public void showDialog(String tips) {
        if (wxMomentsShareInfo != null && qqShareInfo != null) {//在执行分享操作时，需要加载出来分享的内容，如果没加载完成需要提示
            dialog = new ShareDialog(this.context, this, tips);
        } else {
            App.getApp().showToast("数据还未加载完");
        }
    }

    /**
     * 动态删除分享功能
     *
     * @param platform
     */
    public void deleteItem(int platform) {
        // Only edits the dialog that already exists, so call it after showDialog. Each later
        // showDialog builds a new dialog with all six items again.
        if (dialog != null) {
            dialog.removeItem(platform);
        }
    }


    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void setWxMomentsShareInfo(ShareInfo wxMomentsShareInfo) {
        this.wxMomentsShareInfo = wxMomentsShareInfo;
    }

    public void setQQShareInfo(ShareInfo qqShareInfo) {
        this.qqShareInfo = qqShareInfo;
    }

    public void setWxFriendShareInfo(ShareInfo wxFriendShareInfo) {
        this.wxFriendShareInfo = wxFriendShareInfo;
    }

    public void setWeiboShareInfo(ShareInfo weiboShareInfo) {
        this.weiboShareInfo = weiboShareInfo;
    }

    public void setQzonShareInfo(ShareInfo qzonShareInfo) {
        this.qzonShareInfo = qzonShareInfo;
    }

    public void setShareGridCheckedListener(ShareGridCheckedListener shareGridCheckedListener){
        this.checkedListener = shareGridCheckedListener;
    }

    public void setCopyShareInfo(ShareInfo copyShareInfo) {
        this.copyShareInfo = copyShareInfo;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * A non-null info supplies the text, page URL, title and image, and is cached as the Moments
     * slot if that slot is empty. With null, the stored slot is used instead, and its content is
     * not set as the text.
     */
    public void shareToWeChatMoment(ShareInfo info) {
        Logger.d("shareToWeChatMoment......");
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (info != null) {
            sp.setText(info.getContent());
            sp.setUrl(info.getUrlPage());
            sp.setTitle(info.getTitle());
            sp.setImageUrl(info.getUrlImage());
            if (wxMomentsShareInfo == null) wxMomentsShareInfo = info;
        } else {
            if (wxMomentsShareInfo == null) {
                App.getApp().showToast("微信朋友圈分享信息未设置");
                return;
            }

            sp.setUrl(wxMomentsShareInfo.getUrlPage());
            sp.setTitle(wxMomentsShareInfo.getTitle());
            sp.setImageUrl(wxMomentsShareInfo.getUrlImage());
        }
        // Checks that the WeChat app is installed before calling ShareSDK; the waiting toast
        // appears only after the share has been handed over.
        if (wechatIsValid()) {
            Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            wechatMoments.setPlatformActionListener(actionListener);// 设置分享事件回调
            wechatMoments.share(sp);// 执行分享
            prompt();
        } else {
            DialogUtil.showTipDialog(context, "提示", "该操作需要安装微信");
        }
    }

    /**
     * Same flow as the Moments share, except that an explicit info is not cached, so later grid
     * taps still need setWxFriendShareInfo.
     */
    public void shareToWechat(ShareInfo info) {
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (info != null) {
            sp.setTitle(info.getTitle());
            sp.setText(info.getContent());
            sp.setUrl(info.getUrlPage());
            sp.setImageUrl(info.getUrlImage());
        } else {
            if (wxFriendShareInfo == null) {
                App.getApp().showToast("微信好友分享信息未设置");
                return;
            }
            sp.setTitle(wxFriendShareInfo.getTitle());
            sp.setText(wxFriendShareInfo.getContent());
            sp.setUrl(wxFriendShareInfo.getUrlPage());
            sp.setImageUrl(wxFriendShareInfo.getUrlImage());
        }

        if (wechatIsValid()) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(actionListener);// 设置分享事件回调
            wechat.share(sp);// 执行分享
            prompt();
        } else {
            DialogUtil.showTipDialog(context, "提示", "该操作需要安装微信");
        }
    }

    /**
     * Shares a local image file as an image message instead of a web page; no title, text or link
     * is set.
     */
    public void shareToWechat(String imagePath) {
        Logger.d("shareToWechat......");
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imagePath);
        if (wechatIsValid()) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(actionListener);// 设置分享事件回调
            wechat.share(sp);// 执行分享
            prompt();
        } else {
            DialogUtil.showTipDialog(context, "提示", "该操作需要安装微信");
        }
    }


    /**
     * Asks the WeChat API object held by App whether the WeChat client is installed; each WeChat
     * share checks this first.
     */
    public boolean wechatIsValid() {
        return App.getApp().wxapi.isWXAppInstalled();
    }

    /**
     * Unlike the WeChat paths, this hands the share to ShareSDK without an install check. The page
     * URL serves both as the title link and as the site URL.
     */
    public void shareToQQ(ShareInfo info) {
        Logger.d("shareToQQ......");
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        if (info != null) {
            sp.setTitle(info.getTitle());
            sp.setTitleUrl(info.getUrlPage()); // 标题的超链接
            sp.setImageUrl(info.getUrlImage());
            // Spaces in the content become tabs, so "read now" is sent with a tab between the two
            // words; the stored-slot branch does the same.
            sp.setText(info.getContent().replaceAll(" ", "\t"));
            sp.setSiteUrl(info.getUrlPage());
            if (qqShareInfo == null) qqShareInfo = info;
        } else {
            if (qqShareInfo == null) {
                App.getApp().showToast("QQ分享信息未设置");
                return;
            }
            sp.setTitle(qqShareInfo.getTitle());
            sp.setTitleUrl(qqShareInfo.getUrlPage()); // 标题的超链接
            sp.setImageUrl(qqShareInfo.getUrlImage());
            sp.setText(qqShareInfo.getContent().replaceAll(" ", "\t"));
            sp.setSiteUrl(qqShareInfo.getUrlPage());
        }

        // The app name from resources is sent as the site name in both branches.
        sp.setSite(context.getString(R.string.app_name));
        cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(QQ.NAME);

        qq.setPlatformActionListener(actionListener);// 设置分享事件回调
        qq.share(sp);// 执行分享
        prompt();
    }

    /**
     * Sets the same fields as the QQ share but leaves the content unchanged, and caches an
     * explicit info into the Qzone slot when that slot is empty.
     */
    public void shareToQzone(ShareInfo info) {
        Logger.d("shareqqzone......");
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        if (info != null) {
            sp.setTitle(info.getTitle());
            sp.setTitleUrl(info.getUrlPage()); // 标题的超链接
            sp.setImageUrl(info.getUrlImage());
            sp.setText(info.getContent());
            sp.setSiteUrl(info.getUrlPage());
            if (qzonShareInfo == null) qzonShareInfo = info;
        } else {
            if (qzonShareInfo == null) {
                App.getApp().showToast("Qzone分享信息未设置");
                return;
            }
            sp.setTitle(qzonShareInfo.getTitle());
            sp.setTitleUrl(qzonShareInfo.getUrlPage()); // 标题的超链接
            sp.setImageUrl(qzonShareInfo.getUrlImage());
            sp.setText(qzonShareInfo.getContent());
            sp.setSiteUrl(qzonShareInfo.getUrlPage());
        }

        sp.setSite(context.getString(R.string.app_name));
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(actionListener);// 设置分享事件回调
        qzone.share(sp);// 执行分享
        prompt();
    }

    /**
     * The post text depends on the branch. An explicit info with title T, content C and page URL U
     * gives the text TCU with no separators. The stored slot gives TU and sets no title. An
     * explicit info is not cached into the Weibo slot.
     */
    public void shareToWeibo(ShareInfo info) {
        Logger.d("shareweibo......");
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        if (info != null) {
            sp.setTitle(info.getTitle());
            sp.setImageUrl(info.getUrlImage());
            sp.setText(info.getTitle() + info.getContent() + info.getUrlPage());
            sp.setUrl(info.getUrlPage());
        } else {
            if (weiboShareInfo == null) {
                App.getApp().showToast("微博分享信息未设置");
                return;
            }
            sp.setImageUrl(weiboShareInfo.getUrlImage());
            sp.setText(weiboShareInfo.getTitle() + weiboShareInfo.getUrlPage());
            sp.setUrl(weiboShareInfo.getUrlPage());
        }

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.SSOSetting(true); //设置为网页授权
        weibo.setPlatformActionListener(actionListener);// 设置分享事件回调
        weibo.share(sp);// 执行分享
        prompt();
    }

    /**
     * Copies the given text and shows the default confirmation toast; a null argument copies from
     * the stored slots instead.
     */
    public void copyLinks(String copyedLinks) {
        copyLinks(copyedLinks, "内容已经复制到剪贴板");
    }

    /**
     * @param copyedLinks 如果不传默认采用设置copyShareInfo内容
     */
    public void copyLinks(String copyedLinks, String prompt) {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // With null text, copyShareInfo is used if set: a title T and page URL U copy as TU.
        // Otherwise only the QQ slot's page URL is copied.
        if (copyedLinks == null) {
            if (copyShareInfo != null) {
                clipboard.setText(copyShareInfo.getTitle() + copyShareInfo.getUrlPage());
            } else {
                clipboard.setText(qqShareInfo.getUrlPage());
            }
        } else {
            clipboard.setText(copyedLinks);
        }
        AppHelper.toast(context, prompt, Toast.LENGTH_SHORT);

    }

    /**
     * 显示次提示：正在分享中，请稍候。
     */
    private void prompt() {
        AppHelper.toast(context, "正在分享中，请稍候", Toast.LENGTH_SHORT);
    }

    /**
     * The null info makes the share method use its stored slot. The checked listener hears about
     * the tap only after that share call returns.
     */
    @Override
    public void onPlatformSelected(int platform) {
        shareTo(platform, null);
        if(checkedListener != null){
            checkedListener.onChecked(platform);
        }
    }



    /**
     * 根据platform的不同进行不同的分享操作
     *
     * @param platform
     * @param info
     */
    public void shareTo(int platform, ShareInfo info) {
        // Codes outside 1 to 6 match no case and do nothing; COPY_LINKS ignores info and always
        // copies from the stored slots.
        switch (platform) {
            case PLATFORM_WECHATMOMENTS:
                shareToWeChatMoment(info);
                break;

            case PLATFORM_WECHAT:
                shareToWechat(info);
                break;

            case PLATFORM_QQ:
                shareToQQ(info);
                break;

            case PLATFORM_QZONE:
                shareToQzone(info);
                break;

            case PLATFORM_SINAWEIBO:
                shareToWeibo(info);
                break;

            case COPY_LINKS:
                copyLinks(null);
                break;
        }
    }

    /**
     * ShareSDK calls this only when this object is the action listener; the result is broadcast as
     * a success, with the code from stringToInt.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {

        Logger.d("已经分享到" + platform.getName() + data.toString());
        String prompt = "分享成功";
        App.getApp().showToast(prompt);
        ShareBroadcastReceiver.sendBroadcast(context,stringToInt(platform.getName()) ,true);
    }

    /**
     * Logs the message and stack trace, then broadcasts the same platform code as a failure.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Logger.d("分享失败" + platform.getName() + " " + throwable.getMessage());
        throwable.printStackTrace();
        String prompt = "分享失败";
        App.getApp().showToast(prompt);
        ShareBroadcastReceiver.sendBroadcast(context,stringToInt(platform.getName()) ,false);
    }

    /**
     * A cancel is broadcast exactly like a failure, so a receiver cannot tell the two apart from
     * the intent.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        String prompt = "分享已取消";
        App.getApp().showToast(prompt);
        ShareBroadcastReceiver.sendBroadcast(context,stringToInt(platform.getName()) ,false);
    }

    /**
     * Maps a ShareSDK action constant to its name for logging; any other value gives UNKNOWN.
     */
    public static String actionToString(int action) {
        switch (action) {
            case Platform.ACTION_AUTHORIZING:
                return "ACTION_AUTHORIZING";
            case Platform.ACTION_FOLLOWING_USER:
                return "ACTION_FOLLOWING_USER";
            case Platform.ACTION_GETTING_FRIEND_LIST:
                return "ACTION_GETTING_FRIEND_LIST";
            case Platform.ACTION_SENDING_DIRECT_MESSAGE:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case Platform.ACTION_SHARE:
                return "ACTION_SHARE";
            case Platform.ACTION_TIMELINE:
                return "ACTION_TIMELINE";
            case Platform.ACTION_USER_INFOR:
                return "ACTION_USER_INFOR";
            default:
                return "UNKNOWN";
        }

    }

    /**
     * 多张图片分享到微信朋友圈
     *
     * @param context
     * @param content 分享的内容
     * @param images  图片文件
     * @return
     */
    public static boolean shareMultipleToMoments(Context context, String content, List<File> images) {
        // Opens the WeChat Moments share screen directly by component name, bypassing ShareSDK.
        // The caption travels in the Kdescription extra, and each file becomes a file Uri in
        // EXTRA_STREAM.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra("Kdescription", content);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (File f : images) {
            imageUris.add(Uri.fromFile(f));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        // Returns true once the activity starts, and false when no matching activity exists.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // 判断是否安装了微信客户端
        }
        return false;
    }

    /**
     * @param context
     * @param content 分享的内容
     */
    private static void shareTextToWechat(Context context, String content) {
        // Sends plain text to the WeChat share screen by component name; an
        // ActivityNotFoundException is not caught here, so it reaches the caller.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain"); // 纯文本
        i.putExtra(Intent.EXTRA_TEXT, content);
        i.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        context.startActivity(i);
    }

    public enum TYPE{
        NORMAL,
        INVITE

    }
    /**
     * Only the Weibo, Qzone and QQ names map to their codes; the two WeChat platforms and any
     * other name give 0, so their broadcasts carry item 0.
     */
    private int stringToInt(String name){
        int platform;
        if(name.equals(SinaWeibo.NAME)){
            platform = PLATFORM_SINAWEIBO;
        }else if(name.equals(QZone.NAME)){
            platform = PLATFORM_QZONE;
        }else if(name.equals(QQ.NAME)){
            platform = PLATFORM_QQ;
        }else{
            platform = 0 ;
        }
        return platform;
    }

    public interface ShareGridCheckedListener{
        void onChecked(int platform);
    }

}
