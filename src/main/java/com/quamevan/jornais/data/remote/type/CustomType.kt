package com.quamevan.jornais.data.remote.type

import com.apollographql.apollo.api.ScalarType

/**
 * The schema's custom scalars; their class names are those that Apollo's default adapters map.
 */
enum class CustomType : ScalarType {
  ID {
    override fun typeName(): String = "ID"

    override fun className(): String = "kotlin.String"
  },

  JSON {
    override fun typeName(): String = "JSON"

    override fun className(): String = "kotlin.Any"
  }
}
