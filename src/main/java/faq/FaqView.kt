/*
 * Receives the setting that holds the wallet FAQ URL, for display.
 */
package faq

import lt.telrimex.aciu.model.SettingDomainModel

interface FaqView {
    fun showFaqUrl(faqURL: SettingDomainModel)
}
