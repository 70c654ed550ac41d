/*
 * Fragment for one feedback topic. It builds an input view for each form field and hands user
 * actions to the presenter, which answers through the FeedbackFormView methods. createContent
 * reads the form, topic and field list from navigation arguments or saved state, and onViewCreated
 * builds the input views from them. onStart attaches the presenter and starts shop loading and
 * location lookup only when a city or shop field exists; onStop detaches it. Submitting leads to
 * the review screen for multi-page topics, or to the success screen after sending.
 */
package lt.telrimex.aciu.features.support.feedback.form;

import app.util2.AllowedCharsFilter;
import app.util2.KeyboardUtils;
import app.util2.ViewUtils2;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import success.SuccessKind;

import submission.FormSubmitter;

import app.ui.binding.ScrollFormBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.EasyPermissions;

import kotlin.Unit;

import lt.telrimex.app.EncodedStrings;
import lt.telrimex.app.R;
import lt.telrimex.aciu.base.fragment.NavigationExtensionsKt;
import lt.telrimex.aciu.features.result.success.SuccessDataHolder;
import lt.telrimex.aciu.features.support.feedback.topic.TopicItem;
import lt.telrimex.aciu.model.FeedbackForm;
import lt.telrimex.aciu.model.ShopInfoAutoCompleteItem;

import app.network2.SystemBarsKt;
import app.network2.ViewExtensionsKt;

import ui.feedback.AutoCompleteInputView;
import ui.feedback.CardTypeInputView;
import inputs.ContactInputView;
import ui.feedback.DateInputView;
import ui.feedback.FormInputView;
import inputs.InfoView;
import inputs.ShopInputView;
import inputs.TextInputView;

import app.ui.form.FormInputType;

public class FeedbackFormViewController extends BaseFeedbackFormFragment implements FeedbackFormView, EasyPermissions.PermissionCallbacks {
    @Inject
    FeedbackFormPresenter presenter;

    /**
     * cityView and shopView are set only when createInputView builds such a field. null means the
     * topic has none, and onStart skips the matching load.
     */
    private AutoCompleteInputView cityView;
    private AutoCompleteInputView shopView;
    private ScrollFormBinding binding;

    private FeedbackForm form;
    private List<FeedbackFormItem> formItems;
    private TopicItem topicItem;
    /**
     * Shop selections keyed by field name. They are saved with instance state and used to prefill
     * the shop field when views are rebuilt.
     */
    private HashMap<String, String> inputValues = new HashMap<>();


    @Override
    public String getScreenName() {
        return getString(R.string.feedbackScreenName);
    }

