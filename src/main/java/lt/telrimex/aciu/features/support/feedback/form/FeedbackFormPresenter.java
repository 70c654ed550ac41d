/*
 * Checks and submits a feedback form and supplies shop suggestions to the view. Shop lists from
 * the repository are reduced to one auto-complete item per city or per address. A location comes
 * from the last known fix, or from a one-shot update when there is none. The shops are then sorted
 * by distance, and the first one at distance 100 or less becomes the shop field's value.
 * checkRequiredFields and checkFieldValid decide whether submit is enabled. validateForm also
 * rewrites phone values to a normalized form before submitting. Every subscription goes into
 * disposables.
 */
package lt.telrimex.aciu.features.support.feedback.form;

import app.network.ErrorMessageResolver;

import app.repository.ShopInfoRepository2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.tasks.Task;

import validation.CardNumberValidator;

import app.scheduler.SchedulerProvider;

import validation.FormInputHolder;

import cards.CardType;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.support.feedback.review.PhotoStore;
import lt.telrimex.aciu.model.FeedbackForm;
import lt.telrimex.aciu.model.ShopInfo;
import lt.telrimex.aciu.model.ShopInfoAutoCompleteItem;

import app.injection.BasePresenter;

import submission.FormSubmitter;

import app.util2.PhoneUtils;

import logging.Logger;

import app.ui.form.FormInputType;

public class FeedbackFormPresenter extends BasePresenter<FeedbackFormView> {
    /**
     * The request asks for a single update (setNumUpdates(1)), with a 1000 ms interval and a 5 m
     * minimum displacement.
     */
    private static final LocationRequest LOCATION_REQUEST = LocationRequest.create()
            .setInterval(1000).setFastestInterval(1000).setSmallestDisplacement(5.0f).setNumUpdates(1)
            .setPriority(100);
    /**
     * Both permissions are requested together, and only when neither one has been granted.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private final FormInputHolder formInputHolder;
    private final PhotoStore photoStore;
    private final FormSubmitter formSubmitter;
    private final ShopInfoRepository2 shopRepository;
    private final CardNumberValidator cardValidator;
    private final SchedulerProvider schedulers;
    /**
     * The callback unregisters itself before handling the result, so a single fix starts exactly
     * one nearest-shop lookup.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            fusedLocationClient.removeLocationUpdates(locationCallback);
            Location lastLocation = locationResult.getLastLocation();
            Logger.d("Location received: %s", lastLocation.toString());
            requestNearestShop(lastLocation);
            return;
        }
    };
    private FusedLocationProviderClient fusedLocationClient;

    public FeedbackFormPresenter(final FormInputHolder formInputHolder, final ErrorMessageResolver messageResolver,
                                 final PhotoStore photoStore,
                                 final FormSubmitter formSubmitter, final ShopInfoRepository2 shopRepository,
                                 final CardNumberValidator cardValidator, final SchedulerProvider schedulers) {
        super(messageResolver);
        this.formInputHolder = formInputHolder;
        this.photoStore = photoStore;
        this.formSubmitter = formSubmitter;
        this.shopRepository = shopRepository;
        this.cardValidator = cardValidator;
        this.schedulers = schedulers;
    }

    /**
     * Keeps the first shop seen for each city and preserves input order. Example: shops A
     * (Vilnius), B (Kaunas), C (Vilnius) become [Vilnius→A, Kaunas→B], and C is dropped.
     */
    private static List<ShopInfoAutoCompleteItem> filterShopsByCity(List<ShopInfo> newItems) throws Exception {
        List<ShopInfoAutoCompleteItem> filtered = new ArrayList<>();
        HashSet<String> uniqueCity = new HashSet<>();
        for (ShopInfo shopInfo : newItems) {
            if (uniqueCity.add(shopInfo.getCity())) {
                filtered.add(new ShopInfoAutoCompleteItem(shopInfo.getCity(), shopInfo));
            }
        }
        return filtered;
    }

