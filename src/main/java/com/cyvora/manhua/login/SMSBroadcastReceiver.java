/*
 * While registered, listens for incoming SMS and logs the first run of four to six digits found in
 * each message body. registerReceiver and unregisterReceiver pair up through the registered flag,
 * so repeated calls to either one are ignored.
 */
package com.cyvora.manhua.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机登录框显示期间监听收到的短信，找出其中的验证码。需要 RECEIVE_SMS 权限才会收到。
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * Matches four to six digits with no digit on either side; in "code 123456, 5 min" it matches
     * 123456, while a seven-digit number matches nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    /**
     * Prevents registering twice and unregistering a receiver that was never registered, which
     * would throw IllegalArgumentException.
     */
    private boolean registered;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each message part is searched on its own, and only the first match in each part is
        // logged.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            Matcher matcher = CODE.matcher(message.getMessageBody());
            if (matcher.find()) {
                Logger.d("短信验证码: " + matcher.group());
            }
        }
    }

    /**
     * 注册广播
     */
    public void registerReceiver(Context context) {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
            registered = true;
        }
    }

    /**
     * 注销广播，未注册时不做任何事
     */
    public void unregisterReceiver(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
}
