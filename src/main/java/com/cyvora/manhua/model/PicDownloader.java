/*
 * Background service that saves chapter images to disk. The static start and stop helpers send
 * start or pause commands for one chapter, one book or every stored chapter, and onStartCommand
 * routes each command to download or pause. Each chapter becomes a ChapterDownThread running on a
 * three-thread pool. The thread fetches the image URL list if the chapter has none, then saves
 * each image into the chapter folder starting at the stored index. Finally it writes the new
 * status through DBManager and posts progress events. The threads vector tracks queued work so
 * duplicates are skipped and pauses can find their target.
 */
package com.cyvora.manhua.model;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.convert.FileConvert;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.DetailInfo;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.model.event.BookDownloadProgressEvent;
import com.cyvora.manhua.model.event.DownloadProgressEvent;
import com.cyvora.manhua.util.EncriptHttpParams;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class PicDownloader extends Service {

    /**
     * Status codes shared with stored chapter records. start and ing make a chapter eligible for
     * download, finish means every image was saved, and pause means the download was stopped or
     * failed.
     */
    public static final int status_start = 1;
    public static final int status_ing = 2;
    public static final int status_finish = 3;
    public static final int status_pause = 4;


    /**
     * Holds queued and running chapter threads. Equality is by chapter id, so contains catches a
     * chapter that is already queued. Entries leave when a thread ends or is paused.
     */
    private Vector<ChapterDownThread> threads = new Vector<>();
    /**
     * At most three chapters download at the same time; further threads wait in the pool queue.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);

    /**
     * action should be status_start or status_pause; onStartCommand ignores any other value.
     */
    public static void start(Context context, DBDownloadChapter chapter, int action) {
        Intent intent = new Intent(context, PicDownloader.class);
        intent.putExtra("downloadChapter", chapter);
        intent.putExtra("action", action);
        context.startService(intent);
    }

    public static void start(Context context, int bookID, int action) {
        Intent intent = new Intent(context, PicDownloader.class);
        intent.putExtra("bookID", bookID);
        intent.putExtra("action", action);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, PicDownloader.class);
        context.stopService(intent);
    }

    /**
     * Passes a null chapter, so the command applies to every chapter. For example, start(context,
     * status_start) queues each stored chapter whose status is start or ing.
     */
    public static void start(Context context, int action) {
        start(context, null, action);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {


        // The system can deliver a null intent when it restarts the service; no work is started in
        // that case.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        int action = intent.getIntExtra("action", 0);
        // bookID defaults to 0, so a positive book id takes priority over any chapter extra. When
        // neither is given, the command applies to all stored chapters.
        int bookID = intent.getIntExtra("bookID", 0);
        DBDownloadChapter downloadChapter = (DBDownloadChapter) intent.getSerializableExtra("downloadChapter");

        if (action == status_start) {
            if (bookID > 0) {
                download(bookID);
            } else {
                if (downloadChapter != null) {
                    download(downloadChapter);
                } else {
                    download();
                }
            }
        } else if (action == status_pause) {
            if (bookID > 0) {
                pause(bookID);
            } else {
                if (downloadChapter != null) {
                    pause(downloadChapter);
                } else {
                    pause();
                }
            }
        }


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Looks for a live thread with the same chapter id. finish stops it and sets its chapter to
     * pause, and the entry is removed so a later download can queue the chapter again. The loop
     * stops at the first match.
     */
    public void pause(@NonNull DBDownloadChapter chapter) {
        synchronized (threads) {
            for (Iterator<ChapterDownThread> iterator = threads.iterator(); iterator.hasNext(); ) {
                ChapterDownThread thread = iterator.next();
                if (!thread.isStop) {
                    if (thread.chapter.getId().equals(chapter.getId())) {
                        thread.finish();
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stops threads only for chapters of the book whose stored status is already pause; chapters
     * stored in any other state keep downloading.
     */
    public void pause(int bookID) {
        List<DBDownloadChapter> temp = DBManager.getInstance().queryDownloadChapters(bookID);
        for (DBDownloadChapter downloadChapter : temp) {
            if (downloadChapter.getStatus() == status_pause) {
                pause(downloadChapter);
            }
        }
    }

    public void pause() {
        List<DBDownloadChapter> temp = DBManager.getInstance().queryAllDownloadChapters();
        for (DBDownloadChapter downloadChapter : temp) {
            if (downloadChapter.getStatus() == status_pause) {
                pause(downloadChapter);
            }
        }
    }


    /**
     * A new thread is built only to test membership. Because equals compares chapter ids, a
     * chapter that is already listed is not queued twice.
     */
    public void download(@NonNull DBDownloadChapter chapter) {
        ChapterDownThread thread = new ChapterDownThread(chapter);
        if (!threads.contains(thread)) {
            threads.add(thread);
        } else {
            return;
        }
        fixedThreadPool.execute(thread);
    }

    /**
     * Queues every chapter of the book whose stored status is start or ing; finished and paused
     * chapters are skipped.
     */
    public void download(int bookID) {
        List<DBDownloadChapter> temp = DBManager.getInstance().queryDownloadChapters(bookID);
        for (DBDownloadChapter downloadChapter : temp) {
            if (downloadChapter.getStatus() == status_start ||
                    downloadChapter.getStatus() == status_ing) {
                download(downloadChapter);
            }
        }
    }

    public void download() {
        List<DBDownloadChapter> temp = DBManager.getInstance().queryAllDownloadChapters();
        for (DBDownloadChapter downloadChapter : temp) {
            if (downloadChapter.getStatus() == status_start ||
                    downloadChapter.getStatus() == status_ing) {
                download(downloadChapter);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // justFinish only sets the stop flag. A thread stopped before it runs leaves its chapter
        // unchanged, while one stopped partway through still ends by saving status pause.
        synchronized (threads) {
            for (ChapterDownThread thread : threads) {
                if (!thread.isStop) {
                    thread.justFinish();
                }
            }
            threads.clear();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    /**
     * Download job for one chapter; both equality and the pause lookup use chapter.getId().
     */
    public class ChapterDownThread extends Thread {

        private DBDownloadChapter chapter;
        /**
         * Checked before the job begins and before each image, so a stop takes effect only between
         * image downloads.
         */
        private boolean isStop = false;

        public ChapterDownThread(DBDownloadChapter chapter) {
            this.chapter = chapter;
        }

        public void finish() {
            isStop = true;
            chapter.setStatus(status_pause);
        }

        public void justFinish() {
            isStop = true;
        }

        @Override
        public void run() {
            super.run();

            // A stopped thread, or a chapter already marked finish or pause, does nothing except
            // remove itself from the list.
            if (!isStop && (chapter.getStatus() == status_start || chapter.getStatus() == status_ing)) {


                // The image URL list is requested from the server only when the chapter has none;
                // otherwise saving continues from the stored list.
                if (chapter.getImages() == null || chapter.getImages().isEmpty()) {
                    if (getImageList()) {
                        if (saveImages()) {
                            chapter.setStatus(status_finish);
                        } else {
                            chapter.setStatus(status_pause);
                        }
                    } else {
                        chapter.setStatus(status_pause);
                    }
                } else {
                    if (saveImages()) {
                        chapter.setStatus(status_finish);
                    } else {
                        chapter.setStatus(status_pause);
                    }
                }


                // Status is saved and events are posted once per run, whatever the outcome. A
                // failed list fetch or any failed image leaves the chapter at pause.
                DBManager.getInstance().updateDownloadChapter(chapter);
                EventBus.getDefault().post(new DownloadProgressEvent(chapter));

                EventBus.getDefault().post(new BookDownloadProgressEvent(chapter));

            }

            // Removing itself lets the same chapter be queued again; since equals matches by id,
            // this removes this chapter's entry.
            threads.remove(this);
        }

        private boolean saveImages() {

            boolean ret = true;

            // Starts from index_down, the last index saved before, so that image is fetched again.
            // For example, index_down 4 with 10 images downloads indices 4 through 9.
            for (int i = chapter.getIndex_down(); i < chapter.getImages().size(); i++) {

                if (isStop) {
                    ret = false;
                    break;
                }

                String url = chapter.getImages().get(i);
                try {
                    // The folder is looked up for each image and must already exist; a missing
                    // folder ends the loop with failure instead of being created.
                    File dir = FileManager.getChapterFolder(chapter.getBooke_id(), chapter.getChapter_id());
                    if (dir == null || !dir.exists()) {
                        ret = false;
                        break;
                    }
                    GetRequest request = OkGo.get(url);
                    // Files are written into the chapter folder; the null name leaves the choice
                    // of file name to the converter.
                    FileConvert fileCallback = new FileConvert(dir.getAbsolutePath() + File.separator, null);
                    request.converter(fileCallback);
                    Call<File> call = request.adapt();
                    // Runs synchronously on the pool thread, so the images of one chapter download
                    // one after another.
                    Response<File> respose = call.execute();
                    File file = respose.body();
                    if (file != null && file.exists()) {
                        // index_down moves forward only after the file exists, so each progress
                        // event reports i as the last completed image.
                        chapter.setIndex_down(i);
                        EventBus.getDefault().post(new DownloadProgressEvent(chapter));
                    } else {
                        ret = false;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = false;
                    break;
                }
            }
            return ret;
        }

        private boolean getImageList() {
            boolean ret = false;
            try {
                if (isStop) {
                    return false;
                }
                HttpParams httpParams = new HttpParams();
                httpParams.put("book_id", chapter.getBooke_id());
                httpParams.put("chapter_id", chapter.getChapter_id());
                httpParams.put("is_down", 1);
                // The three keys are put before signing, and the signed params are sent with the
                // request.
                EncriptHttpParams.sign(httpParams);

                GetRequest request = OkGo.get(Url.chapter_detail).params(httpParams);
                request.converter(new StringConvert());
                Call<String> call = request.adapt();

                Response<String> response = call.execute();

                Gson gson = new Gson();
                // The body is parsed with DetailInfo as the inner type, so the cast below produces
                // the content list.
                ResponseWrapper<ChapterDetail> data = gson.fromJson(response.body(), new TypeToken<ResponseWrapper<ChapterDetail<DetailInfo>>>() {
                }.getType());

                // A status or state of 0 counts as failure and leaves the image list unset. A null
                // body or null data throws, and the catch treats it as failure too.
                if (data.getStatus() == 0 || data.getState() == 0) {
                    return false;
                }
                ChapterDetail chapterDetail = data.getData();
                chapter.setImages(((DetailInfo) chapterDetail.getDetailInfo()).getContent());
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
            return ret;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            ChapterDownThread thread = (ChapterDownThread) obj;
            return chapter.getId().equals(thread.chapter.getId());
        }

        @Override
        public int hashCode() {
            return chapter.hashCode();
        }
    }

}
