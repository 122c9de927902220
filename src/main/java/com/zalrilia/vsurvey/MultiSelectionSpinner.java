/*
 * Shows a text view that opens a checkbox dialog of the adapter's items and summarises the chosen
 * ones as its own text. Only setAdapter with a non-null adapter installs the click handler. It
 * also sizes two parallel boolean arrays to the adapter and seeds them with the allSelected flag.
 * While the dialog is open, each tick writes straight into mSelected. Cancel restores it from a
 * copy taken on opening, and OK rebuilds the text and hands the array to the listener. A data
 * change in the adapter resets every choice to the allSelected value.
 */
package com.zalrilia.vsurvey;

import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

public class MultiSelectionSpinner extends AppCompatTextView implements
        DialogInterface.OnMultiChoiceClickListener {
    private SpinnerAdapter mAdapter;
    /**
     * One flag per adapter position, sized at setAdapter or at the last data change.
     */
    private boolean[] mSelected; 
    /**
     * Snapshot of mSelected taken when the dialog opens; Cancel uses it to undo ticks made in the
     * dialog.
     */
    private boolean[] mOldSelection;
    private String mDefaultText; 
    private String mAllText; 
    /**
     * Initial value given to every flag whenever the arrays are rebuilt.
     */
    private boolean mAllSelected; 
    private MultiSpinnerListener mListener; 
    private AllSelectedDisplayMode mAllSelectedDisplayMode;
    
    private OnClickListener onClickListener = new OnClickListener() {

        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            String names[] = new String[mAdapter.getCount()];
            for (int i = 0; i < names.length; i++) {
                names[i] = mAdapter.getItem(i).toString();
            }
            // Copies before showing because the dialog is handed mSelected itself, and onClick
            // edits it while the dialog is open.
            for (int i = 0; i < mSelected.length; i++) {
                mOldSelection[i] = mSelected[i];
            }
          
            // Passing mSelected as the checked array pre-ticks the current choices, and each
            // toggle reaches this class's onClick.
            builder.setMultiChoiceItems(names, mSelected, MultiSelectionSpinner.this);
            
            builder.setNegativeButton(android.R.string.cancel,
                    (dialog, which) -> {
                        for (int i = 0; i < mSelected.length; i++) {
                            mSelected[i] = mOldSelection[i];
                        }
                        dialog.dismiss();
                    });
            
            
            builder.setPositiveButton(android.R.string.ok,
                    (dialog, which) -> {
                        refreshSpinner();
                        // The listener gets the live array rather than a copy, so later ticks in
                        // another dialog change what it holds.
                        mListener.onItemsSelected(mSelected);
                        dialog.dismiss();
                    });
            builder.show();
        }
    };
    
    /**
     * Rebuilding on a data change drops earlier choices. With allSelected true, every item comes
     * back ticked.
     */
    DataSetObserver dataSetObserver = new DataSetObserver() {
        public void onChanged() {
            mOldSelection = new boolean[mAdapter.getCount()];
            mSelected = new boolean[mAdapter.getCount()];
            for (int i = 0; i < mSelected.length; i++) {
                mOldSelection[i] = false;
                mSelected[i] = mAllSelected;
            }
        }
    };
    
    public MultiSelectionSpinner(Context context) {
        super(context);
    }
    

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        this (context, attrs, R.attr.spinnerStyle);
    }

    
    public MultiSelectionSpinner(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

    }


    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }
    
    public enum AllSelectedDisplayMode {
        UseAllText,
        DisplayAllItems
    }

    /**
     * onClick.
     * @param dialog dialog interface.
     * @param which which.
     * @param isChecked isChecked.
     */
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the item's index in the dialog list, and it matches the adapter position
        // because names was filled in adapter order.
        mSelected[which] = isChecked;
    }
    
    /**
     * getAdapter.
     * @return adapter.
     */
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }
    
    /**
     * setAdapter.
     * @param adapter adapter.
     * @param allSelected allSelected.
     * @param listener listener.
     */
    public void setAdapter(SpinnerAdapter adapter, boolean allSelected, MultiSpinnerListener listener) {
        // Keeps the previous adapter so its observer can be removed; otherwise changes in the old
        // adapter would keep resetting this view's arrays.
        SpinnerAdapter old = mAdapter; 
        // Clearing the handler first means a null adapter leaves the view with no click action.
        setOnClickListener(null);
        mAdapter = adapter;
        mListener = listener;
        mAllSelected = allSelected; 
        if (old != null) {
            old.unregisterDataSetObserver(dataSetObserver);
        }
        if (mAdapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            mOldSelection = new boolean[adapter.getCount()]; 
            mSelected = new boolean[adapter.getCount()]; 
            for (int i = 0; i < mSelected.length; i++) {
                mOldSelection[i] = false;
                mSelected[i] = allSelected;
            }
            setOnClickListener(onClickListener);
        }
        
        // Shows mAllText right after setup; the summary built by refreshSpinner appears only after
        // OK is pressed or setSelected runs.
        setText(mAllText);
    }
    
    /**
     * setOnItemsSelectedListener.
     * @param listener listener.
     */
    public void setOnItemsSelectedListener(MultiSpinnerListener listener) {
        mListener = listener;
    }
    
    /**
     * getSelected.
     * @return selected.
     */
    public boolean[] getSelected() {
        return mSelected;
    }
    
    /**
     * setSelected.
     * @param selected selected.
     */
    public void setSelected(boolean[] selected) {
        // An array of a different length is ignored silently, which keeps one flag per adapter
        // item. A matching array is stored, not copied, so later edits by the caller change the
        // selection.
        if (mSelected.length != selected.length) {
            return;
        }
        mSelected = selected;
        refreshSpinner();
    }
    
    // Shows the default text when nothing is selected, the "all" text or the comma-separated selection otherwise.
    private void refreshSpinner() {
        StringBuffer spinnerBuffer = new StringBuffer();
        boolean allSelected = true; 
        boolean thereAreSelected = false;
        // Example: with items A, B and C and only A and C ticked, the buffer becomes "A, C, " and
        // allSelected ends false, so the last branch trims it to "A, C".
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mSelected[i]) {
                spinnerBuffer.append(mAdapter.getItem(i).toString());
                spinnerBuffer.append(", ");
                thereAreSelected = true;
            } else {
                allSelected = false;
            }
        }

        // When every item is ticked and mAllText is non-empty, that text is shown unless the mode
        // is DisplayAllItems; an unset (null) mode also picks the all text.
        if (!thereAreSelected) {
            setText(mDefaultText);
        } else if ((allSelected && (mAllText != null && mAllText.length() > 0))
                && mAllSelectedDisplayMode != AllSelectedDisplayMode.DisplayAllItems) {
            setText(mAllText);
        } else {
            String spinnerText = spinnerBuffer.toString();
            // Drops the final ", " separator; a buffer of two characters or fewer is left
            // unchanged.
            if (spinnerText.length() > 2) {
                spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
            }
            setText(spinnerText);
        }

    }
    
    /**
     * getDefaultText.
     * @return text.
     */
    public String getDefaultText() {
        return mDefaultText;
    }
    
    /**
     * setDefaultText.
     * @param defaultText default text.
     */
    public void setDefaultText(String defaultText) {
        mDefaultText = defaultText;
    }
    
    /**
     * getAllText.
     * @return text.
     */
    public String getAllText() {
        return mAllText;
    }
    
    /**
     * setAllText.
     * @param allText string
     */
    public void setAllText(String allText) {
        this.mAllText = allText;
    }
    
    /**
     * getAllSelectedDisplayMode.
     * @return selected mode.
     */
    public AllSelectedDisplayMode getAllSelectedDisplayMode() {
        return mAllSelectedDisplayMode;
    }
    
    /**
     * setAllSelectedDisplayMode.
     * @param allSelectedDisplayMode AllSelectedDisplayMode
     */
    public void setAllSelectedDisplayMode(AllSelectedDisplayMode allSelectedDisplayMode) {
        this.mAllSelectedDisplayMode = allSelectedDisplayMode;
    }
    
}