    /**
     * Works like filterShopsByCity but is keyed by address, so a later shop with an address
     * already seen is dropped.
     */
    private static List<ShopInfoAutoCompleteItem> filterShopsByAddress(List<ShopInfo> newItems) throws Exception {
        List<ShopInfoAutoCompleteItem> filtered = new ArrayList<>();
        HashSet<String> uniqueCity = new HashSet<>();
        for (ShopInfo shopInfo : newItems) {
            if (uniqueCity.add(shopInfo.getAddress())) {
                filtered.add(new ShopInfoAutoCompleteItem(shopInfo.getAddress(), shopInfo));
            }
        }
        return filtered;
    }

    /**
     * Expects a list already sorted by sortByDistance, so only the first item is tested. An empty
     * list, or a first shop farther than 100, emits nothing, and onNearestShop is then never
     * called.
     */
    private static ObservableSource<ShopInfoAutoCompleteItem> nearestShopOrEmpty(List<ShopInfoAutoCompleteItem> shops) throws Exception {
        if (shops.size() > 0) {
            final ShopInfoAutoCompleteItem first = shops.get(0);
            if (first.getShopInfo().getDistance() <= 100) {
                return Observable.just(first);
            }
        }

        return Observable.empty();
    }

    /**
     * Sets every shop's distance from the location, then sorts the same list in place using the
     * items' natural ordering, and returns it.
     */
    private static List<ShopInfoAutoCompleteItem> sortByDistance(List<ShopInfoAutoCompleteItem> autoCompleteItems, Location lastLocation) throws Exception {
        for (ShopInfoAutoCompleteItem shop : autoCompleteItems) {
            shop.getShopInfo().setDistance(lastLocation);
        }

        Collections.sort(autoCompleteItems);
        return autoCompleteItems;
    }

    private void onSubmitStarted(Disposable disposable) throws Exception {
        getView().showMessage(R.string.sendingFeedback);
    }

    private void onSubmitComplete() throws Exception {
        getView().showReview();
    }

    /**
     * Progress is dismissed before the error is shown, so the sending message does not stay on
     * screen.
     */
    private void onSubmitError(Throwable error) throws Exception {
        Logger.i(error);
        getView().dismissProgress();
        getView().handleError(error, errorHandler.getErrorMessage(error));
    }

    private void onSubmitSuccess(final FormSubmitter.Channel channel) throws Exception {
        getView().dismissProgress();
        getView().navigateToReview(channel);
    }

    private void onTopicShopsLoadError(Throwable error) throws Exception {
        getView().handleError(error, errorHandler.getErrorMessage(error));
    }

    private void onTopicShopsLoaded(List<ShopInfoAutoCompleteItem> newItems) throws Exception {
        getView().showTopicSuggestions(newItems);
    }

    private void onShopsLoadError(Throwable error) throws Exception {
        getView().handleError(error, errorHandler.getErrorMessage(error));
    }

    private void onShopsLoaded(List<ShopInfoAutoCompleteItem> newItems) throws Exception {
        getView().showCommentSuggestions(newItems);
    }

    /**
     * Only a non-null shop fills the shop field; its key becomes the value.
     */
    private void onNearestShop(ShopInfoAutoCompleteItem shop) throws Exception {
        if (shop != null) {
            Logger.d("nearest shop: %s", shop);
            getView().showTitle(shop.getKey());
        }
    }

    /**
     * Both arguments are the same task. getResult is null when there is no last known location,
     * and then a one-shot update is requested. That path needs fusedLocationClient, which
     * requestLocation sets before it calls fetchLocation.
     */
    private void onLocationTask(Task<Location> task, Task<Location> completedTask) {
        Location location = task.getResult();
        if (location != null) {
            requestNearestShop(location);
        } else {
            // Looper.myLooper delivers the update on the looper of the thread running this
            // listener.
            fusedLocationClient.requestLocationUpdates(LOCATION_REQUEST, locationCallback, Looper.myLooper());
        }
    }

    /**
     * zip pairs the shop list with the single location, so the distance sort runs once per emitted
     * list. Errors are only logged, and the shop field stays unchanged.
     */
    private void requestNearestShop(Location lastLocation) {
        disposables.add(Observable.zip(shopsObservable(), Observable.just(lastLocation), (autoCompleteItems, loc) -> sortByDistance(autoCompleteItems, loc))
                .flatMap(value -> nearestShopOrEmpty(value))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(shop -> onNearestShop(shop),
                        error -> Logger.e(error)));
    }

