/*
 * Carries a share result within the app process through LocalBroadcastManager. MobShareHelper's
 * result callbacks call sendBroadcast with a platform code and a success flag, and a screen that
 * called registerReceiver with a callback receives them. Each registration is one-shot, because
 * onReceive unregisters the receiver right after delivering a result.
 */
package com.cyvora.manhua.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;

public class ShareBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_SHARE = "com.cyvora.manhua.action.SHARE";
    public static final String KEY_SHARE_ITEM = "item";//item:分享的平台类型
    public static final String KEY_SHARE_IS_SUCCESSFUL = "successful";
    private ShareCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_SHARE)){
            // Defaults to -1 when the extra is missing; MobShareHelper sends 0 for platforms that
            // stringToInt does not map.
            int item = intent.getIntExtra(KEY_SHARE_ITEM,-1);
            boolean isSuccess = intent.getBooleanExtra(KEY_SHARE_IS_SUCCESSFUL,false);
            // Needs registerReceiver to have run so that callback is set. Because the receiver
            // unregisters next, a second share needs a new registration.
            callback.onShareResult(item,isSuccess);
            unregisterReceiver(context);
            Logger.d("ShareBroadcastReceiver 是否分享成功 " + isSuccess);
        }
    }

    public static void sendBroadcast(Context context,int item, boolean isSuccessful) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra(KEY_SHARE_ITEM,item);
        intent.putExtra(KEY_SHARE_IS_SUCCESSFUL,isSuccessful);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void registerReceiver(Context context,ShareCallback shareCallback){
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHARE);
        LocalBroadcastManager.getInstance(context).registerReceiver(this,filter);
        this.callback = shareCallback;
        Logger.e("注册分享监听");
    }

    public void unregisterReceiver(Context context){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        Logger.e("解除分享监听");
    }

    public interface ShareCallback{
        void onShareResult(int item,boolean isSuccessful);
    }
}
