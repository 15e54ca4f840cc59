/*
 * Bottom sheet that lets the user pick chapters for download in groups. The caller passes the full
 * chapter list with setList, and show builds a four-column grid of batches from it. Tapping a
 * batch flips its selection, copies that flag onto each of its chapters, recounts the selected and
 * paid chapters into the tip line, and notifies the listener. The download button forwards to the
 * listener's onConfirm, and every button press ends by dismissing the sheet.
 */
package com.cyvora.manhua.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.PickBatchDownChapterAdapter;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ChapterBatch;
import com.cyvora.manhua.view.GridSpacingItemDecoration;

import java.util.List;

public class ChapterBatchChooseDialog extends BottomSheetDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private PickBatchDownChapterAdapter pickBatchDownChapterAdapter;
    /**
     * Full chapter list. collectChapter counts selections over this list, so a batch toggle shows
     * in the count only where the batch holds these same Chapter objects.
     */
    private List<Chapter> list;
    private OnButtonClickListener onButtonClickListener;
    private TextView tvTips;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public ChapterBatchChooseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        setContentView(R.layout.chapter_batch_choose);
        initView();
        super.show();
    }

    public void setList(List<Chapter> allList) {
        this.list = allList;
    }

    private void initView() {
        // With a null or empty list nothing is wired up: tvTips and the adapter stay null and the
        // buttons get no listeners.
        if (list == null || list.isEmpty()) {
            return;
        }

        tvTips = (TextView) findViewById(R.id.choose_tip);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_down).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                4, getContext().getResources().getDimensionPixelSize(R.dimen.padding_middle), true));

        recyclerView.setHasFixedSize(true);
        // A zero change duration makes the notifyItemChanged below redraw the tapped cell at once
        // instead of cross-fading it.
        recyclerView.getItemAnimator().setChangeDuration(0);

        pickBatchDownChapterAdapter = new PickBatchDownChapterAdapter(list, new PickBatchDownChapterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                ChapterBatch chapterBatch = pickBatchDownChapterAdapter.getChapterBatches().get(pos);
                chapterBatch.isSelected = !chapterBatch.isSelected;
                pickBatchDownChapterAdapter.notifyItemChanged(pos);

                // Selection is pushed down to each chapter so collectChapter and the caller can
                // read it per chapter.
                for (Chapter chapter : chapterBatch.getChapters()) {
                    chapter.isSelected = chapterBatch.isSelected;
                }
                collectChapter();
                onButtonClickListener.onBatchItemClick();
            }
        });
        recyclerView.setAdapter(pickBatchDownChapterAdapter);
    }

    /**
     * Tallies over list, and a selected chapter counts as paid when its buy state is 1. For
     * example, 12 selected with 3 in state 1 gives a tip of 12 chapters, including 3 paid ones.
     */
    private void collectChapter() {
        int selectCount = 0;
        int lockedCount = 0;
        for (Chapter chapter : list) {
            if (chapter.isSelected) {
                selectCount++;
                if (chapter.getChapterBuyState() == 1) {
                    lockedCount++;
                }
            }
        }
        tvTips.setText("您已选" + selectCount + "话, 包括" + lockedCount + "话收费章节");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_down:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onConfirm();
                }
                break;
        }
        // Reached for cancel, bt_cancel and bt_down alike, so the sheet closes whichever is
        // pressed.
        dismiss();
    }

    public interface OnButtonClickListener {
        void onConfirm();

        void onBatchItemClick();
    }
}
