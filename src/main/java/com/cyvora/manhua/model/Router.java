/*
 * Turns deep-link URIs into screens. handleIntent passes on only VIEW intents that carry data.
 * to() reads the URI host and an optional "param" query value, URL-decodes it again and parses it
 * as JSON, then picks the target by host, ignoring case. Web, comic and novel targets take their
 * fields from that JSON; the reader target reads its own query parameters, and unknown hosts do
 * nothing.
 */
package com.cyvora.manhua.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.WebDetailActivity;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Router {
    private Context context;

    public  Router(Context context){
        this.context = context;
    }

    public  void to(Uri data) {
        Logger.d(data);
        String host = data.getHost();
        String jsonParam = data.getQueryParameter("param");
        JSONObject param = null;
        // A decoding or JSON error leaves param null, and the open methods then do nothing.
        if (jsonParam != null && !TextUtils.isEmpty(jsonParam)) {
            try {
                jsonParam = URLDecoder.decode(jsonParam, "UTF-8");
                Logger.d(jsonParam);
                param = new JSONObject(jsonParam);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (host.equalsIgnoreCase("app_util_openNormalWindow"))
            openWebPage(param);
        else if (host.equalsIgnoreCase("app_util_openMangaWindow"))
            openBookDetail(param);
        else if (host.equalsIgnoreCase("app_util_openNovelWindow"))
            openNovelDetail(param);
        else if (host.equalsIgnoreCase("book_reader"))
            openBookReader(data);
    }

    private void openNovelDetail(JSONObject param) {
        if (param != null) {
            try {
                // Only the id is taken from the JSON; the name is left empty for the detail screen
                // to fill in.
                BaseNovel novel = new BaseNovel(param.getInt("id"), "");
                NovelDetailActivity.start(context, novel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private  void openBookDetail(JSONObject param) {
        if (param != null) {
            try {
                BookBase book = new BookBase(param.getInt("id"), "");
                BookDetailActivity.start(context, book);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private  void openWebPage(JSONObject param) {
        if (param != null) {
            try {
                // Both "title" and "url" must be present, or the JSONException is caught and
                // nothing opens; an empty url is also skipped.
                String title = param.getString("title");
                String url = param.getString("url");
                if (!TextUtils.isEmpty(url))
                    WebDetailActivity.start(context, url, title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private  void openBookReader(Uri data) {
        String book_id = data.getQueryParameter("b_id");
        String book_name = data.getQueryParameter("b_name");
        if (TextUtils.isEmpty(book_id) || TextUtils.isEmpty(book_name)) return;
        // b_id is trimmed before parsing, e.g. " 17 " gives 17; non-numeric text throws
        // NumberFormatException out of this method.
        int bookId = Integer.parseInt(book_id.trim());
        BookBase book = new BookBase(bookId, book_name);
        Chapter readChapter = null;
        String cID = data.getQueryParameter("c_id");
        String cName = data.getQueryParameter("c_name");
        // A chapter is built only when both c_id and c_name are given; otherwise the reader gets a
        // null chapter.
        if (!TextUtils.isEmpty(cID) && !TextUtils.isEmpty(cName))
            readChapter = new Chapter(cName, 0, Integer.parseInt(cID.trim()));
        BookReaderActivity.start(context, book, readChapter);
    }

    public  void handleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.VIEW")) {
            Uri data = intent.getData();
            if (data != null)
                to(data);
        }
    }

}
