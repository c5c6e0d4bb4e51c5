package com.quamevan.jornais.data.remote.graphl

import com.quamevan.jornais.domain.entity.MenuGroup

import io.reactivex.Observable

interface MenuRemoteSource {

    /**
     * product is the menu's product, e.g. "gzh" for the side menu, "tabelas" for the tables hub.
     */
    fun fetchMenu(product: String): Observable<List<MenuGroup>>
}
