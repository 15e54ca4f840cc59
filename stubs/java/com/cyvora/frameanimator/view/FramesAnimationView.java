/*
 * Stand-in for the frame-animation view of a separate library that can't be had here, written for this project
 * from its callers: plays the frames that a JSON asset lists (the reader's loading mask uses "bianfu.json", whose
 * frames are plain placeholders).
 */
package com.cyvora.frameanimator.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a frame animation described by a json file in assets:
 * {"duration": ms per frame, "frames": ["path/of/frame0.png", ...]} (paths relative to assets).
 * Frames are drawn centred and scaled to fit the view, looping from start() until stop().
 */
public class FramesAnimationView extends View {
    private final List<Bitmap> frames = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private final RectF src = new RectF();
    private final RectF dst = new RectF();
    private int duration = 100;
    private int current;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (running && !frames.isEmpty()) {
                current = (current + 1) % frames.size();
                invalidate();
                postDelayed(this, duration);
            }
        }
    };

    public FramesAnimationView(Context context) {
        super(context);
    }

    public FramesAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FramesAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 读取 assets 中的帧列表及各帧图片
     */
    public void loadPlist(String assetName) throws IOException {
        Plist plist;
        try (InputStreamReader reader = new InputStreamReader(getContext().getAssets().open(assetName), "UTF-8")) {
            plist = new Gson().fromJson(reader, Plist.class);
        }
        frames.clear();
        current = 0;
        if (plist.duration > 0) {
            duration = plist.duration;
        }
        for (String name : plist.frames) {
            try (InputStream in = getContext().getAssets().open(name)) {
                frames.add(BitmapFactory.decodeStream(in));
            }
        }
        invalidate();
    }

    public void start() {
        if (!running) {
            running = true;
            postDelayed(nextFrame, duration);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(nextFrame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frames.isEmpty()) {
            return;
        }
        Bitmap frame = frames.get(current);
        src.set(0, 0, frame.getWidth(), frame.getHeight());
        dst.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(frame, matrix, null);
    }

    private static class Plist {
        int duration;
        List<String> frames;
    }
}
