/*
 * Builds the single filter header of a category screen, with a grid of categories and radio groups
 * for status, fee and gender, and reports each changed selection to an OnClassCheckListener as
 * four strings. The category list is parsed from a JSON string resource in the constructor, given
 * a leading "all" entry and fed to a ClassGridViewAdapter that backs the grid. The header view is
 * inflated once, wired with its listeners and cached, so the four index fields and the checked
 * buttons survive rebinding. Each filter value is "all", "0" or "1", except the category, which is
 * "all" or a category id.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.ClassGridViewAdapter;
import com.cyvora.manhua.databinding.ClassHeaderBinding;
import com.cyvora.manhua.model.bean.BookCate;

import java.util.ArrayList;
import java.util.List;

public class ClassGridHeaderAdapter extends SubClassAdapter {

    /**
     * Sentinel for "no filter", used by all four selection fields and as the id of the synthetic
     * first category entry.
     */
    public static final String INDEX_ALL = "all";

    /**
     * INDEX_0 and INDEX_1 are the first and second specific choice of each radio group; for
     * example class_status_ing maps to "0" and class_status_end to "1".
     */
    private static final String INDEX_0 = "0";

    private static final String INDEX_1 = "1";

    private ClassGridViewAdapter adapter;

    private LinearLayoutHelper mHelper;

    /**
     * Display names for the grid; index 0 is the "all" entry, and index i lines up with bookCates
     * index i.
     */
    private ArrayList<String> classList = new ArrayList<>(12);

    /**
     * Categories in grid order with the synthetic all entry first, used to turn a clicked grid
     * position into an id.
     */
    private List<BookCate> bookCates = new ArrayList<>(12);

    public interface OnClassCheckListener {
        void onChecked(String bookCate, String status, String fee, String gender);
    }

    private OnClassCheckListener onClassCheckListener;

    /**
     * Cached header holder, created on the first TYPE_COLUMN request and returned for every later
     * one, so this adapter builds only one header view.
     */
    private SubViewHolder subViewHolder;

    /**
     * Current selections, passed to onChecked in the order category, status, fee, gender; all four
     * start as INDEX_ALL.
     */
    private String classIndex = INDEX_ALL;

    private String statusIndex = INDEX_ALL;

    private String feeIndex = INDEX_ALL;

    private String genderIndex = INDEX_ALL;

    /**
     * Selects the novel category resource instead of the comic one; it stays false with the
     * one-argument constructor.
     */
    private boolean isNovel;


    public ClassGridHeaderAdapter(Context context) {
        super(context);
        mHelper = new LinearLayoutHelper();
        // The grid adapter does not exist yet here, so setBookCateTitleList only fills the lists
        // and skips its notifications; the adapter is then created over the filled classList.
        initClassList();
        adapter = new ClassGridViewAdapter(getContext(), classList);
    }

    public ClassGridHeaderAdapter(Context context, boolean isNovel) {
        super(context);
        // isNovel has to be set before initClassList so that the novel category resource is the
        // one parsed.
        this.isNovel = isNovel;
        mHelper = new LinearLayoutHelper();
        initClassList();
        adapter = new ClassGridViewAdapter(getContext(), classList);
    }

    public void setOnClassCheckListener(OnClassCheckListener onClassCheckListener) {
        this.onClassCheckListener = onClassCheckListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public SubClassAdapter.SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubClassAdapter.SubViewHolder subViewHolder = null;
        if (viewType == AdapterType.TYPE_COLUMN) {
            // Reusing the one holder keeps the checked radios and the expand state. Listeners are
            // attached before initCheckButton, so the initial toggles pass through the radio
            // listener, which finds no change and sends nothing.
            if (this.subViewHolder == null) {
                ClassHeaderBinding classHeaderBinding = ClassHeaderBinding.inflate(LayoutInflater.from(parent.getContext()));
                addRBListener(classHeaderBinding);
                addGridListener(classHeaderBinding);
                initCheckButton(classHeaderBinding);
                addExpandListener(classHeaderBinding);
                this.subViewHolder = new SubViewHolder(classHeaderBinding.getRoot());
                this.subViewHolder.setDataBinding(classHeaderBinding, adapter);
                this.subViewHolder.setIsRecyclable(false);
            }
            subViewHolder = this.subViewHolder;
        } else {
            subViewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return subViewHolder;
    }

    /**
     * Restores the radio buttons from the stored indices on a freshly inflated header. toggle()
     * checks the matching button and fires the radio listener, but the value equals the stored
     * one, so no callback goes out. If the grid adapter is expanded while the switcher still shows
     * its first child, the switcher is advanced to match.
     */
    private void initCheckButton(ClassHeaderBinding binding) {
        switch (statusIndex) {
            case INDEX_ALL:
                binding.classStatusAll.toggle();
                break;
            case INDEX_0:
                binding.classStatusIng.toggle();
                break;
            case INDEX_1:
                binding.classStatusEnd.toggle();
                break;
        }

        switch (feeIndex) {
            case INDEX_ALL:
                binding.classFeeAll.toggle();
                break;
            case INDEX_0:
                binding.classFeeFree.toggle();
                break;
            case INDEX_1:
                binding.classFeeSome.toggle();
                break;
        }

        switch (genderIndex) {
            case INDEX_ALL:
                binding.classGenderAll.toggle();
                break;
            case INDEX_0:
                binding.classGenderMen.toggle();
                break;
            case INDEX_1:
                binding.classGenderWomen.toggle();
                break;
        }

        if (adapter.isExpanded && binding.classSwitcher.getDisplayedChild() == 0)
            binding.classSwitcher.showNext();
    }

    /**
     * Handles the expand and collapse controls and the clear icons on the status and fee summary
     * chips, all through one listener that dispatches on the view id.
     */
    private void addExpandListener(ClassHeaderBinding binding) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.class_expand:
                        // Expanding shows both radio groups and hides the summary chips.
                        binding.radioGroup1.setVisibility(View.VISIBLE);
                        binding.radioGroup2.setVisibility(View.VISIBLE);
                        binding.classSwitcher.showNext();
                        binding.statusComplete.setVisibility(View.GONE);
                        binding.statusFee.setVisibility(View.GONE);
                        break;
                    case R.id.class_collapse:
                        // Collapsing hides the groups and shows a chip only for a status or fee
                        // filter that is not "all"; for example status "1" with fee "all" shows
                        // only the status chip.
                        binding.radioGroup1.setVisibility(View.GONE);
                        binding.radioGroup2.setVisibility(View.GONE);
                        binding.classSwitcher.showNext();
                        if (!statusIndex.equals(INDEX_ALL))
                            binding.statusComplete.setVisibility(View.VISIBLE);
                        if (!feeIndex.equals(INDEX_ALL))
                            binding.statusFee.setVisibility(View.VISIBLE);
                        break;
                    case R.id.status_complete_img:
                        // Clearing a chip resets its label, hides it and checks the matching all
                        // button; that check runs through the radio listener, which stores
                        // INDEX_ALL and notifies the listener.
                        binding.statusCompleteText.setText("全部");
                        binding.statusComplete.setVisibility(View.GONE);
                        binding.classStatusAll.setChecked(true);
                        break;
                    case R.id.status_fee_img:
                        binding.statusFeeText.setText("全部");
                        binding.statusFee.setVisibility(View.GONE);
                        binding.classFeeAll.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        };
        binding.classExpand.setOnClickListener(listener);
        binding.classCollapse.setOnClickListener(listener);
        binding.statusCompleteImg.setOnClickListener(listener);
        binding.statusFeeImg.setOnClickListener(listener);
    }


    private void addGridListener(ClassHeaderBinding binding) {
        binding.classGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The grid adapter tracks the highlighted cell. Position 0 is the synthetic all
                // entry and maps to INDEX_ALL; any other position maps to that category's id, so
                // position 2 gives the second parsed category.
                adapter.checkRadio(position);
                if (bookCates.size() > 0) {
                    classIndex = position == 0 ? INDEX_ALL : bookCates.get(position).getId();

                    onClassChanged();
                } else {
                    // With no categories loaded, a click only moves the highlight and reports no
                    // filter change.
                    Logger.d("bookCates size == 0");
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(SubClassAdapter.SubViewHolder holder, int position) {
        if (holder instanceof SubViewHolder) {
            // The header is inflated without a parent, so it gets full-width, wrap-content layout
            // params here before the category names are pushed to the grid.
            VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(
                    VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                    VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);
            ((SubViewHolder) holder).bindView(classList);
        }
    }

    /**
     * One listener serves all nine radio buttons and fires on both uncheck and check. Only a
     * checked event changes a temporary copy, so the uncheck of the previous button leaves all
     * three values equal and sends nothing. The status and fee branches also update the summary
     * chip labels; gender has no chip.
     */
    private void addRBListener(ClassHeaderBinding classHeaderBinding) {
        CompoundButton.OnCheckedChangeListener radioListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compButton, boolean isChecked) {
                String tempStatusIndex = statusIndex;
                String tempFeeIndex = feeIndex;
                String tempGenderIndex = genderIndex;
                if (isChecked)
                    switch (compButton.getId()) {
                        case R.id.class_status_ing:
                            tempStatusIndex = INDEX_0;
                            classHeaderBinding.statusCompleteText.setText("连载");
                            break;
                        case R.id.class_status_end:
                            tempStatusIndex = INDEX_1;
                            classHeaderBinding.statusCompleteText.setText("完结");
                            break;
                        case R.id.class_status_all:
                            tempStatusIndex = INDEX_ALL;
                            classHeaderBinding.statusCompleteText.setText("全部");
                            break;
                        case R.id.class_fee_free:
                            classHeaderBinding.statusFeeText.setText("免费");
                            tempFeeIndex = INDEX_0;
                            break;
                        case R.id.class_fee_some:
                            classHeaderBinding.statusFeeText.setText("付费");
                            tempFeeIndex = INDEX_1;
                            break;
                        case R.id.class_fee_all:
                            tempFeeIndex = INDEX_ALL;
                            classHeaderBinding.statusFeeText.setText("全部");
                            break;
                        case R.id.class_gender_men:
                            tempGenderIndex = INDEX_0;
                            break;
                        case R.id.class_gender_women:
                            tempGenderIndex = INDEX_1;
                            break;
                        case R.id.class_gender_all:
                            tempGenderIndex = INDEX_ALL;
                            break;
                        default:
                            break;
                    }
                // All three fields are updated before notifying, so the listener reads one
                // consistent set; re-selecting a stored value reports nothing.
                if (!tempStatusIndex.equals(statusIndex) || !tempFeeIndex.equals(feeIndex) || !tempGenderIndex
                        .equals(genderIndex)) {
                    statusIndex = tempStatusIndex;
                    feeIndex = tempFeeIndex;
                    genderIndex = tempGenderIndex;
                    onClassChanged();
                }
            }
        };
        classHeaderBinding.classStatusAll.setOnCheckedChangeListener(radioListener);
        classHeaderBinding.classStatusIng.setOnCheckedChangeListener(radioListener);
        classHeaderBinding.classStatusEnd.setOnCheckedChangeListener(radioListener);
        classHeaderBinding.classFeeAll.setOnCheckedChangeListener(radioListener);
        classHeaderBinding.classFeeFree.setOnCheckedChangeListener(radioListener);
        classHeaderBinding.classFeeSome.setOnCheckedChangeListener(radioListener);
        classHeaderBinding.classGenderAll.setOnCheckedChangeListener(radioListener);
        classHeaderBinding.classGenderMen.setOnCheckedChangeListener(radioListener);
        classHeaderBinding.classGenderWomen.setOnCheckedChangeListener(radioListener);
    }

    /**
     * Does nothing while no listener is set.
     */
    private void onClassChanged() {
        if (onClassCheckListener != null)
            onClassCheckListener.onChecked(classIndex, statusIndex, feeIndex, genderIndex);
    }

    /**
     * Parses the category JSON string resource into BookCate objects with Gson; a null result
     * leaves both lists empty.
     */
    private void initClassList() {
        Gson gson = new Gson();
        List<BookCate> bookCateList = null;
        if (isNovel)
            bookCateList = gson.fromJson(getContext().getString(R.string.novel_cat), new TypeToken<List<BookCate>>(){}.getType());
        else
            bookCateList = gson.fromJson(getContext().getString(R.string.book_cat), new TypeToken<List<BookCate>>(){}.getType());

        if (bookCateList != null)
            setBookCateTitleList(bookCateList);
    }

    /**
     * Replaces the category lists; null or empty input is ignored and the current lists stay. The
     * all entry always goes first, so n categories give n+1 grid cells. Both the grid adapter and
     * this adapter are refreshed once the grid adapter exists.
     */
    public void setBookCateTitleList(List<BookCate> bookCates) {
        if (bookCates == null || bookCates.isEmpty())
            return;
        this.bookCates.clear();
        this.bookCates.add(new BookCate(INDEX_ALL, "全部"));
        this.bookCates.addAll(bookCates);
        classList.clear();
        for (BookCate bookCate : this.bookCates)
            classList.add(bookCate.getCate_name());

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always exactly one header row, of type TYPE_COLUMN.
        return AdapterType.TYPE_COLUMN;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holder for the header view that keeps the binding and the grid adapter and is marked as not
     * recyclable.
     */
    static class SubViewHolder extends com.cyvora.manhua.adapter.vLayout.SubClassAdapter.SubViewHolder {
        private ClassHeaderBinding binding;

        private ClassGridViewAdapter adapter;

        /**
         * Attaches the grid adapter to the grid view; it must run before bindView, which uses the
         * stored adapter.
         */
        void setDataBinding(ClassHeaderBinding headerBinding, ClassGridViewAdapter adapter) {
            binding = headerBinding;
            this.adapter = adapter;
            binding.classGrid.setAdapter(adapter);
        }

        SubViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }

        /**
         * Pushes the category names into the grid adapter and refreshes it on every bind.
         */
        void bindView(ArrayList<String> list) {
            adapter.setDataSet(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

}
