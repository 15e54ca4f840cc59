/*
 * Launch screen that gates entry to MainActivity on two runtime permissions. When both are already
 * held it waits 2.5 seconds and opens MainActivity. Otherwise it shows a non-cancelable
 * explanation dialog whose button starts an RxPermissions request; a grant opens MainActivity and
 * a refusal shows a toast and closes the app's entry screen. onDestroy cancels both the pending
 * delayed start and the permission subscription.
 */
package com.cyvora.manhua.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.util.PermissionsChecker;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SplashActivity extends BaseActivity {
    /**
     * Holds the delayed start so onDestroy can remove it with removeCallbacksAndMessages.
     */
    private Handler handler = new Handler();
    @Override
    protected void setView() {}

    static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        PermissionsChecker permissionsChecker = new PermissionsChecker(this);

        //判断是否有权限，有权限直接跳转启动页，没有权限，申请权限
        boolean perStatus = permissionsChecker.lacksPermissions(PERMISSIONS);
        // lacksPermissions is true when any listed permission is missing, which routes to the
        // dialog instead of the timed entry.
        if(perStatus){
            showPermissionTip();
        }else{
            delayEnterMain();
        }
    }

    /** 延迟2.5秒 正常进入主页*/
    private void delayEnterMain(){
        // 2500 ms delay; the splash finishes itself after starting MainActivity so back does not
        // return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.start(activity);
                activity.finish();
            }
        },2500);
    }

    private Disposable disposable;
    private void requestPermission(){
        //请求权限
        disposable = new RxPermissions(activity).request(PERMISSIONS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if(!aBoolean){//拒绝权限
                    App.getApp().showToast("也可以到 设置-应用授权管理-奇热漫画 打开权限哦",Toast.LENGTH_LONG);
                    //退出App
                    activity.finish();
                }else{
                    //获取到权限，跳转到MainActivity
                    MainActivity.start(activity);
                    activity.finish();
                }
            }
        });
    }

    /** 权限申请弹窗提示*/
    private void showPermissionTip(){
        // setCancelable(false) leaves the button as the only way forward, so the request always
        // follows the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("奇热漫画需要获取(存储空间)和(设备信息)权限，以保证漫画正常缓存下载以及您的账号安全")
                .setCancelable(false)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //去请求权限
                        requestPermission();
                    }
                }).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the callback from starting MainActivity after this screen is destroyed,
        // and the next line does the same for the delayed start.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onError(String message) {
    }
}
