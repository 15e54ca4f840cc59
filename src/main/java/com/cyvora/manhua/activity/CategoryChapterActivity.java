/*
 * Shows a book's chapter list, marks chapters that have a download record as cached, and opens the
 * comic or novel reader for a tapped chapter. Callers pass the book, the chapter the user came
 * from and a book type through start. onCreate unpacks these and builds the adapter and presenter,
 * and setView asks the presenter for the list by book id. updateList refills the chapters list the
 * adapter renders and scrolls to the starting chapter. The sort and reverse labels only change the
 * layout manager's direction, not the order of the list in memory.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.CategoryChapterAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityCategoryChapterBinding;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.ChapterBase;
import com.cyvora.manhua.presenter.CategoryChapterPresenter;
import com.cyvora.manhua.util.CustomProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CategoryChapterActivity extends BaseActivity
    implements View.OnClickListener, CategoryChapterAdapter.OnItemClickListener {
  private ActivityCategoryChapterBinding binding;
  private CategoryChapterPresenter presenter;
  /**
   * Handed to the adapter at construction, then refilled in place with clear and addAll instead of
   * being reassigned.
   */
  private List<Chapter> chapters = new ArrayList<Chapter>();
  // 用户点击的章节
  private ChapterBase chapter;
  private BookDownloadBean bookDownloadBean;
  private CategoryChapterAdapter categoryChapterAdapter;
  private LinearLayoutManager layout;
  private String COLOR_SORT_SELECTED = "#ff7800";
  private String COLOR_SORT_NORMAL = "#999999";
  /**
   * Read from ARG_DESC; when true, setView switches to reversed display right after requesting the
   * list.
   */
  private boolean isDesc = false;
  /**
   * Book type from ARG_BTYPE, 0 when absent. It is compared with Constants.type_comic and
   * type_novel to decide cache marking, the count wording, which reader opens and whether the
   * download-all button shows.
   */
  public int bType;
  /**
   * Extras are attached only when both book and chapter are non-null. Otherwise the screen opens
   * without them, bookDownloadBean stays null and setView shows a toast instead of loading.
   */
  public static void start(Context context, BookDownloadBean bookBase, ChapterBase chapter,
      int bookType) {
    Intent intent = new Intent(context, CategoryChapterActivity.class);
    if (bookBase != null && chapter != null) {
      intent.putExtra(BookReaderActivity.ARG_BOOK, bookBase);
      intent.putExtra(BookReaderActivity.ARG_CHAPTER, chapter);
      intent.putExtra(BookReaderActivity.ARG_BTYPE, bookType);
    }

    context.startActivity(intent);
  }

  /**
   * Same as the four-argument start with book type 0.
   */
  public static void start(Context context, BookDownloadBean bookBase, ChapterBase chapter) {
    start(context, bookBase, chapter, 0);
  }

  /**
   * Passes the descending flag instead of a book type, so bType falls back to 0 in onCreate.
   */
  public static void start(Context context, BookDownloadBean bookBase, ChapterBase chapter,
      boolean desc) {
    Intent intent = new Intent(context, CategoryChapterActivity.class);
    if (bookBase != null && chapter != null) {
      intent.putExtra(BookReaderActivity.ARG_BOOK, bookBase);
      intent.putExtra(BookReaderActivity.ARG_CHAPTER, chapter);
      intent.putExtra(BookReaderActivity.ARG_DESC, desc);
    }

    context.startActivity(intent);
  }

  /**
   * FLAG_ACTIVITY_CLEAR_TOP is set only together with the extras; it closes the activities above
   * an existing instance of this screen in the task.
   */
  public static void startActivityClearTop(Context activity, BookDownloadBean book,
      ChapterBase chapter) {
    Intent intent = new Intent(activity, CategoryChapterActivity.class);
    if (book != null && chapter != null) {
      intent.putExtra(BookReaderActivity.ARG_BOOK, book);
      intent.putExtra(BookReaderActivity.ARG_CHAPTER, chapter);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      bookDownloadBean = (BookDownloadBean) intent.getSerializableExtra(BookReaderActivity.ARG_BOOK);
      chapter = (ChapterBase) intent.getSerializableExtra(BookReaderActivity.ARG_CHAPTER);
      isDesc = intent.getBooleanExtra(BookReaderActivity.ARG_DESC, false);
      bType = intent.getIntExtra(BookReaderActivity.ARG_BTYPE,0);
    } else {
      App.getApp().showToast("数据异常");
      finish();
    }
    // The adapter and presenter must exist before setView, which attaches the adapter to the
    // RecyclerView and calls the presenter.
    categoryChapterAdapter = new CategoryChapterAdapter(this.chapters, this,bType);
    presenter = new CategoryChapterPresenter();
    presenter.onAttach(this);
    super.onCreate(savedInstanceState);
  }

  @Override protected void onResume() {
    super.onResume();
    // Rechecks the download records each time the screen resumes, so chapters downloaded elsewhere
    // show as cached. This loop only sets the flag and never clears it.
    if (this.bType != Constants.type_novel) {
      int i=0;
      while (i < chapters.size()) {
        Chapter chapter = chapters.get(i);
        DBDownloadChapter dd =
            DBManager.getInstance().queryDownloadChapter(chapter.getChapterId());
        if (dd != null) {
          chapter.isCached = true;
        }
        i++;
      }
      // i ends equal to the list size, so the adapter is refreshed only when at least one chapter
      // is loaded.
      if (i > 0 && categoryChapterAdapter != null) {
        categoryChapterAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.onDetach();
  }

  public BookBase getBookDownloadBean() {
    return bookDownloadBean;
  }

  /**
   * A null or empty newData returns early, leaving the shown list and the header text as they
   * were.
   */
  public void updateList(List<Chapter> newData) {
    if (null == newData || newData.isEmpty()) {
      return;
    }
    if (chapters.size() > 0) {
      chapters.clear();
    }
    // Only comic books get cache flags here, while onResume marks every type other than novel.
    if(bType == Constants.type_comic){
      for (int i = 0; i < newData.size(); i++) {
        Chapter chapterC = newData.get(i);
        DBDownloadChapter dd = DBManager.getInstance().queryDownloadChapter(chapterC.getChapterId());
        if (dd != null) {
          chapterC.isCached = true;
        }
      }
    }


    chapters.addAll(newData);
    categoryChapterAdapter.notifyDataSetChanged();
    if(bType == Constants.type_comic){
      // The header counts the loaded entries: 120 chapters gives "更新至第120话" for comics and
      // "更新至第120章" otherwise.
      binding.newTip.setText(
              String.format(Locale.getDefault(), "更新至第%d话", chapters.size()));
    }else{
      binding.newTip.setText(
              String.format(Locale.getDefault(), "更新至第%d章", chapters.size()));
    }
    // The first entry whose chapter id equals the passed chapter's id is scrolled to the top with
    // zero offset. With no match, the list keeps its position.
    if (this.chapter != null) {
      for (int i = 0; i < chapters.size(); i++) {
        if (chapters.get(i).getChapterId() == this.chapter.getId()) {
          layout.scrollToPositionWithOffset(i, 0);// 滑动到指定章节
          break;
        }
      }

      CustomProgress.dismissDialog();
    }
  }

  @Override protected void setView() {
    binding = DataBindingUtil.setContentView(activity, R.layout.activity_category_chapter);
    binding.actionbar.actionbarTitle.setText("目录");
    binding.actionbar.actionbarBtBack.setOnClickListener(this);
    layout = new LinearLayoutManager(activity);
    binding.recyclerView.setLayoutManager(layout);
    binding.recyclerView.setAdapter(categoryChapterAdapter);

    // Ascending is the default, so the sort label starts highlighted.
    binding.categorySort.setTextColor(Color.parseColor(COLOR_SORT_SELECTED));
    if (bookDownloadBean == null) {
      App.getApp().showToast("book is null");
    } else {
      presenter.getCategoryList(bookDownloadBean.getId());
      if (isDesc) {
        // Reuses the reverse label's click handling, so the layout and label colours match a
        // manual tap.
        binding.categoryReverse.performClick();
      }
      if(this.bType == Constants.type_novel){
        binding.btDownAll.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onError(String s) {
    App.getApp().showToast(s);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.actionbar_bt_back:
        this.onBackPressed();
        break;
      case R.id.bt_down_all:
        if (bookDownloadBean == null) {
          App.getApp().showToast("参数异常");
          this.onBackPressed();
          return;
        }
        // 设置最后更新的章节名
        if (TextUtils.isEmpty(bookDownloadBean.getLast_chapter_name()) && chapters.size() > 0) {
          bookDownloadBean.setLast_chapter_name(
              chapters.get(chapters.size() - 1).getChapterName());
        }
        if (TextUtils.isEmpty(bookDownloadBean.getBook_image())) {
          return;
        }
        if (TextUtils.isEmpty(bookDownloadBean.getLast_chapter_name())) {
          return;
        }
        PickChapterDownActivity.start(activity, bookDownloadBean);
        break;
      case R.id.category_reverse:
        binding.categorySort.setTextColor(Color.parseColor(COLOR_SORT_NORMAL));
        binding.categoryReverse.setTextColor(Color.parseColor(COLOR_SORT_SELECTED));
        // Together these show the list from its last entry down to its first while the data and
        // adapter positions stay unchanged.
        layout.setStackFromEnd(true);
        layout.setReverseLayout(true);
        break;
      case R.id.category_sort:
        binding.categoryReverse.setTextColor(Color.parseColor(COLOR_SORT_NORMAL));
        binding.categorySort.setTextColor(Color.parseColor(COLOR_SORT_SELECTED));
        layout.setStackFromEnd(false);
        layout.setReverseLayout(false);
        break;
      default:
        break;
    }
  }

  @Override public void onItemClick(int pos) {
    // Adapter positions index chapters directly even in the reversed layout, because only the
    // drawing order flips.
    if (pos >= 0 && pos < chapters.size()) {
      // Comic chapters open in BookReaderActivity; every other type opens in NovelReaderActivity.
      if (bType == Constants.type_comic) {
        BookReaderActivity.start(activity, bookDownloadBean, chapters.get(pos));
      } else {
        NovelReaderActivity.start(activity, bookDownloadBean, chapters.get(pos));
      }
    }
  }
}
