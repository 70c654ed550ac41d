package app.repository

import g7.b_2
import g7.m_2
import g7.r_2
import lt.telrimex.aciu.model.OfferCategory
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.response.ActivateOffersResponse
import lt.telrimex.aciu.model.response.OffersResponse
import lt.telrimex.aciu.model.response.RegularOffersResponse

/**
 * containsCategories answers directly with a Boolean. Every other member returns b_2, r_2 or m_2.
 */
interface OffersApi {
    fun refreshOffers(): b_2
    fun getOfferDetails(id: String): r_2<OfferInfo>
    fun containsCategories(categories: List<OfferCategory>): Boolean
    fun deactivateOffers(): b_2
    fun getAllOffers(): m_2<OffersResponse>
    fun getActiveOffers(): m_2<OffersResponse>
    /**
     * page picks which page of results to fetch for the given categories and keyword.
     */
    fun getRegularOffers(categories: List<OfferCategory>, keyword: String, page: Int): m_2<RegularOffersResponse>
    fun getActivationStatus(): r_2<ActivateOffersResponse>
    fun getAvailableOffers(): m_2<OffersResponse>
    fun getRedeemedOffers(): m_2<OffersResponse>
}
