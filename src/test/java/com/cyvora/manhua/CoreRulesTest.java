package com.cyvora.manhua;

import com.cyvora.frameanimator.view.FramesAnimationView;
import com.cyvora.manhua.model.FileManager;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.NovelDetailInfo;
import com.cyvora.manhua.view.CheckableFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.FileConvert;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    @Test
    public void tokenGoesWithEveryRequestAndWebPageUntilLogout() {
        App app = App.getApp();
        assertFalse(app.hasToken());
        app.setToken("t-1");
        app.addUUID();
        assertTrue(app.hasToken());
        assertEquals("t-1", OkGo.getInstance().getCommonHeaders().headersMap.get("token"));
        assertEquals("t-1", App.headerMap.get("token"));
        assertEquals(App.headerMap.get("uuid"), OkGo.getInstance().getCommonHeaders().headersMap.get("uuid"));
        app.setToken(null);
        assertFalse(app.hasToken());
        assertEquals("", OkGo.getInstance().getCommonHeaders().headersMap.get("token"));
    }

    @Test
    public void readerFindsTheImageTheDownloaderSaved() throws Throwable {
        String url = "http://img.test/comic/12/%E5%9B%BE%201.jpg?w=800";
        File dir = FileManager.getChapterFolder(12, 34);
        okhttp3.Response http = new okhttp3.Response.Builder()
                .request(new Request.Builder().url(url).build()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
        File saved = new FileConvert(dir.getAbsolutePath() + File.separator, null).convertResponse(http);

        assertEquals(saved, new File(FileManager.getChapterFolderDontCreate(12, 34), FileManager.getUrlFileName(url)));
        FileManager.deleteChapter(12, 34);
        assertFalse(saved.exists() || dir.exists());
    }

    @Test
    public void novelCacheKeepsChapters() {
        ChapterDetail<NovelDetailInfo> chapter = new Gson().fromJson("{\"detailInfo\":{\"id\":7,\"content\":\"text\"}}",
                new TypeToken<ChapterDetail<NovelDetailInfo>>() {
                }.getType());
        App.getApp().novelCache.put("3_7", chapter);
        assertEquals(7, App.getApp().novelCache.get("3_7").getDetailInfo().getId());
    }

    @Test
    public void readerMaskAnimationLoadsItsAsset() throws Exception {
        new FramesAnimationView(RuntimeEnvironment.getApplication()).loadPlist("bianfu.json");
    }

    @Test
    public void checkableItemReportsOnlyRealChanges() {
        final int[] changes = {0};
        CheckableFrameLayout item = new CheckableFrameLayout(RuntimeEnvironment.getApplication());
        item.setOnCheckedChangeListener(new CheckableFrameLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckableFrameLayout view, boolean isChecked) {
                changes[0]++;
            }
        });
        item.setChecked(true);
        item.setChecked(true);
        item.toggle();
        assertFalse(item.isChecked());
        assertEquals(2, changes[0]);
    }
}
