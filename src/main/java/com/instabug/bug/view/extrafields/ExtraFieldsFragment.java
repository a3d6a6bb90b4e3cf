package com.instabug.bug.view.extrafields;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.bug.BugCore;
import com.instabug.bug.R;
import com.instabug.bug.model.ExtraField;
import com.instabug.bug.settings.BugSettings;
import com.instabug.bug.view.BugReportingActivity;
import com.instabug.bug.view.ThanksFragment;
import com.instabug.library.Instabug;
import com.instabug.library.core.ui.BaseFragment;
import com.instabug.library.util.AttrResolver;
import com.instabug.library.util.DrawableUtils;
import com.instabug.library.util.KeyboardUtils;
import com.instabug.library.util.LocaleUtils;

import java.util.List;

/**
 * Form with one text input per extra field of the current bug. Each edit is written into the field
 * list that the presenter later validates and saves.
 */
public class ExtraFieldsFragment extends BaseFragment<ExtraFieldsPresenter> implements ExtraFieldsContract.ExtraFieldsViewContract {
    private long lastClickTime;
    private boolean submitted;

    @VisibleForTesting
    String title;
    List<ExtraField> extraFields;

    public static ExtraFieldsFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);

        ExtraFieldsFragment extraFieldsFragment = new ExtraFieldsFragment();
        extraFieldsFragment.setArguments(args);

        return extraFieldsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        title = getArguments().getString("title");
        presenter = new ExtraFieldsPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.ib_bug_lyt_extra_fields;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        if (getActivity() instanceof BugReportingActivity) {
            ((BugReportingActivity) getActivity()).onExtraFieldsShown();
        }
        addFieldViews();
    }


    @Override
    public void clearFieldError(int itemIdx) {
        // Each row's view id is its index in extraFields, so the index from the presenter finds
        // the row.
        ExtraFieldViewHolder viewHolder = new ExtraFieldViewHolder(findViewById(itemIdx));
        viewHolder.clearError();
    }

    protected void sendReport() {
        if (!presenter.validateFields()) {
            return;
        }
        presenter.saveFields(extraFields);
        // Set before committing so that onOptionsItemSelected ignores every later menu tap.
        submitted = true;
        BugCore.getInstance().commit(getContext());

        showThanksAndFinish();
    }

    public void showThanksAndFinish() {
        KeyboardUtils.hide(getActivity());

        // Runs 200 ms after the keyboard is hidden. It then shows the thanks dialog or finishes,
        // depending on settings.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BugSettings.getInstance().shouldShowThanksDialog()) {
                    ThanksFragment thanksFragment = ThanksFragment.newInstance();
                    if (getFragmentManager() != null) {
                        thanksFragment.show(getFragmentManager(), "Instabug-Thanks-Fragment");
                    }
                } else {
                    finishActivity();
                }
            }
        }, 200);
    }

    private void addFieldViews() {
        extraFields = presenter.loadFields();

        LinearLayout formLinearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        for (int i = 0; i < extraFields.size(); i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ib_bug_item_edittext, formLinearLayout, false);
            // the index doubles as the view id so errors can be shown per field
            item.setId(i);
            ExtraFieldViewHolder viewHolder = new ExtraFieldViewHolder(item);
            // Required fields get " *" appended to their hint, e.g. "Email" becomes "Email *".
            viewHolder.getEditText().setHint(
                    extraFields.get(i).isRequired() ?
                            String.valueOf(extraFields.get(i).getHint() + " *") :
                            extraFields.get(i).getHint()
            );

            // Puts back any value already held by the field, so text typed earlier reappears when
            // the form is rebuilt.
            viewHolder.getEditText().setText(extraFields.get(i).getValue());

            final int index = i;
            viewHolder.getEditText().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Every change is stored on the ExtraField at this index; validation and
                    // saving read these values, not the views.
                    extraFields.get(index).setValue(s.toString());
                }
            });
            viewHolder.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
            formLinearLayout.addView(item);
        }
    }

    @Override
    public void showFieldError(int itemIdx) {
        ExtraField field = extraFields.get(itemIdx);
        String error = getString(R.string.instabug_err_invalid_extra_field, field.getHint());
        // The row is found by its index-based view id, as set in addFieldViews.
        ExtraFieldViewHolder holder = new ExtraFieldViewHolder(findViewById(itemIdx));
        holder.getEditText().requestFocus();
        holder.showError(error);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem sendItem = menu.findItem(R.id.instabug_bugreporting_send);
        if (sendItem != null) {
            sendItem.setVisible(true);
        }

        MenuItem nextItem = menu.findItem(R.id.instabug_bugreporting_next);
        if (nextItem != null) {
            nextItem.setVisible(false);
        }
        // In right-to-left locales the send icon is turned 180 degrees to match the reading
        // direction.
        if (LocaleUtils.isRTL(Instabug.getLocale(getContext()))) {
            Drawable res = menu.findItem(R.id.instabug_bugreporting_send).getIcon();
            Drawable rotatedIcon = DrawableUtils.getRotateDrawable(res, 180f);
            menu.findItem(R.id.instabug_bugreporting_send).setIcon(rotatedIcon);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BugReportingActivity) getActivity()).onExtraFieldsDestroyed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Once a report is submitted, all further menu taps are ignored.
        if (submitted) {
            return false;
        }
        // ignore taps that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return false;
        }
        // Only accepted taps reset the timer, so the one-second window counts from the last tap
        // that was handled.
        lastClickTime = SystemClock.elapsedRealtime();
        if (item.getItemId() == R.id.instabug_bugreporting_send) {
            sendReport();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
        return false;
    }

    /**
     * No-op TextWatcher; subclasses override only the callbacks they need.
     */
    public static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Finds the input, error text and separator inside one field row; here it is built directly on
     * a row rather than by an adapter.
     */
    class ExtraFieldViewHolder extends RecyclerView.ViewHolder {
        private EditText editText;
        private TextView errorText;
        private View separator;

        public ExtraFieldViewHolder(View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.instabug_edittext);
            errorText = itemView.findViewById(R.id.instabug_edittext_error);
            separator = itemView.findViewById(R.id.instabug_edittext_separator);
        }

        public EditText getEditText() {
            return editText;
        }

        /**
         * An error shows its message and recolors the separator; clearError removes the message
         * and restores the theme's separator color.
         */
        public void showError(String msg) {
            errorText.setText(msg);
            separator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.instabug_extrafield_error));
        }

        public void clearError() {
            errorText.setText(null);
            separator.setBackgroundColor(AttrResolver.resolveAttributeColor(getContext(), R.attr.instabug_seperator_color));
        }
    }
}
