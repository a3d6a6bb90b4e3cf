/*
 * Gives activities a common screen made of a toolbar and a ViewStub. initViews sets up the
 * toolbar, replaces the stub with the subclass's content layout, and only then calls
 * initContentViews, so subclass views already exist when that hook runs.
 */
package com.instabug.library.core.ui;

import android.support.v7.widget.Toolbar;
import android.view.ViewStub;

import com.instabug.library.Instabug;
import com.instabug.library.R;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings("UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD")
public abstract class BaseToolbarActivity<P extends BaseContract.Presenter> extends BaseFragmentActivity<P> {
    protected Toolbar toolbar;

    @Override
    protected int getLayout() {
        return R.layout.instabug_toolbar_activity;
    }

    @Override
    protected void initViews() {
        initToolbar();

        ViewStub viewStub = (ViewStub) findViewById(R.id.instabug_content);
        viewStub.setLayoutResource(getContentLayout());
        viewStub.inflate();

        initContentViews();
    }

    private void initToolbar() {
        // The toolbar takes the SDK primary colour and becomes the action bar, with its up arrow
        // shown as a close icon.
        toolbar = (Toolbar) findViewById(R.id.instabug_toolbar);
        toolbar.setBackgroundColor(Instabug.getPrimaryColor());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.instabug_ic_close);
    }

    protected abstract int getContentLayout();

    protected abstract void initContentViews();
}
