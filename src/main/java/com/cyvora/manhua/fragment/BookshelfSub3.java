/*
 * Shows a list of BookDownloadBeanWrapper rows from a BookshelfSub3Presenter, with views reached
 * through a generated FragmentBookshelfSub3Binding rather than findViewById. The presenter is
 * created and attached in onCreateView before initView, since the adapter and the wrapper list
 * come from it, and data is fetched once on creation. The ViewSwitcher shows the list on child 0
 * and an empty page on child 1. In edit mode rows are checked through a select-all box and deleted
 * after confirmation. The box's checked-change listener and checkAll both write the wrappers'
 * flags, and updatingMarkAll lets setCountCheck uncheck the box while the listener ignores it.
 */
package com.cyvora.manhua.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.Bookshelf3ListAdapter;
import com.cyvora.manhua.base.EditableFragment;
import com.cyvora.manhua.databinding.FragmentBookshelfSub3Binding;
import com.cyvora.manhua.dialog.DeleteTipDialogUtils;
import com.cyvora.manhua.model.bean.BookDownloadBeanWrapper;
import com.cyvora.manhua.model.event.TabChangeEvent;
import com.cyvora.manhua.presenter.BookshelfSub3Presenter;

import org.greenrobot.eventbus.EventBus;

public class BookshelfSub3 extends EditableFragment implements View.OnClickListener {
    private FragmentBookshelfSub3Binding binding;
    private int       countOfChecked;
    /**
     * True only while setCountCheck unchecks the select-all box, telling the checked-change
     * listener to leave the rows alone.
     */
    private boolean   updatingMarkAll;
    private BookshelfSub3Presenter presenter;

    /**
     * Syncs the box and the delete label with countCheck checked rows out of count. Equal values,
     * including 0 of 0, check the box, and through the listener that marks every wrapper checked.
     */
    public void setCountCheck(int countCheck, int count) {
        countOfChecked = countCheck;
        if (countOfChecked == count) {
            binding.markAll.setChecked(true);
            binding.markAllText.setText("取消全选");
        } else {
            // Guarded so that when one row is unchecked out of 3 of 3, giving 2 of 3, the box
            // clears without the listener also clearing the other two rows.
            updatingMarkAll = true;
            binding.markAll.setChecked(false);
            updatingMarkAll = false;
            binding.markAllText.setText("全选");
        }
        if (countOfChecked == 0) {
            binding.delText.setText("确定删除");
        } else {
            binding.delText.setText("确定删除(" + countOfChecked + ")");
        }
    }

    /**
     * @return A new instance of fragment BookshelfSub3.
     */
    public static BookshelfSub3 newInstance() {
        BookshelfSub3 fragment = new BookshelfSub3();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public BookshelfSub3() {
        // Required empty public constructor
    }

    @Override
    public void edit() {
        // Does nothing until both the presenter and its adapter exist; otherwise it toggles the
        // adapter's edit mode.
        if (presenter != null ) {
            if (presenter.getAdapter() != null) {
                presenter.getAdapter().toggleEditMode();
            }
        }
    }

    @Override
    public void done() {
        // Relies on edit toggling, so done leaves edit mode only when called while editing. The
        // uncheck below is not guarded, so if the box was checked the listener clears every row's
        // flag.
        edit();
        binding.markAll.setChecked(false);
        binding.markAllText.setText("全选");
        binding.delText.setText("确定删除");
    }

    @Override
    public boolean isEditable() {
        // Editing is offered only when the adapter has at least one item; before the presenter or
        // adapter exists the base class decides.
        if (presenter != null && presenter.getAdapter() != null) {
            return presenter.getAdapter().getItemCount() > 0;
        } else {
            return super.isEditable();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter must exist before initView, which binds its adapter and wrapper list to
        // the views.
        presenter = new BookshelfSub3Presenter();
        presenter.onAttach(this);
        // Inflate the layout for this fragment
        binding = FragmentBookshelfSub3Binding.inflate(inflater, container, false);
        initView();
        presenter.getDataList();
        return binding.getRoot();
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetach();
    }

    private void initView() {
        // This fires on every checked change, including setChecked calls from setCountCheck and
        // done. Each of those except setCountCheck's uncheck rewrites every wrapper's checked
        // flag and refreshes the list.
        binding.markAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (updatingMarkAll) {
                    return;
                }
                // Sets the flag on every wrapper, including wrappers without a bookDownloadBean,
                // which checkAll skips.
                for (BookDownloadBeanWrapper bookshelfWrapper : presenter.getBookDownloadBeanWrappers()) {
                    bookshelfWrapper.isChecked = isChecked;
                }
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens with zero checked; otherwise a confirmation shows the count, and
                // only onConfirm deletes through the presenter.
                if (countOfChecked != 0) {
                    DeleteTipDialogUtils.showDeleteTips(getActivity(), "共选中" + countOfChecked + "个作品",
                            "是否删除已选中作品?",
                            new DeleteTipDialogUtils.OnTipDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    presenter.deleteChecked();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
            }
        };
        binding.delText.setOnClickListener(deleteClickListener);
        binding.delIcon.setOnClickListener(deleteClickListener);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(presenter.getAdapter());
        // Zero change and remove durations make checkbox updates and deletions show at once,
        // without animation.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        binding.recyclerView.getItemAnimator().setRemoveDuration(0);

        View.OnClickListener markAllClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label toggles the box by hand, and tapping the box toggles it
                // directly; either way the checked-change listener fires first. Then checkAll runs
                // with the new state and sets the count.
                if (v.getId() == R.id.mark_all_text) {
                    binding.markAll.setChecked(!binding.markAll.isChecked());
                }
                if (binding.markAll.isChecked()) {
                    checkAll(true);
                } else {
                    checkAll(false);
                }
            }
        };
        binding.markAllText.setOnClickListener(markAllClick);
        binding.markAll.setOnClickListener(markAllClick);
    }

    /**
     * Recounts from zero over the presenter's wrappers and flags only those with a
     * bookDownloadBean: four such among five wrappers gives a count of 4 and the label 确定删除(4). If
     * the adapter or the list is null, only the select-all label changes and the count stays 0.
     */
    private void checkAll(boolean isChecked) {
        if (isChecked) {
            binding.markAllText.setText("取消全选");
        } else {
            binding.markAllText.setText("全选");
        }
        countOfChecked = 0;
        Bookshelf3ListAdapter adapter = presenter.getAdapter();
        if (adapter != null && presenter.getBookDownloadBeanWrappers() != null) {
            for (BookDownloadBeanWrapper wrapper : presenter.getBookDownloadBeanWrappers()) {
                if (wrapper.bookDownloadBean != null) {
                    wrapper.isChecked = isChecked;
                    if (isChecked) {
                        countOfChecked++;
                    }
                }
            }
            adapter.notifyDataSetChanged();

            if (countOfChecked == 0) {
                binding.delText.setText("确定删除");
            } else {
                binding.delText.setText("确定删除(" + countOfChecked + ")");
            }
        }
    }

    public void showList() {
        // Child 0 holds the list on this page.
        binding.viewSwitcher.setDisplayedChild(0);
    }

    public void showBlank() {
        // Child 1 is the empty page. Its button posts a TabChangeEvent for the comic tab, and its
        // text is left as the layout sets it.
        binding.viewSwitcher.setDisplayedChild(1);
        binding.defaultIcon.setImageResource(R.mipmap.default_download);
        binding.btJumpToHome.setVisibility(View.VISIBLE);
        binding.btJumpToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TabChangeEvent(Constants.INDEX_TAB_COMIC));
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && presenter != null) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