    @Override
    protected void applyInsetsPadding(View rootView) {
        // Bottom padding follows the inset only while the keyboard is visible, so the form scrolls
        // above it; otherwise only the top inset is applied.
        SystemBarsKt.setInsetsListener(rootView, (insets, view) -> {
            if (SystemBarsKt.isKeyboardVisible(rootView)) {
                view.setPadding(0, insets.top, 0, insets.bottom);
            } else {
                view.setPadding(0, insets.top, 0, 0);
            }

            return Unit.INSTANCE;
        }, false);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached through EasyPermissions from onRequestPermissionsResult; location is requested
        // only when Play Services is available.
        if (ViewExtensionsKt.isPlayServicesAvailable(getActivity())) {
            presenter.requestLocation(getActivity());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    @Override
    public String getHeaderText() {
        return getResources().getString(topicItem.getTopicConfig().getTitleRes());
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Arguments are read first and then overridden by saved state when it exists; the bundle
        // keys must match those in onSaveInstanceState.
        FeedbackFormFragmentArgs args = FeedbackFormFragmentArgs.fromBundle(getArguments());
        form = args.getForm();
        topicItem = args.getTopicItem();
        if (savedInstanceState != null && savedInstanceState.containsKey("FeedbackFormViewController.form_type")) {
            formItems = savedInstanceState.getParcelableArrayList("FeedbackFormViewController.form_type");
            form = savedInstanceState.getParcelable("FeedbackFormViewController.form");
            topicItem = (TopicItem) savedInstanceState.getSerializable("FeedbackFormViewController.topicItem");
            inputValues = (HashMap<String, String>) savedInstanceState.getSerializable("FeedbackFormViewController.inputValues");
        } else {
            // On first creation the fields come from the topic config, one item per input type and
            // in config order.
            formItems = new ArrayList<>();
            for (FormInputType formInputType : topicItem.getTopicConfig().getFormInputs()) {
                formItems.add(new FeedbackFormItem(topicItem.getFormType(), formInputType));
            }
        }

        binding = ScrollFormBinding.inflate(inflater, parent, false);

        return binding.getRoot();
    }

    @Override
    public boolean shouldShowTopBar() {
        return true;
    }

    @Override
    public void showError(String fieldName, int stringId) {
        // Passes a one-element array holding null as format arguments, so showMessage always takes
        // the formatted branch.
        showMessage(fieldName, stringId, new Object[]{null});
    }

    @Override
    public void showMessage(String fieldName, int stringId, Object... params) {
        // Finds the input by the field-name tag set in buildFormViews, so the field must already
        // have a view.
        FormInputView formInputView = binding.contentLayout.findViewWithTag(fieldName);
        if (params != null) {
            formInputView.showErrorMessage(getActivity().getString(stringId, params));
        } else {
            formInputView.showErrorMessage(getActivity().getString(stringId));
        }

        // The scroll is posted so it runs after the layout has taken in the new error text.
        binding.scrollView.post(() -> {
            scrollToField(formInputView);
        });
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        binding.button.setEnabled(enabled);
    }

    @Override
    public void showAttachments(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void showReview() {
        NavigationExtensionsKt.navigateWithDirections(this,
                FeedbackFormDirections.formToReview(form, topicItem.getTopicConfig().canAddPhotos(),
                        topicItem.getTopicConfig().getInfoRes(), topicItem.getTopicConfig().getTitleRes()));
    }

    @Override
    public void navigateToReview(FormSubmitter.Channel channel) {
        // -1 means no toast message for NONE; a channel missing from the switch throws.
        int toastMessageRes = -1;
        switch (channel) {
            case NONE:
                break;
            case EMAIL:
                toastMessageRes = R.string.feedbackSentByEmail;
                break;
            case PHONE:
                toastMessageRes = R.string.feedbackSentByPhone;
                break;
            default:
                throw new IllegalArgumentException();
        }

        NavigationExtensionsKt.navigateWithDirections(this, FeedbackFormDirections.formToSuccess(new SuccessDataHolder(
                R.string.feedbackSentTitle, Boolean.TRUE, R.string.feedbackSentMessage, true, SuccessKind.FEEDBACK,
                toastMessageRes)));
    }

    @Override
    public void onDestroyView() {
        // The binding is released here; posted callbacks such as resetScroll check for null before
        // they use it.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Re-evaluates the submit button from the current form values and field list.
        presenter.updateSubmitState(form, formItems);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // formItems is still null if state is saved before createContent has run.
        if (formItems != null) {
            outState.putParcelableArrayList("FeedbackFormViewController.form_type", new ArrayList<>(formItems));
        }

        outState.putParcelable("FeedbackFormViewController.form", form);
        outState.putSerializable("FeedbackFormViewController.topicItem", topicItem);
        outState.putSerializable("FeedbackFormViewController.inputValues", inputValues);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view is attached before loading starts, so results delivered on the main thread find
        // a view.
        presenter.attachView(this);

        if (cityView != null) {
            presenter.loadShops();
        }

        if (shopView != null) {
            presenter.loadShopsByAddress();
        }

        if ((cityView != null || shopView != null) && ViewExtensionsKt.isPlayServicesAvailable(getActivity())) {
            presenter.requestLocation(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtils.hideKeyboard(getActivity());
        // Detaching also removes pending location updates in the presenter.
        presenter.attachView(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are built from the fields set in createContent, so this must run after it.
        buildFormViews();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void showCommentSuggestions(List<ShopInfoAutoCompleteItem> shopInfoAutoCompleteItems) {
        cityView.setData(shopInfoAutoCompleteItems);
    }

    @Override
    public void showTopicSuggestions(List<ShopInfoAutoCompleteItem> shopInfoAutoCompleteItems) {
        shopView.setData(shopInfoAutoCompleteItems);
    }

    @Override
    public void showTitle(String key) {
        shopView.setValue(key);
    }

    @Override
    public boolean handleError(Throwable error, String message) {
        // The generic error text is replaced with a feedback-specific one before the base class
        // shows it.
        if (message.equals(getString(R.string.genericError))) {
            message = getString(R.string.feedbackGenericError);
        }

        return super.handleError(error, message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void buildFormViews() {
        binding.scrollView.scrollTo(0, 0);
        // Old inputs are removed first so a rebuild does not add a second copy of every field.
        binding.contentLayout.removeAllViews();

        for (int i = 0; i < formItems.size(); i++) {
            FeedbackFormItem item = formItems.get(i);
            FormInputView inputView = createInputView(item);
            // The tag is the field name, the key showMessage uses to find this view.
            inputView.setTag(item.getFormInputType().getFieldName());
            inputView.setListener(this);
            inputView.setFeedbackForm(form);
            ViewUtils2.applyTopMargin(inputView, 8);
            binding.contentLayout.addView(inputView);
        }

        if (topicItem.getTopicConfig().isOnePage()) {
            binding.button.setText(R.string.submit);
        } else {
            binding.button.setText(R.string.next);
        }

        binding.button.setOnClickListener(view -> {
            onSubmitClicked(view);
        });

        // Posted so the reset runs after layout; it also refreshes the submit state through
        // dismiss.
        binding.contentLayout.post(() -> {
            resetScroll();
        });
    }

    private FormInputView createInputView(FeedbackFormItem item) {
        final FormInputType inputType = item.getFormInputType();

        switch (item.getFormInputType()) {
            case CITY:
            case CITY_REQUIRED:
                cityView = new AutoCompleteInputView(getActivity(), inputType, new ArrayList<>());
                cityView.setOnItemSelectListener(shopInfoAutoCompleteItem -> {
                    onCityFilterSelected(shopInfoAutoCompleteItem);
                });
                return cityView;
            case SHOP_REQUIRED:
            case SHOP:
                // Prefills the shop field with a selection saved before recreation, if there is
                // one.
                String value = inputValues.containsKey(inputType.getFieldName()) ? inputValues.get(inputType.getFieldName()) : null;
                shopView = new ShopInputView(getActivity(), inputType, new ArrayList<>(), value);
                shopView.setOnItemSelectListener(shopInfoAutoCompleteItem -> {
                    onShopSelected(inputType, shopInfoAutoCompleteItem);
                });
                return shopView;
            case SHOP_DATE_REQUIRED:
            case SHOP_DATE:
            case EXPIRY_DATE:
            case EXPIRY_DATE_REQUIRED:
            case CLIENT_BIRTHDAY_REQUIRED:
                return new DateInputView(getActivity(), inputType);
            case OTHER_INFORMATION_REQUIRED:
            case ITEM_NAME_REQUIRED:
            case CLIENT_NAME:
            case CLIENT_NAME_REQUIRED:
                TextInputView clientInputView = new TextInputView(getActivity(), inputType);
                clientInputView.getInput().getInputText().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                return clientInputView;
            case CHECK_NUMBER:
                TextInputView inputView = new TextInputView(getActivity(), inputType);
                inputView.getInput().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                inputView.getInput().setMaxLength(50);
                return inputView;
            case COMMENT:
            case COMMENT_REQUIRED:
                TextInputView commentview = new TextInputView(getActivity(), inputType);
                commentview.getInput().getInputText().setSingleLine(false);
                commentview.getInput().getInputText().setMaxLines(Integer.MAX_VALUE);
                commentview.getInput().getInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                return commentview;
            case CARD_NUMBER:
            case CARD_NUMBER_REQUIRED:
            case CARD_NUMBER_SECONDARY:
            case CARD_NUMBER_SECONDARY_REQUIRED:
            case NEW_CARD_NUMBER:
            case NEW_CARD_NUMBER_REQUIRED:
                // Prefills the card input from the value already held in the form's params.
                String cardNumber = form.getParams().get(inputType);

                CardTypeInputView cardTypeInputView = new CardTypeInputView(getActivity(), inputType, inputType.getCardType(), cardNumber);
                // Losing focus asks the presenter to check the card number and the required
                // fields, which may show an error and toggle submit.
                cardTypeInputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        presenter.onFieldFocusChanged(cardTypeInputView.getInput().getText().toString(),
                                cardTypeInputView.getFormInput(), hasFocus, form, formItems);
                    }
                });

                return cardTypeInputView;
            case CONTACT:
            case CONTACT_REQUIRED:
                return new ContactInputView(getActivity(), inputType);
            case EMAIL_OR_PHONE_REQUIRED:
            case EMAIL_ONLY_REQUIRED:
                TextInputView inputEmailPhone = new TextInputView(getActivity(), inputType);
                inputEmailPhone.getInput().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // The character filter is applied only when the allowed-character string is
                // non-empty.
                if (!TextUtils.isEmpty(EncodedStrings.placeholderA)) {
                    inputEmailPhone.getInput().setInputFilter(new AllowedCharsFilter(EncodedStrings.placeholderA));
                }
                return inputEmailPhone;
            case INFO:
                return new InfoView(getActivity(), topicItem.getTopicConfig().getInfoRes());
            default:
                break;
        }

        // Any input type without a case ends here after the default break, so a new type needs its
        // own view mapping.
        throw new IllegalStateException("Unexpected value: " + item.getFormInputType());
    }

    private void onSubmitClicked(View v) {
        presenter.submit(topicItem.getTopicConfig().isOnePage(), form);
    }

    private void resetScroll() {
        // The posted runnable can run after the view is gone, so it returns early then.
        if (isDetached() || binding == null) {
            return;
        }
        View focusedView = binding.contentLayout.getFocusedChild();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
        binding.scrollView.smoothScrollTo(0, 0);

        dismiss();
    }

    // A selected city narrows the shop suggestions
    private void onCityFilterSelected(ShopInfoAutoCompleteItem shopInfoAutoCompleteItem) {
        // Without a shop field there is nothing to narrow. Clearing the city (null) also clears
        // the shop value and its filter.
        if (shopView == null) {
            return;
        }

        if (shopInfoAutoCompleteItem != null) {
            shopView.setExtraFilterKey(shopInfoAutoCompleteItem.getKey());
            KeyboardUtils.hideKeyboard(requireActivity());
        } else {
            shopView.setValue(null);
            shopView.setExtraFilterKey(null);
        }
    }

    private void onShopSelected(final FormInputType inputType, ShopInfoAutoCompleteItem shopInfoAutoCompleteItem) {
        // The selection, or null when cleared, is stored before the cityView check, so it is kept
        // even when the topic has no city field.
        inputValues.put(inputType.getFieldName(), shopInfoAutoCompleteItem != null ? shopInfoAutoCompleteItem.getKey() : null);

        if (cityView == null) {
            return;
        }

        if (shopInfoAutoCompleteItem != null) {

            // A selection without shop details leaves the city field unchanged; otherwise the city
            // is filled from the shop.
            if (shopInfoAutoCompleteItem.getShopInfo() == null) {
                return;
            }

            cityView.setValue(shopInfoAutoCompleteItem.getShopInfo().getCity());
            KeyboardUtils.hideKeyboard(requireActivity());
        }
    }

    private void scrollToField(FormInputView inputView) {
        inputView.scrollIntoView(binding.scrollView);
    }
}
