package com.quamevan.jornais.util.newgzh

class NewGzhProductMapper {

    /**
     * The product is named by the last path segment that is another product's title, so
     * ["quamevan-rs", "gauchazh", "esportes", "gremio"] gives GREMIO. A null path, or one naming
     * none of them, gives ZERO_HORA.
     */
    fun mapProduct(path: List<String>?): Product =
        path?.asReversed()?.firstNotNullOfOrNull { segment ->
            Product.values().firstOrNull { it != Product.ZERO_HORA && it.title == segment }
        } ?: Product.ZERO_HORA
}
