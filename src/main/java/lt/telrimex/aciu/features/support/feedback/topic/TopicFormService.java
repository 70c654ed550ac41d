/*
 * Builds the feedback form for a picked topic and finds topics by subcategory, using the topic
 * repository for lists and the profile source for the user's data. createForm makes a titled form
 * and fills it from the first profile emission, based on the subcategory's required inputs. It
 * then adds the category code and the subject. findTopicFor scans the first topic list the
 * repository emits, and loadCategories passes the repository's category stream on unchanged.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

import app.repository.ProfileApi;

import android.content.Context;

import cards.CardType;

import app.util2.DateUtils;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import lt.telrimex.aciu.features.profile.ProfileInfo;
import lt.telrimex.aciu.model.FeedbackForm;

import app.ui.form.FormInputType;
import topics.TopicCategory;
import topics.TopicSubcategory;

public class TopicFormService {

    private final TopicRepository repository;
    private final ProfileApi profileProvider;
    private final Context context;

    public TopicFormService(
            TopicRepository repository,
            ProfileApi profileProvider,
            Context context
    ) {
        this.repository = repository;
        this.profileProvider = profileProvider;
        this.context = context;
    }

    private Single<FeedbackForm> buildFormWithProfile(FeedbackForm form, List<FormInputType> requiredInputs) {
        // Only the first profile emission is used; if the stream completes without one,
        // firstOrError ends the Single with a NoSuchElementException.
        return profileProvider.fetchProfile()
                .take(1L)
                .map(profile -> fillParameters(requiredInputs, form, profile))
                .firstOrError();
    }

    private static MaybeSource<? extends TopicItem> findTopicBySubcategory(
            TopicSubcategory subcategory,
            List<TopicItem> topics
    ) throws Exception {
        // Subcategories are compared by identity and the first match wins; items that only head a
        // category have no subcategory set, so a null argument would match the first of those.
        for (TopicItem t : topics) {
            if (t.getSubcategory() == subcategory) {
                return Maybe.just(t);
            }
        }
        return Maybe.empty();
    }

    public Maybe<TopicItem> findTopicFor(TopicSubcategory subcategory) {
        return repository.getTopicItems()
                .firstElement()
                .flatMap(topics -> findTopicBySubcategory(subcategory, topics));
    }

    private static FeedbackForm fillParameters(List<FormInputType> requiredInputs, FeedbackForm form, ProfileInfo profile) throws Exception {
        for (FormInputType input : requiredInputs) {
            // Input types without a case here add nothing to the form.
            switch (input) {
                case CLIENT_BIRTHDAY_REQUIRED:
                    form.addParameter(input, profile.formatBirthdate(DateUtils.isoOffsetDateTimeFormat));
                    break;
                case CLIENT_NAME:
                case CLIENT_NAME_REQUIRED:
                    if (profile.getName() != null) {
                        form.addParameter(input, profile.getName());
                    }
                    break;
                case EMAIL_ONLY_REQUIRED:
                case EMAIL_OR_PHONE_REQUIRED:
                    // A present, non-empty email wins; otherwise the phone is used, and if both
                    // are missing the parameter is left out.
                    if (profile.getEmail() == null || profile.getEmail().isEmpty()) {
                        if (profile.getPhone() != null) {
                            form.addParameter(input, profile.getPhone());
                        }
                    } else {
                        form.addParameter(input, profile.getEmail());
                    }
                    break;
                case CONTACT:
                case CONTACT_REQUIRED:
                    form.addParameter(input, "no");
                    break;
                case CARD_NUMBER:
                case CARD_NUMBER_REQUIRED:
                case CARD_NUMBER_SECONDARY:
                case CARD_NUMBER_SECONDARY_REQUIRED:
                    String cardNo = profile.getCardNo();
                    // For a 16-character number, substring(16 - 9) keeps indices 7 to 15.
                    if (cardNo != null && !cardNo.isEmpty()) {
                        // only the last nine characters of the card number are sent
                        form.addParameter(input, cardNo.substring(cardNo.length() - 9));
                        input.setCardType(CardType.PHYSICAL);
                    }
                    break;
            }
        }
        return form;
    }

    private FeedbackForm addTopicToForm(TopicItem topic, FeedbackForm form) throws Exception {
        form.addCategory(topic.getSubcategory().getCode());
        form.addSubject(topic.formatLabel(context));
        return form;
    }

    public Single<FeedbackForm> createForm(TopicItem topic) {
        // The title is built when createForm is called, before any subscription, so a topic with
        // no subcategory throws here instead of reaching the Single's error path.
        String title = topic.getSubcategory().getPrefix() + context.getString(topic.getSubcategory().getTitleRes());
        // Profile parameters go in first, then addTopicToForm adds the category code and subject
        // label to the same form object.
        return buildFormWithProfile(new FeedbackForm(title), topic.getSubcategory().getFormInputs())
                .map(form -> addTopicToForm(topic, form));
    }

    public Observable<TopicCategory[]> loadCategories() {
        return repository.getCategories();
    }
}
