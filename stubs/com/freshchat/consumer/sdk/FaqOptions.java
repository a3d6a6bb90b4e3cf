/*
 * Stand-in for Freshchat's FaqOptions (com.freshchat.consumer.sdk), which no registry serves:
 * which FAQ categories (by tag) Freshchat.showFAQs would show, under what title. This build has
 * no FAQ screen, so the filter is taken and not used.
 */
package com.freshchat.consumer.sdk;

import java.util.List;

public class FaqOptions {

    public enum FilterType {
        CATEGORY
    }

    public FaqOptions filterByTags(List<String> tags, String filteredViewTitle, FilterType type) {
        return this;
    }
}
