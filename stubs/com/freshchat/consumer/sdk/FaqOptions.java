/*
 * Stand-in for Freshchat's FaqOptions (com.freshchat.consumer.sdk), which no registry serves:
 * which FAQ categories (by tag) Freshchat.showFAQs would show, under what title.
 */
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

public class FaqOptions {

    public enum FilterType {
        CATEGORY
    }

    private final List<String> tags = new ArrayList<>();
    private String filteredViewTitle;
    private FilterType filterType;

    public FaqOptions filterByTags(List<String> tags, String filteredViewTitle, FilterType type) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        this.filteredViewTitle = filteredViewTitle;
        this.filterType = type;
        return this;
    }

    @Override
    public String toString() {
        return "FaqOptions{" + filterType + " " + tags + " \"" + filteredViewTitle + "\"}";
    }
}
