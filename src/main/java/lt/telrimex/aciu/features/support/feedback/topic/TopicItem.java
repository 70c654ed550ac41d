/*
 * Pairs a topic category with an optional subcategory and is Serializable so it can travel in
 * navigation arguments; the category is fixed at construction, while the subcategory stays null
 * until setSubcategory is called.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

import android.content.Context;

import java.io.Serializable;

import topics.TopicCategory;
import topics.TopicSubcategory;

public class TopicItem implements Serializable {

    private final TopicCategory category;
    private TopicSubcategory subcategory;

    public TopicItem(TopicCategory category) {
        this.category = category;
    }

    public TopicCategory getCategory() {
        return category;
    }

    public TopicSubcategory getSubcategory() {
        return subcategory;
    }

    /** The picked topic configures its form: its inputs, title, info and pages. */
    public TopicSubcategory getTopicConfig() {
        return subcategory;
    }

    public TopicSubcategory getFormType() {
        return subcategory;
    }

    /**
     * Needs a subcategory set; joins its prefix, a space and the localized title string.
     */
    public String formatLabel(Context context) {
        return subcategory.getPrefix() + " " + context.getString(subcategory.getTitleRes());
    }

    public void setSubcategory(TopicSubcategory subcategory) {
        this.subcategory = subcategory;
    }
}
