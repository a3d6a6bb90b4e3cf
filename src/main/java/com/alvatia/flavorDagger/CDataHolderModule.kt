/*
 * Dagger module offering one IssueDataHolder, shared by everything injected from the component
 * that installs it.
 */
package com.alvatia.flavorDagger

import com.alvatia.NewLook.IssueCenter.IssueDataHolder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class CDataHolderModule {
    @Provides
    @Singleton
    internal fun getIssueDataHolder(): IssueDataHolder {
        return IssueDataHolder()
    }
}
