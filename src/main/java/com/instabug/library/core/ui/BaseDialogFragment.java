/*
 * Shared base for dialog fragments paired with a presenter. onCreateView removes the dialog title,
 * inflates the layout from getLayout, stores it in rootView and hands it to initViews. Subclasses
 * then find their child views through findViewById on that stored root. The other lifecycle
 * callbacks only log before delegating to the framework.
 */
package com.instabug.library.core.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.instabug.library.util.InstabugSDKLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Base abstract view for all DialogFragments
 */
@SuppressFBWarnings("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public abstract class BaseDialogFragment<P extends BaseContract.Presenter>
        extends DialogFragment
        implements BaseContract.View<android.app.DialogFragment> {

    protected View rootView;
    protected P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InstabugSDKLogger.d(this, "onCreate called");
        super.onCreate(savedInstanceState);
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // requestFeature has to run before the dialog's content is set, so the title is removed
        // here, ahead of inflation; the checks skip it when there is no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        InstabugSDKLogger.d(this, "onCreateView called");
        rootView = inflater.inflate(getLayout(), container, false);

        // rootView is assigned before this call, so findViewById calls made inside initViews
        // already resolve against the inflated layout.
        initViews(rootView, savedInstanceState);

        return rootView;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        InstabugSDKLogger.d(this, "onViewCreated called");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        InstabugSDKLogger.d(this, "onStart called");
        super.onStart();
    }

    @Override
    public void onStop() {
        InstabugSDKLogger.d(this, "onStop called");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        InstabugSDKLogger.d(this, "onDestroyView called");
        super.onDestroyView();
    }

    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    @Override
    public DialogFragment getViewContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        // Closes the whole hosting activity, not only the dialog; it goes through getActivity, so
        // it needs the fragment to be attached.
        getActivity().finish();
    }

    /**
     * Works only after onCreateView has set rootView; the found view is returned as whatever View
     * subtype the caller expects.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @LayoutRes
    protected abstract int getLayout();

}
