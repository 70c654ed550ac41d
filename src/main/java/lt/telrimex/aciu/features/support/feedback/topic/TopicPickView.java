/*
 * Declares what the topic pick presenter calls on its screen: show categories, open a built form,
 * report an error.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

import java.util.List;

import lt.telrimex.aciu.model.FeedbackForm;

import topics.TopicCategory;

public interface TopicPickView {

    void showTopics(List<TopicCategory> topics);

    void openForm(TopicItem topic, FeedbackForm form);

    boolean handleError(Throwable throwable, String errorMessage);

}
