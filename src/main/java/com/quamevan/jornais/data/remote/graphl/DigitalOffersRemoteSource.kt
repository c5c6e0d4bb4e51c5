package com.quamevan.jornais.data.remote.graphl

import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.DigitalOfferDetail

import io.reactivex.Observable

/**
 * The digital-offers catalog: its cover, the catalog page by page (newest first) and one offer.
 */
interface DigitalOffersRemoteSource {
    fun fetchOffersCover(): Observable<List<CoverItem>>
    fun fetchOffers(page: Int, size: Int): Observable<List<DigitalOfferDetail>>
    fun fetchOfferDetail(id: String): Observable<DigitalOfferDetail>
}
