/*
 * Binds one bookshelf grid cell, which is either an add tile or a saved book, and routes its
 * clicks by mode. The add tile is shown on child 1 of the view switcher, is hidden while editing,
 * and posts a TabChangeEvent to switch to the comic tab. A book cell shows its name and cover. In
 * editing mode it shows a check overlay and reports taps to the OnCheckedListener; otherwise a tap
 * opens the comic or novel reader at the book's last_chapter_id.
 */
package com.cyvora.manhua.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.databinding.BookshelfFavoritesBinding;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookshelfWrapper;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.event.TabChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class BookshelfItem extends RecyclerView.ViewHolder {
	private BookshelfFavoritesBinding binding;
	private OnCheckedListener checkedListener;

	public BookshelfItem(BookshelfFavoritesBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	public void bindView(final BookshelfWrapper bookshelfItemWrapper, final int pos) {
		if (bookshelfItemWrapper != null) {
			if (bookshelfItemWrapper.type == BookshelfWrapper.Type.add) {
				// Child 1 holds the add tile; the whole cell is set to GONE while editing.
				binding.viewSwitcher.setDisplayedChild(1);
				if (bookshelfItemWrapper.isEditing) {
					binding.getRoot().setVisibility(View.GONE);
				} else {
					binding.getRoot().setVisibility(View.VISIBLE);
				}
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bookshelfItemWrapper.type == BookshelfWrapper.Type.add) {
							EventBus.getDefault().post(new TabChangeEvent(Constants.INDEX_TAB_COMIC));
						}
					}
				});
			} else {
				// A recycled holder may have shown the add tile, so the book face and its
				// visibility are restored before binding.
				if (binding.viewSwitcher.getDisplayedChild() == 1) {
					binding.viewSwitcher.setDisplayedChild(0);
					binding.getRoot().setVisibility(View.VISIBLE);
				}
				if (bookshelfItemWrapper.book != null) {
					final com.cyvora.manhua.model.bean.BookshelfItem.BookInfoBean bookInfo = bookshelfItemWrapper.book.getBookInfo();
					if (bookInfo != null) {
						binding.name.setText(bookInfo.getBook_name());
						// Clearing first cancels any load still pending for this recycled view, so
						// an old cover cannot land on the new book.
						GlideApp.with(itemView.getContext()).clear(binding.cover);
						GlideApp.with(itemView.getContext()).load(bookInfo.getBook_unruly())
								.placeholder(R.mipmap.placeholder220x290)
								.error(R.mipmap.placeholder220x290)
								.into(binding.cover);
						if (bookshelfItemWrapper.isEditing) {
							binding.coverCheck.setVisibility(View.VISIBLE);
							binding.coverMask.setVisibility(View.VISIBLE);
						} else {
							binding.coverCheck.setVisibility(View.GONE);
							binding.coverMask.setVisibility(View.GONE);
						}
						if (bookshelfItemWrapper.isChecked) {
							binding.coverCheck.setImageResource(R.mipmap.radio_button_on);
						} else {
							binding.coverCheck.setImageResource(R.mipmap.radio_button_off);
						}
						if (bookshelfItemWrapper.isEditing) {
							itemView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (checkedListener != null) {
										// pos is the position captured at bind time. The icon
										// below is redrawn from isChecked after the listener runs,
										// so it only changes if the listener toggled the wrapper's
										// flag.
										checkedListener.onChecked(pos);
									}
									if (bookshelfItemWrapper.isChecked) {
										binding.coverCheck.setImageResource(R.mipmap.radio_button_on);
									} else {
										binding.coverCheck.setImageResource(R.mipmap.radio_button_off);
									}
								}
							});
						} else {
							itemView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// A btype of 0 opens the comic reader; any other value opens
									// the novel reader with a BaseNovel built from the book id and
									// name. Both readers get a Chapter built from last_chapter_id,
									// with "" and 0 as its other two arguments.
									int type=bookshelfItemWrapper.book.getBtype();
									Chapter chapter = new Chapter("", 0, bookshelfItemWrapper.book.getLast_chapter_id());
									if(type==0) {
										BookReaderActivity.start(itemView.getContext(), bookInfo, chapter);
									}else{
										BaseNovel bookBase=new BaseNovel(bookInfo.getId(),bookInfo.getBook_name());
										NovelReaderActivity.start(itemView.getContext(),bookBase,chapter);
									}
								}
							});
						}
					}
				}

			}
		}
	}

	public void setCheckedListener(OnCheckedListener checkedListener) {
		this.checkedListener = checkedListener;
	}

	public interface OnCheckedListener {
		void onChecked(int position);
	}
}
