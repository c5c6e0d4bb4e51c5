package com.quamevan.jornais.util.newgzh

/**
 * The products a section can belong to. title is the product's segment in a classification path.
 */
enum class Product(val title: String) {
    ZERO_HORA("gauchazh"),
    GREMIO("gremio"),
    INTER("inter"),
    DONNA("donna"),
    DESTEMPERADOS("destemperados"),
    PIONEIRO("pioneiro"),
    PASSO_FUNDO("passo-fundo")
}
