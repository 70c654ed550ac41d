/*
 * Drives the topic pick screen: it loads categories for the view and turns a picked topic into a
 * form before asking the view to open it. Subscriptions go into the base presenter's disposables,
 * and errors reach the view as a message from the error resolver.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

import app.injection.BasePresenter;
import app.network.ErrorMessageResolver;

import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import logging.Logger;

import java.util.Arrays;

import lt.telrimex.aciu.model.FeedbackForm;

import topics.TopicCategory;

public class TopicPickPresenter extends BasePresenter<TopicPickView> {

    private final TopicFormService formService;

    public TopicPickPresenter(ErrorMessageResolver errorHandler, TopicFormService formService) {
        super(errorHandler);
        this.formService = formService;
    }

    private void onCategoriesLoaded(TopicCategory[] categories) throws Exception {
        // Arrays.asList wraps the array without copying, keeping the enum's declaration order.
        getView().showTopics(Arrays.asList(categories));
    }

    private void onCategoriesError(Throwable error) throws Exception {
        getView().handleError(error, errorHandler.toMessage(error));
    }

    public void loadTopics(TopicCategory expandedCategory) {
        disposables.add(formService.loadCategories()
                .subscribe(this::onCategoriesLoaded, this::onCategoriesError));
    }

    public void submitTopic(TopicItem topic) {
        // Adding the Disposable in onSubscribe lets it be cleared with the presenter's other
        // subscriptions; errors are also logged before being shown.
        formService.createForm(topic).subscribe(new SingleObserver<FeedbackForm>() {
            @Override
            public void onSuccess(FeedbackForm form) {
                getView().openForm(topic, form);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(e);
                getView().handleError(e, errorHandler.toMessage(e));
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }
}
