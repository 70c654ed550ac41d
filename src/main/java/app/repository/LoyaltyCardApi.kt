package app.repository

import g7.b_2
import g7.m_2
import lt.telrimex.aciu.model.request.ConfirmationRequest

interface LoyaltyCardApi {
    fun leaveLoyalty(selectorValue: String, code: String): b_2
    /**
     * In the repository, this emits only the changes that fetchBlockStatus detects.
     */
    fun observeBlockStatus(): m_2<Boolean>
    fun confirmBlock(confirmationRequest: ConfirmationRequest): b_2
    fun blockCard(blockCard: Boolean, selectorValue: String, code: String): b_2
    fun fetchBlockStatus(): m_2<Boolean>
}
