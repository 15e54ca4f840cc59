/*
 * Renders one section title row with a "more" button for a vLayout home list. The title, a type
 * code and an optional click listener are fixed at construction. Each bind writes the title and,
 * when a listener exists, wires the button to call it with the title and the type. Only TYPE_TITLE
 * views are inflated, and the single item always reports that type.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyvora.manhua.databinding.HomeSubtitleBinding;

public class ComicHomeSubtitle extends DelegateAdapter.Adapter<ComicHomeSubtitle.SubtitleViewHolder> {
    String subtitle;

    int type;

    public ComicHomeSubtitle(String subtitle, int type, OnMoreButtonClickListener onMoreButtonClickListener) {
        this.subtitle = subtitle;
        this.type = type;
        this.onMoreButtonClickListener = onMoreButtonClickListener;
    }

    public interface OnMoreButtonClickListener {
        void onClick(String type, int useType);
    }

    OnMoreButtonClickListener onMoreButtonClickListener;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public SubtitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For any other view type the holder stays null, which onBindViewHolder checks for.
        SubtitleViewHolder subtitleViewHolder = null;
        if (viewType == AdapterType.TYPE_TITLE) {
            // Inflating with the parent but without attaching gives the row the layout params
            // defined in its XML.
            HomeSubtitleBinding subtitleBinding = HomeSubtitleBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);
            subtitleViewHolder = new SubtitleViewHolder(subtitleBinding);
        }
        return subtitleViewHolder;
    }

    @Override
    public void onBindViewHolder(SubtitleViewHolder holder, int position) {
        if (holder != null) {
            holder.bind(subtitle, type, onMoreButtonClickListener);
        }
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterType.TYPE_TITLE;
    }

    static class SubtitleViewHolder extends RecyclerView.ViewHolder {
        HomeSubtitleBinding binding;

        public SubtitleViewHolder(HomeSubtitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(String text, int type, OnMoreButtonClickListener onMoreButtonClickListener) {
            binding.homeTitleText.setText(text);
            // With no listener the button keeps whatever handler it had; otherwise a new handler
            // is set on every bind, replacing the previous one.
            if (onMoreButtonClickListener != null) {
                binding.homeBtMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onMoreButtonClickListener.onClick(text, type);
                    }
                });
            }
        }
    }
}
