/*
 * Bundles, in one abstract type with no members, a long list of fragment-level injector,
 * component, listener and callback interfaces, leaving a concrete subclass to implement them
 * together. Because the class is abstract, it supplies no method bodies, and whatever abstract
 * methods these interfaces declare must all be written in that subclass. When different interfaces
 * declare methods with the same signature, a single implementation satisfies them, and it then
 * answers callers of either interface. Any change to this implements list changes what that
 * subclass must provide.
 */
package lt.telrimex.app;

import app.injection.FragmentInjector;
import app.injection.base.HasChildFragmentInjector;
import app.injection.builders.ActivityBuilders;
import app.injection.component.ActivityComponentManager;
import app.injection.generated.GeneratedComponent;

import app.birthday.BirthdayOffersCallback;
import app.block.listeners.BlockListener;
import app.coupon.CouponRulesComponent;
import block.BlockConfirmComponent;
import app.voucher.AddingMoneyControllerInjector;
import app.voucher.DepositsTermsControllerInjector;
import app.offers.ui.DiscountsComponent;
import app.offers.DualOfferComponent;
import app.gameopen.GameOpenInjector;
import app.gameopen.GameOpenComponent;
import app.gameopen.GameOpenListener;
import app.history.PurchaseHistoryHomeInjector;
import app.history2.HistoryListener;
import app.restriction.RestrictionComponent;
import app.home.notifications.HomeNotificationsComponent;
import app.home.presenter.HomePresenterView;
import app.onboarding.OnboardingFragmentInjector;
import lt.telrimex.aciu.features.map.ShopsOnMapComponent;
import lt.telrimex.aciu.features.map.shops.ShopsOnListComponent;
import lt.telrimex.aciu.base.fragment.FragmentListener;
import lt.telrimex.aciu.features.receipt.ReceiptControllerInjector;
import lt.telrimex.aciu.features.support.faq.FaqInjector;
import lt.telrimex.aciu.features.support.feedback.form.FeedbackFormInjector;
import lt.telrimex.aciu.features.support.feedback.topic.TopicPickComponent;
import app.games.GamesComponent;
import app.onboarding.args.OnboardingListener;
import app.notification.listener.NotificationListener;
import app.profile.EditProfileInjector;
import app.profile.ProfileRootViewInjector;
import app.profile.gender.GenderInjector;
import app.login.ProfileConfirmationInjector;
import app.profile.controller.ProfileControllerInjector;
import app.failure.FailureConfigurer;
import app.belmerel.BelmeRelComponent;
import app.belmerel.BelmeRelCallback;
import belmelio.BelmeRelProfileConfirmationInjector;
import app.payment.PaymentComponent;
import app.biometrics.BiometricsComponent;
import app.marketing.MarketingSettingsCallback;
import app.help.args.HelpListener;
import app.wallet.cardentry.CardEntryListener;
import app.state.SGCheckinFragmentInjector;
import app.scanner.ScannerComponent;
import app.scanner.args.ScannerListener;
import app.shop.qr.QrShopComponent;
import app.shop.ShopListener;
import app.savings.SavingsListener;
import app.event.EventComponent;
import app.shoppinglist.ShoppingListListener;
import app.utils.KeyboardUtils;
import app.savings.component.SavingsComponent;
import statistics.StatisticsListener;
import app.phone.PhoneListener;
import feedback.review.ReviewViewListener;
import app.settings.SettingsListener;
import app.account.TermsSettingsCallback;
import app.faq.FaqListener;
import app.wallet.cardentry.args.CardEntryCallback;
import app.ui.UiListener;
import app.ui.EditListener;
import app.feedback.FeedbackListener;
import app.barcode.args.BarcodeResultListener;
import app.coupon.args.CouponListener;
import app.promo.PromoListener;
import app.sms.CodeControllerCallback;
import app.verification.VerificationListener;
import onboarding.phone.args.PhoneControllerConsumer;
import app.voucher.args.VoucherListener;
import app.profiling.ProfilingListener;
import features.rules.args.RulesListener;
import app.notification.args.NotificationCallback;
import app.help.HelpComponent;
import app.confirmation.ControllerInjector;
import app.confirmation.args.ConfirmationListener;
import app.login.args.LoginListener;
import app.wallet.WalletListener;
import app.rules.AppRulesListener;
import app.restriction.args.RestrictionListener;

/**
 * Despite its name, it extends no fragment class. GeneratedComponent and ActivityComponentManager
 * here come from app.injection packages, not the dagger.hilt types with the same simple names used
 * by BaseFragment and BaseActivity, so the two are separate types and cannot stand in for each
 * other. KeyboardUtils appears in the implements list, so it must be an interface rather than a
 * utility class. If two listed interfaces declare the same signature with incompatible return
 * types, or both give it default bodies, this declaration stops compiling until the clash is
 * overridden or removed, so check a new interface against the existing ones before adding it.
 * Removing an interface breaks any code that passes a subclass instance where that interface type
 * is expected.
 */
public abstract class FeatureFragment implements HasChildFragmentInjector, ActivityBuilders.FragmentBuilder,
    ActivityComponentManager.ComponentListener, GeneratedComponent, FragmentInjector, FragmentListener,
    GamesComponent, BirthdayOffersCallback, BlockListener, CouponRulesComponent,
    BlockConfirmComponent, AddingMoneyControllerInjector, DepositsTermsControllerInjector,
    DiscountsComponent, DualOfferComponent, GameOpenInjector, GameOpenComponent,
    GameOpenListener, PurchaseHistoryHomeInjector, HistoryListener, RestrictionComponent,
    HomeNotificationsComponent, ShopsOnMapComponent, ShopsOnListComponent, HomePresenterView,
    OnboardingFragmentInjector, AppRulesListener, BarcodeResultListener, CouponListener,
    PromoListener, CodeControllerCallback, VerificationListener, OnboardingListener,
    NotificationListener, PhoneControllerConsumer, VoucherListener, ProfilingListener, RulesListener,
    NotificationCallback, HelpComponent, ControllerInjector, ConfirmationListener, LoginListener,
    ProfileControllerInjector, EditProfileInjector, ProfileRootViewInjector,
    ProfileConfirmationInjector, GenderInjector, ReceiptControllerInjector,
    BelmeRelComponent, BelmeRelCallback, BelmeRelProfileConfirmationInjector,
    RestrictionListener, FailureConfigurer, PaymentComponent, BiometricsComponent,
    MarketingSettingsCallback, HelpListener, CardEntryListener,
    SGCheckinFragmentInjector, ScannerComponent, ScannerListener, QrShopComponent, ShopListener,
    SavingsListener, EventComponent, ShoppingListListener, KeyboardUtils, SavingsComponent,
    StatisticsListener, FaqInjector, PhoneListener, FeedbackFormInjector,
    ReviewViewListener, TopicPickComponent, SettingsListener, TermsSettingsCallback,
    FaqListener, CardEntryCallback, UiListener, EditListener, WalletListener,
    FeedbackListener {

}
