package coupons;

import lt.telrimex.aciu.features.aciu.coupons.CouponRulesController;

/**
 * Sets the injected members of the coupon rules screen; CouponRulesFragmentBase casts its component to this type
 * on attach.
 */
public interface CouponRulesFragmentGenerated_GeneratedInjector {
    void injectCouponRulesController(CouponRulesController controller);
}
