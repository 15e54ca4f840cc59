/*
 * Mirrors a Glide download into a ring progress view, the image's drawable level and a text view.
 * Each callback from the ProgressTarget base sets these views directly: onConnecting shows the
 * views at zero, onDownloading scales bytes read to 0–100 and 0–10000, onDownloaded sets both to
 * full, and onDelivered hides the views and resets the level.
 */
package com.cyvora.manhua.glide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;
import com.cyvora.manhua.view.DonutIntProgress;

public class MyProgressTarget<Z> extends ProgressTarget<String, Z> {

  private final DonutIntProgress progress;
  private final ImageView image;
  private final TextView textPos;

  public MyProgressTarget(Target<Z> target, DonutIntProgress progress , ImageView image, TextView textPos) {
    super(target);
    this.progress = progress;
    this.image = image;
    this.textPos = textPos;
  }

  @Override
  public float getGranualityPercentage() {
    return 0.1f;
  }

  @Override
  protected void onConnecting() {
      progress.setVisibility(View.VISIBLE);
      progress.setProgress(0f);
      image.setImageLevel(0);

      textPos.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onDownloading(long bytesRead, long expectedLength) {
      // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 / 2048
      // = 25 percent here, and level 2500 on the next line.
      progress.setProgress((int) (100 * bytesRead / expectedLength));
      image.setImageLevel((int) (10000 * bytesRead / expectedLength));
  }

  @Override
  protected void onDownloaded() {
      image.setImageLevel(10000);
      progress.setProgress(100f);
  }

  @Override
  protected void onDelivered() {
      progress.setVisibility(View.GONE);
      image.setImageLevel(0);

      textPos.setVisibility(View.GONE);
  }
}
