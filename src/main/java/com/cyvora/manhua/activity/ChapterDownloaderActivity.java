/*
 * Manages one book's queued and downloaded chapters. It lists them, starts or pauses them all,
 * reverses the list order, and deletes chosen chapters in an edit mode. The book arrives as the
 * "book" extra, or after recreation from the saved state under the same key, and goes to
 * ChapterDownloadPresenter, which holds the list and its adapter. Start-all and pause-all write a
 * status to each stored chapter record through DBManager, then pass the same code to PicDownloader
 * and the presenter. The download-all button keeps its next action in a view tag, and the action
 * bar and bottom bar switchers flip together between normal and edit panels.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityChapterDownloaderBinding;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.PicDownloader;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.presenter.ChapterDownloadPresenter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChapterDownloaderActivity extends BaseActivity implements View.OnClickListener {
  private ChapterDownloadPresenter presenter;
  private LinearLayoutManager linearLayoutManager;
  /**
   * Set in onCreate, saved in onSaveInstanceState, and read by setView, pauseAll, startAll and the
   * add-more button.
   */
  BookDownloadBean book;
  ActivityChapterDownloaderBinding binding;

  @Override protected void onCreate(Bundle savedInstanceState) {
    if (getIntent() != null) {
      book = (BookDownloadBean) getIntent().getSerializableExtra("book");
    }
    // Falls back to the copy that onSaveInstanceState stores under the same "book" key.
    if (book == null) book = (BookDownloadBean) savedInstanceState.getSerializable("book");
    if (book == null) {
      Logger.e("book is null");
      return;
    }
    binding = DataBindingUtil.setContentView(this, R.layout.activity_chapter_downloader);
    presenter = new ChapterDownloadPresenter();
    presenter.setBook(book);
    presenter.onAttach(this);
    super.onCreate(savedInstanceState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.onDetach();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putSerializable("book", book);
    super.onSaveInstanceState(outState);
  }

  @Override protected void setView() {
    binding.actionbar.actionbarBtBack.setOnClickListener(this);
    binding.actionbar.actionbarTitle.setText(book.getBook_name());
    binding.actionbar.actionbarSwitchButton.setVisibility(View.VISIBLE);
    binding.actionbar.actionbarBtRightEdit.setOnClickListener(this);
    binding.actionbar.actionbarBtRightCancel.setOnClickListener(this);
    // Without an adapter from the presenter, the list and the sequence panel are left
    // unconfigured.
    if (presenter.getDownloadChapterAdapter() == null) {
      Logger.e("DownloadChapterAdapter is null");
      return;
    }
    linearLayoutManager = new LinearLayoutManager(activity);
    binding.recyclerView.setLayoutManager(linearLayoutManager);
    binding.recyclerView.setAdapter(presenter.getDownloadChapterAdapter());
    // disable item flash
    binding.recyclerView.getItemAnimator().setChangeDuration(0);

    // The button starts in its pause state when the presenter counts any started chapter, and in
    // its start state otherwise.
    setBTAllDownloadState(presenter.startedCount > 0 ? true : false);

    // init the sequence panel
    binding.sequencePanel.count.setTextColor(Color.parseColor("#ff5420"));
    binding.sequencePanel.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    binding.sequencePanel.asc.setOnClickListener(this);
    binding.sequencePanel.desc.setOnClickListener(this);
    // Ascending is the initial order, so its button is disabled. Each tap swaps which button is
    // enabled, so the list is never reversed twice in the same direction.
    binding.sequencePanel.asc.setEnabled(false);
    binding.sequencePanel.desc.setEnabled(true);
  }

  public static void start(Context context, BookDownloadBean book) {
    Intent intent = new Intent(context, ChapterDownloaderActivity.class);
    intent.putExtra("book", book);
    // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance of this screen in the
    // task.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  @Override public void onError(String s) {

  }

  /**
   * Both switchers advance one view, then edit mode is read back from which action bar button is
   * showing: the cancel button means edit mode is on. Entering edit mode calls presenter.inverse
   * and resets the select-all control to unselected. After a confirmed delete, the same call flips
   * the screen back out of edit mode.
   */
  private void btEditClick() {
    binding.actionbar.actionbarSwitchButton.showNext();
    binding.bottomManager.showNext();
    boolean editMode = binding.actionbar.actionbarSwitchButton.getCurrentView()
        == binding.actionbar.actionbarBtRightCancel;
    presenter.getDownloadChapterAdapter().setEditMode(editMode);
    if (editMode) {
      presenter.inverse();
      binding.allCheck.setSelected(false);
      binding.checkStateText.setText("全选");
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.actionbar_bt_back:
        this.onBackPressed();
        break;
      case R.id.actionbar_bt_right_cancel:
        // Flips both switchers back and turns edit mode off directly, leaving the selection as it
        // is.
        binding.actionbar.actionbarSwitchButton.showNext();
        binding.bottomManager.showNext();
        presenter.getDownloadChapterAdapter().setEditMode(false);
        break;
      case R.id.actionbar_bt_right_edit:
        btEditClick();
        break;
      case R.id.bt_down_all:
        // The tag from setBTAllDownloadState holds the next action: 4 pauses all, 1 starts all,
        // and any other value does nothing.
        if ((int) binding.btDownAll.getTag(R.id.bt_down_all) == 4) {
          pauseAll();
        } else if ((int) binding.btDownAll.getTag(R.id.bt_down_all) == 1) {
          startAll();
        }
        break;
      case R.id.delete_selected:
        deleteTip();
        break;
      case R.id.add_more:
        PickChapterDownActivity.start(activity, book);
        break;
      case R.id.all_check_panel:
        // The select-all control's selected state decides whether the next tap calls checkAll or
        // inverse, and the label is swapped to match.
        if (!binding.allCheck.isSelected()) {
          presenter.checkAll();
          binding.allCheck.setSelected(true);
          binding.checkStateText.setText("取消全选");
        } else {
          presenter.inverse();
          binding.allCheck.setSelected(false);
          binding.checkStateText.setText("全选");
        }
        break;
      case R.id.asc:
        binding.sequencePanel.asc.setEnabled(false);
        binding.sequencePanel.desc.setEnabled(true);
        binding.sequencePanel.asc.setTextColor(Color.parseColor("#ff730a"));
        binding.sequencePanel.desc.setTextColor(Color.parseColor("#999999"));
        // reverse data
        Collections.reverse(presenter.list);
        presenter.getDownloadChapterAdapter().notifyDataSetChanged();
        break;
      case R.id.desc:
        binding.sequencePanel.asc.setEnabled(true);
        binding.sequencePanel.desc.setEnabled(false);
        // reverse data
        Collections.reverse(presenter.list);
        presenter.getDownloadChapterAdapter().notifyDataSetChanged();
        binding.sequencePanel.asc.setTextColor(Color.parseColor("#999999"));
        binding.sequencePanel.desc.setTextColor(Color.parseColor("#ff730a"));
        break;
      default:
        break;
    }
  }

  private void deleteTip() {
    // With nothing checked, a toast is the only response; otherwise a confirmation dialog opens.
    if (presenter.countChecked() == 0) {
      App.getApp().showToast("还没选");
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
      View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_tips, null);
      final AlertDialog dialog = builder.setView(view).create();
      // One listener serves both dialog buttons. Confirm deletes the checked chapters and leaves
      // edit mode through btEditClick, and either button dismisses the dialog.
      View.OnClickListener click = new View.OnClickListener() {
        @Override public void onClick(View v) {
          switch (v.getId()) {
            case R.id.dialog_confirm:
              presenter.deleteChecked();
              ChapterDownloaderActivity.this.btEditClick();
              break;
            default:
              break;
          }
          dialog.dismiss();
        }
      };
      view.findViewById(R.id.dialog_confirm).setOnClickListener(click);
      view.findViewById(R.id.dialog_cancel).setOnClickListener(click);
      dialog.show();
    }
  }

  /**
   * Every stored chapter record for the book except those at status 3 gets status 4 and is written
   * back. PicDownloader, the presenter's items and the button then follow with the same code,
   * leaving the button in its start state.
   */
  private void pauseAll() {
    DBManager dbm = DBManager.getInstance();
    List<DBDownloadChapter> list = dbm.queryDownloadChapters(book.getId());
    Iterator<DBDownloadChapter> iterator = list.iterator();
    while (iterator.hasNext()) {
      DBDownloadChapter next = iterator.next();
      if (next.getStatus() != 3) {
        next.setStatus(4);
        dbm.updateDownloadChapter(next);
      }
    }
    PicDownloader.start(activity, book.getId(), 4);
    presenter.setItemsStatus(4);
    setBTAllDownloadState(false);
  }

  /**
   * Mirror of pauseAll using status 1: records not at status 3 are set to 1 and saved, the
   * downloader and items follow, and the button moves to its pause state.
   */
  private void startAll() {
    DBManager dbm = DBManager.getInstance();
    List<DBDownloadChapter> list = dbm.queryDownloadChapters(book.getId());
    Iterator<DBDownloadChapter> iterator = list.iterator();
    while (iterator.hasNext()) {
      DBDownloadChapter next = iterator.next();
      if (next.getStatus() != 3) {
        next.setStatus(1);
        dbm.updateDownloadChapter(next);
      }
    }
    PicDownloader.start(activity, book.getId(), 1);
    presenter.setItemsStatus(1);
    setBTAllDownloadState(true);
  }

  /**
   * A count of 12 gives "共12话".
   */
  public void setTextCount(int count) {
    binding.sequencePanel.count.setText("共" + count + "话");
  }

  /**
   * With playing true, the button shows the pause-all label and icon and stores 4 as the next
   * action; with false, it shows start-all and stores 1. The tag is keyed by R.id.bt_down_all, the
   * same key onClick reads.
   */
  public void setBTAllDownloadState(boolean playing) {
    if (playing) {
      binding.btDownAllText.setText("全部暂停");
      binding.btDownAllIcon.setImageResource(R.mipmap.mark_icon_allsus);
      binding.btDownAll.setTag(R.id.bt_down_all, 4);
    } else {
      binding.btDownAllText.setText("全部开始");
      binding.btDownAllIcon.setImageResource(R.mipmap.mark_icon_allplay);
      binding.btDownAll.setTag(R.id.bt_down_all, 1);
    }
  }
}
