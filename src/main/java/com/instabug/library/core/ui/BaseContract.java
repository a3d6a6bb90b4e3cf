package com.instabug.library.core.ui;

/**
 * A contract shared between the instance of {@link Presenter} and the container {@link View}. This interface
 * is responsible of declaring methods to listen to and perfirm the view tasks.
 */
public interface BaseContract {

    /**
     * A presenter which should be responsible of controlling {@link View}.
     * It typically manage some heavy tasks as well as sending user actions to the repository.
     */
    interface Presenter {

    }

    /**
     * Basic View Contract
     *
     * @param <C> Type of View Context
     */
    interface View<C> {

        /**
         * Getting the view's context
         *
         * @return instance of view's context
         */
        C getViewContext();

        /**
         * Finish the view's container activity
         */
        void finishActivity();
    }
}
