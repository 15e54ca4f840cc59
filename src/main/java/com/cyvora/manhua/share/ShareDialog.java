/*
 * Shows a grid of six share targets, each a ShareItem carrying a MobShareHelper platform code, and
 * reports a tap to its ShareDialogClickListener before closing itself. The constructors that take
 * a listener set the layout, fill the grid and call show, so constructing one displays it.
 * removeItem can then drop a target from the open grid.
 */
package com.cyvora.manhua.share;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvora.manhua.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {
    protected List<ShareItem> list = new ArrayList<>();
    public ShareDialogClickListener listener;
    protected ShareGridViewAdapter adapter;
    protected String tips;

    /**
     * Does not call init, so this dialog gets no layout, grid or listener and is not shown.
     */
    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShareDialog(Context context, ShareDialogClickListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        init();
    }

    public ShareDialog(Context context, ShareDialogClickListener listener, String tips) {
        // Uses the default dialog theme instead of CustomDialog.
        super(context);
        this.listener = listener;
        this.tips = tips;
        init();
    }

    private void init() {
        // The layout must be set before initGridView looks up the grid and the close button.
        setContentView(R.layout.dialog_share);
        initGridView();
        show();
    }

    /**
     * List order is grid order, which lets the position of a tap index straight back into list.
     */
    private void initGridView() {
        //初始化获得数据
        list.add(new ShareItem(R.mipmap.share_icon_pyq, R.string.wechatmoments, MobShareHelper.PLATFORM_WECHATMOMENTS));
        list.add(new ShareItem(R.mipmap.share_icon_wechat, R.string.wechat, MobShareHelper.PLATFORM_WECHAT));
        list.add(new ShareItem(R.mipmap.share_icon_qq, R.string.qq, MobShareHelper.PLATFORM_QQ));
        list.add(new ShareItem(R.mipmap.share_icon_qzone, R.string.qzone, MobShareHelper.PLATFORM_QZONE));
        list.add(new ShareItem(R.mipmap.share_icon_weibo, R.string.sinaweibo, MobShareHelper.PLATFORM_SINAWEIBO));
        list.add(new ShareItem(R.mipmap.share_icon_copy, R.string.copy_links, MobShareHelper.COPY_LINKS));


        GridView gridView = (GridView) findViewById(R.id.share_gridview);
        adapter = new ShareGridViewAdapter(getContext(), list);
        gridView.setAdapter(adapter);
        gridView.setSelector(R.drawable.dialog_item_selector);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called first and the dialog closes after it returns.
                listener.onPlatformSelected(list.get(position).platform);
                dismiss();
            }
        });

        findViewById(R.id.close).setOnClickListener(this);

    }


    /**
     * 动态删除分享功能
     *
     * @param platform
     */
    public void removeItem(int platform) {
        for (ShareItem item : list) {
            if (platform == item.platform) {
                // The break is needed because removing inside a for-each loop makes the next step
                // throw ConcurrentModificationException. Only the first item with the code is
                // removed, and an unknown code changes nothing.
                list.remove(item);
                adapter.notifyDataSetChanged();
                // 删除后不能继续遍历该列表
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (R.id.close == v.getId())
            dismiss();
    }

    public interface ShareDialogClickListener {
        void onPlatformSelected(int platform);
    }

}