    /**
     * formInputHolder.lookup is tried first, and then a Lithuanian E.164 format. null means
     * neither one recognised the value.
     */
    private String normalizePhone(String value) {
        String normalized = formInputHolder.lookup(value);
        if (normalized == null) {
            normalized = PhoneUtils.formatLtE164(value, null);
        }

        return normalized;
    }

    /**
     * Only the two card number fields are checked; any other name, a null name or an empty value
     * passes. A card value must have exactly 9 characters. For a PHYSICAL or VIRTUAL card type it
     * must also pass cardValidator with the type's prefix in front: "123456789" is checked as
     * prefix + "123456789". Other card types pass on length alone.
     */
    private boolean checkFieldValid(String value, FormInputType inputType, String fieldName) {
        boolean result = true;

        if (fieldName == null) {
            return true;
        }

        if (fieldName.equals(FormInputType.CARD_NUMBER.getFieldName()) || fieldName.equals(FormInputType.NEW_CARD_NUMBER.getFieldName())) {
            if (value != null && value.length() > 0) {
                if (value.length() != 9) {
                    result = false;
                } else if (inputType.getCardType() == CardType.PHYSICAL || inputType.getCardType() == CardType.VIRTUAL) {
                    result = cardValidator.isValid(inputType.getCardType().getPrefix() + value);
                }
            }
        }

        return result;
    }

    /**
     * Stops at the first required field that fails. EMAIL_ONLY_REQUIRED must hold a valid email;
     * every other required type must be present and non-empty. An empty item list, or one with no
     * required items, returns true.
     */
    private boolean checkRequiredFields(FeedbackForm form, List<FeedbackFormItem> formItems) {
        boolean result = true;

        Map<FormInputType, String> formParams = form.getParams();


        for (FeedbackFormItem formItem : formItems) {
            if (!formItem.getFormInputType().isRequired()) {
                continue;
            }

            if (formItem.getFormInputType() == FormInputType.EMAIL_ONLY_REQUIRED) {
                result = formInputHolder.isValidEmail(formParams.get(formItem.getFormInputType()));
            } else {
                result = formParams.containsKey(formItem.getFormInputType()) && !TextUtils.isEmpty(formParams.get(formItem.getFormInputType()));
            }

            if (!result) {
                break;
            }
        }

        return result;
    }

    private Observable<List<ShopInfoAutoCompleteItem>> shopsObservable() {
        return shopRepository.getShops()
                .map(shops -> filterShopsByAddress(shops));
    }

    /**
     * An invalid form only disables submit. A single-page form is sent through formSubmitter. A
     * multi-page form waits for the photo store's repository to complete, clears the form's URI
     * list and moves on to the review step.
     */
    public void submit(final boolean singlePageForm, final FeedbackForm form) {
        if (validateForm(form)) {
            if (singlePageForm) {
                disposables.add(formSubmitter.submit(form)
                        .doOnSubscribe(disposable -> onSubmitStarted(disposable))
                        .subscribe(channel -> onSubmitSuccess(channel),
                                error -> onSubmitError(error)));
            } else {
                disposables.add(photoStore.getFormRepository()
                        .doOnComplete(() -> form.clearUriList())
                        .subscribe(() -> onSubmitComplete(),
                                error -> Logger.e(error)));
            }
        } else {
            getView().setSubmitEnabled(false);
        }
    }

    public void onFieldFocusChanged(String value, FormInputType inputType, boolean hasFocus,
                                    FeedbackForm formItem, List<FeedbackFormItem> items) {
        // Runs only when the field loses focus and a view is attached, because both results go to
        // the view.
        if (!hasView() || hasFocus) {
            return;
        }

        final String fieldName = inputType.getFieldName();
        final boolean valid = checkFieldValid(value, inputType, fieldName);
        final boolean requiredValid = checkRequiredFields(formItem, items);
        if (!valid) {
            getView().showError(fieldName, R.string.invalidCardNumber);
        }
        // The non-short-circuit & is used; both checks have already run above.
        getView().setSubmitEnabled(valid & requiredValid);
    }

