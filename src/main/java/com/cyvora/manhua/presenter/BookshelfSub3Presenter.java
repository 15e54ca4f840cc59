/*
 * Drives the downloads shelf from the local download-chapter table: getDataList groups stored
 * chapters into one row per book, and each BookDownloadProgressEvent rebuilds the row for one book
 * off the main thread and hands it to the adapter. A row's progress is its count of finished
 * chapters, and its status is derived from its chapters' status codes by the same rule in both
 * places. Pausing, resuming and deleting write to the same table and call PicDownloader for each
 * affected chapter. The presenter registers with EventBus in onAttach and must be detached to
 * unregister and cancel its tagged requests.
 */
package com.cyvora.manhua.presenter;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.ChapterDownloaderActivity;
import com.cyvora.manhua.adapter.Bookshelf3ListAdapter;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.fragment.BookshelfSub3;
import com.cyvora.manhua.model.FileManager;
import com.cyvora.manhua.model.PicDownloader;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.BookDownloadBeanWrapper;
import com.cyvora.manhua.model.bean.SwitchBookshelfEvent;
import com.cyvora.manhua.model.event.BookDownloadProgressEvent;
import com.cyvora.manhua.model.event.EditStatusChangeEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookshelfSub3Presenter extends LoginListenPresenter<BookshelfSub3> implements Bookshelf3ListAdapter.BookshelfClickListener {

    /**
     * Own reference to the attached fragment, set in onAttach and used for navigation, dialogs and
     * switching between blank page and list.
     */
    private BookshelfSub3 view;
    /**
     * Rows rebuilt by getDataList; edit-mode counting and deleteChecked read this list rather than
     * the adapter.
     */
    private List<BookDownloadBeanWrapper> bookDownloadBeanWrappers = new ArrayList<>();
    private Bookshelf3ListAdapter adapter;

    public Bookshelf3ListAdapter getAdapter() {
        return adapter;
    }

    public List<BookDownloadBeanWrapper> getBookDownloadBeanWrappers() {
        return bookDownloadBeanWrappers;
    }

    @Override
    public void onAttach(BookshelfSub3 view) {
        super.onAttach(view);
        adapter = new Bookshelf3ListAdapter(this);
        // Registration is needed for the onSwitchEvent and updateBookProgress subscribers;
        // onDetach undoes it.
        EventBus.getDefault().register(this);
        this.view = view;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(SwitchBookshelfEvent event) {
        getDataList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBookProgress(BookDownloadProgressEvent event) {
        updateBookProgress(event.dbDownloadChapter);
    }

    /**
     * Runs the database query and status count on an io thread and inserts the result on the main
     * thread. The rule: progress is the number of finished chapters; status is 3 when every
     * chapter is finished and there is at least one, otherwise 4 if any is paused, otherwise 1.
     * Example: 5 chapters with 3 finished, 1 paused and 1 downloading give progress 3 of 5 and
     * status 4; 0 chapters give status 1, since the finished count must be above 0.
     */
    private void updateBookProgress(DBDownloadChapter chapter) {

        Observable.just(chapter)
                .map(s -> {
                    List<DBDownloadChapter> dbDownloadChapterList;
                    DBManager dbManager = DBManager.getInstance();
                    BookDownloadBean bookDownloadBean = new BookDownloadBean(chapter.getBook_id(), chapter.getBook_name(), chapter.getBook_image(), chapter.getLast_chapter_name());
                    BookDownloadBeanWrapper wrapper = new BookDownloadBeanWrapper(bookDownloadBean);
                    dbDownloadChapterList = dbManager.queryDownloadChapters(chapter.getBooke_id());
                    wrapper.total = dbDownloadChapterList.size();
                    wrapper.progress = 0;
                    int paused = 0, started = 0, finided = 0;
                    // status codes: 1 downloading, 3 finished, 4 paused
                    for (DBDownloadChapter dbDownloadChapter : dbDownloadChapterList) {
                        switch (dbDownloadChapter.getStatus()) {
                            case 4:
                                paused++;
                                break;
                            case 3:
                                finided++;
                                break;
                            case 1:
                                started++;
                                break;
                        }
                    }
                    wrapper.progress = finided;
                    if (finided == wrapper.total && finided > 0) {
                        wrapper.downloadStatus = 3;

                    } else if (paused > 0) {
                        wrapper.downloadStatus = 4;
                    } else {
                        wrapper.downloadStatus = 1;
                    }
                    return wrapper;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookDownloadBeanWrapper>() {
                    @Override
                    public void accept(@NonNull BookDownloadBeanWrapper wrapper) throws Exception {
                        adapter.insert(wrapper);
                    }
                });
    }

    public void getDataList() {
        // Rebuilt from scratch on every call so rows never accumulate across reloads.
        if (!bookDownloadBeanWrappers.isEmpty()) {
            bookDownloadBeanWrappers.clear();
        }
        DBManager dbManager = DBManager.getInstance();
        List<DBDownloadChapter> dbDownloadChapters = dbManager.queryAllDownloadChapters();
        // Collapses chapters into one row per book: a chapter whose book id already has a
        // non-header row is skipped, so the first chapter seen for a book supplies its name, image
        // and last-chapter name.
        for (DBDownloadChapter dbDownloadChapter : dbDownloadChapters) {
            boolean isExit = false;
            for (BookDownloadBeanWrapper bookDownloadBeanWrapper : bookDownloadBeanWrappers) {
                if (bookDownloadBeanWrapper.type == BookDownloadBeanWrapper.Type.header) {
                    continue;
                }
                if (bookDownloadBeanWrapper.bookDownloadBean.getId() == dbDownloadChapter.getBooke_id()) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {
                BookDownloadBean bookDownloadBean = new BookDownloadBean(dbDownloadChapter.getBook_id(), dbDownloadChapter.getBook_name(), dbDownloadChapter.getBook_image(), dbDownloadChapter.getLast_chapter_name());
                bookDownloadBeanWrappers.add(new BookDownloadBeanWrapper(bookDownloadBean));
            }
        }
        List<DBDownloadChapter> dbDownloadChapterList;
        // The second pass queries each book's chapters again to fill total, progress and status
        // with the same rule as updateBookProgress.
        for (BookDownloadBeanWrapper downloadBeanWrapper : bookDownloadBeanWrappers) {
            dbDownloadChapterList = dbManager.queryDownloadChapters(downloadBeanWrapper.bookDownloadBean.getId());
            downloadBeanWrapper.total = dbDownloadChapterList.size();
            downloadBeanWrapper.progress = 0;
            int paused = 0, started = 0, finided = 0;
            for (DBDownloadChapter dbDownloadChapter : dbDownloadChapterList) {
                switch (dbDownloadChapter.getStatus()) {
                    case 4:
                        paused++;
                        break;
                    case 3:
                        finided++;
                        break;
                    case 1:
                        started++;
                        break;
                }
            }
            downloadBeanWrapper.progress = finided;
            if (finided == downloadBeanWrapper.total && finided > 0) {
                downloadBeanWrapper.downloadStatus = 3;

            } else if (paused > 0) {
                downloadBeanWrapper.downloadStatus = 4;
            } else {
                downloadBeanWrapper.downloadStatus = 1;
            }
        }
        adapter.updateList(bookDownloadBeanWrappers);
        // With rows present, EditStatusChangeEvent is posted with 2; with none, only the blank
        // page is shown and no event is posted.
        if (adapter.getItemCount() < 1)
            view.showBlank();
        else {
            view.showList();
            EventBus.getDefault().post(new EditStatusChangeEvent(2));
        }
    }

    @Override
    public void onItemClick(BookDownloadBeanWrapper bookDownloadBeanWrapper) {
        // Outside edit mode a tap opens the chapter downloader for the book; in edit mode this
        // method does nothing.
        if (!adapter.isEditMode()) {
            ChapterDownloaderActivity.start(view.getContext(), bookDownloadBeanWrapper.bookDownloadBean);
        }
    }

    @Override
    public void onBTStatusClick(BookDownloadBeanWrapper item, int pos) {
        // The status button toggles: 1 or 2 pauses (4), 3 opens the reader for the finished book,
        // 4 resumes (1). The wrapper's status is changed before changeBookDownloadStatus, which
        // reads it as the target for every chapter.
        switch (item.downloadStatus) {
            case 1:
            case 2:
                item.downloadStatus = 4;
                changeBookDownloadStatus(item);
                adapter.notifyItemChanged(pos);
                break;
            case 3:
                BookReaderActivity.start(view.getContext(), item.bookDownloadBean, null);
                break;
            case 4:
                item.downloadStatus = 1;
                changeBookDownloadStatus(item);
                adapter.notifyItemChanged(pos);
                break;
        }
    }

    /**
     * Applies the wrapper's current downloadStatus to each chapter of the book: finished chapters
     * (3) and chapters already at the target are skipped, and the rest are updated in the database
     * and passed to PicDownloader with the new status. Example: pausing a book whose chapters are
     * at 3, 1 and 4 changes only the second to 4.
     */
    private void changeBookDownloadStatus(BookDownloadBeanWrapper item) {
        int book_id = item.bookDownloadBean.getId();
        DBManager dbManager = DBManager.getInstance();
        List<DBDownloadChapter> dbDownloadChapters = dbManager.queryDownloadChapters(book_id);
        for (DBDownloadChapter dbDownloadChapter : dbDownloadChapters) {
            if (dbDownloadChapter.getStatus() == 3 || dbDownloadChapter.getStatus() == item.downloadStatus)
                continue;
            dbDownloadChapter.setStatus(item.downloadStatus);
            DBManager.getInstance().updateDownloadChapter(dbDownloadChapter);
            PicDownloader.start(view.getActivity(), dbDownloadChapter, item.downloadStatus);
        }
    }

    /**
     * Shows a confirmation dialog for one book; the confirm button deletes it, and both buttons
     * dismiss the dialog afterwards.
     */
    public void showDeleteTips(BookDownloadBeanWrapper item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getActivity(), R.style.CustomDialog);
        View viewRoot = LayoutInflater.from(view.getActivity()).inflate(R.layout.dialog_delete_tips, null);
        final AlertDialog dialog = builder.setView(viewRoot).create();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel:
                        break;
                    case R.id.dialog_confirm:
                        delete(item);
                        break;
                }
                dialog.dismiss();
            }
        };
        viewRoot.findViewById(R.id.dialog_confirm).setOnClickListener(onClickListener);
        viewRoot.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);
        ((TextView) viewRoot.findViewById(R.id.dialog_content)).setText("确定要删除所选这本漫画吗？");
        dialog.show();
    }

    @Override
    public void onEditCheck(BookDownloadBeanWrapper item, int pos) {
        item.isChecked = !item.isChecked;
        adapter.notifyItemChanged(pos);
        // The count comes from the presenter's own row list, e.g. 1 checked of 4 rows, not from
        // the adapter.
        int sizeOfCheck = 0;
        for (BookDownloadBeanWrapper bookshelfWrapper : bookDownloadBeanWrappers) {
            if (bookshelfWrapper.isChecked) {
                sizeOfCheck++;
            }
        }
        view.setCountCheck(sizeOfCheck, bookDownloadBeanWrappers.size());
    }

    /**
     * Deletes every row marked checked, one book at a time through delete.
     */
    public void deleteChecked() {
        for (BookDownloadBeanWrapper item : bookDownloadBeanWrappers) {
            if (item.isChecked) {
                delete(item);
            }
        }
    }

    /**
     * Removes the book's row from the adapter, then for each of its chapters deletes the database
     * record, calls PicDownloader with status 4, the paused code, and removes the chapter's files.
     * When the adapter empties, EditStatusChangeEvent with no argument is posted and the blank
     * page is shown.
     */
    public void delete(BookDownloadBeanWrapper item) {
        int book_id = item.bookDownloadBean.getId();
        adapter.removeItem(item);
        DBManager dbManager = DBManager.getInstance();
        List<DBDownloadChapter> dbDownloadChapters = dbManager.queryDownloadChapters(book_id);
        for (DBDownloadChapter dbDownloadChapter : dbDownloadChapters) {
            dbManager.deleteDBDownloadChapter(dbDownloadChapter);
            PicDownloader.start(view.getActivity(), dbDownloadChapter, 4);
            FileManager.deleteChapter(book_id, dbDownloadChapter.getChapter_id());
        }

        if (adapter.getItemCount() < 1) {
            EventBus.getDefault().post(new EditStatusChangeEvent());
            view.showBlank();
        }
    }


}
