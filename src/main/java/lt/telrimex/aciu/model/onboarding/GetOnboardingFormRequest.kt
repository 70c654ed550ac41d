/*
 * Unlike the other records here, both fields are var, so the selector and its value can be
 * reassigned.
 */
package lt.telrimex.aciu.model.onboarding

import lt.telrimex.aciu.model.SelectorType

data class GetOnboardingFormRequest (
        var selector: SelectorType,
        var selectorValue: String
)