    public void updateSubmitState(FeedbackForm formParams, List<FeedbackFormItem> formItems) {
        if (!hasView()) {
            return;
        }

        // & keeps every field's card check running even after a failure, and the button reflects
        // the combined result.
        boolean valid = checkRequiredFields(formParams, formItems);
        for (FeedbackFormItem formItem : formItems) {
            FormInputType inputType = formItem.getFormInputType();
            final String fieldName = inputType.getFieldName();
            valid = valid & checkFieldValid(formParams.getParams().get(inputType), inputType, fieldName);
        }

        getView().setSubmitEnabled(valid);
    }

    /**
     * Passing null detaches the view and stops any pending location update, so its callback cannot
     * reach a missing view.
     */
    public void attachView(FeedbackFormView view) {
        setView(view);

        if (view == null && fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Walks every entry and does not stop at the first error, so all faulty fields get a message.
     * An email-or-phone value that normalizes is written back through entry.setValue into the map
     * returned by getParams. Otherwise there are three outcomes: a blank or non-numeric value gets
     * invalidEmailOrPhone; a numeric value that passes isValidLtNumber gets invalidPhoneNumber;
     * any other numeric value gets a country code prompt with "+370". Every one of these marks the
     * form invalid.
     */
    public boolean validateForm(final FeedbackForm feedbackForm) {
        boolean valid = true;
        Map<FormInputType, String> formParams = feedbackForm.getParams();

        for (Map.Entry<FormInputType, String> entry : formParams.entrySet()) {
            FormInputType inputType = entry.getKey();
            final String fieldName = inputType.getFieldName();
            final String value = entry.getValue();

            if (fieldName.equals(FormInputType.EMAIL_OR_PHONE_REQUIRED.getFieldName())) {
                String normalized = normalizePhone(value);

                if (normalized != null) {
                    entry.setValue(normalized);
                } else {
                    if (formInputHolder.isBlank(value) || !PhoneUtils.isNumeric(value)) {
                        getView().showError(fieldName, R.string.invalidEmailOrPhone);
                        valid = false;
                    } else if (PhoneUtils.isValidLtNumber(value)) {
                        getView().showError(fieldName, R.string.invalidPhoneNumber);
                        valid = false;
                    } else {
                        getView().showMessage(fieldName, R.string.phoneCountryCodeRequired, "+370");
                        valid = false;
                    }
                }
            }

            // The card check uses the value read before normalization, and & keeps valid false
            // once it has been cleared.
            valid = valid & checkFieldValid(value, inputType, fieldName);
        }

        return valid;
    }

    /**
     * The client is created once and kept, so the update request and removeLocationUpdates use the
     * same instance. Without permission the view is asked to request it and the method returns;
     * the grant callback calls back in here.
     */
    public void requestLocation(Activity activity) {
        fusedLocationClient = (fusedLocationClient == null) ? LocationServices.getFusedLocationProviderClient(activity) : fusedLocationClient;

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            getView().showAttachments(LOCATION_PERMISSIONS, 0x62);
            return;
        }

        fetchLocation(activity);
    }

    /**
     * Loads the list reduced to one item per city for the city field, working on the io scheduler
     * and delivering on the main thread.
     */
    public void loadShops() {
        disposables.add(shopRepository.getShops()
                .map(newItems -> filterShopsByCity(newItems))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(shopInfoModels -> onShopsLoaded(shopInfoModels),
                        error -> onShopsLoadError(error)));
    }

    /**
     * The permission lint warning is suppressed; requestLocation checks the permissions before it
     * calls this method.
     */
    @SuppressLint("MissingPermission")
    public void fetchLocation(Activity activity) {
        // The last location is read from a newly obtained client, not from the cached field.
        Task<Location> locationTask = LocationServices.getFusedLocationProviderClient(activity)
                .getLastLocation();
        locationTask.addOnCompleteListener(completedTask -> onLocationTask(locationTask, completedTask));
    }

    /**
     * Loads the list reduced to one item per address for the shop field, using the same shop
     * source as the nearest-shop lookup.
     */
    public void loadShopsByAddress() {
        disposables.add(shopsObservable()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(shopInfoModels -> onTopicShopsLoaded(shopInfoModels),
                        error -> onTopicShopsLoadError(error)));
    }
}
