package com.instabug.bug.view.extrafields;

import android.support.v4.app.Fragment;

import com.instabug.library.core.ui.BaseContract;

/**
 * The view reports validation errors by each field's index in the extra-fields list.
 */
class ExtraFieldsContract {

    interface ExtraFieldsViewContract extends BaseContract.View<Fragment> {
        void showFieldError(int position);

        void clearFieldError(int position);

    }

    interface ExtraFieldsPresenterContract extends BaseContract.Presenter {
    }
}
