/*
 * Tests generated Apollo operations without any network. Request bodies are composed for a query
 * and a mutation, and fixed JSON responses are parsed. The checks cover three things: variables
 * wrapped in Input appear in the body only when defined, polymorphic fields resolve by __typename
 * into asX accessors, and null list entries stay in place.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.Input
import com.quamevan.jornais.data.remote.type.VoteBestPlayerInput
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GraphqlOperationsTest {

    @Test
    fun queryComposesItsRequestBodyWithOnlyTheDefinedVariables() {
        // date_from is wrapped with Input.fromNullable and so appears in the body. date_to is not
        // passed at all, so it is left out of the variables.
        val body = FetchLatestNewsCover(
            slug = "esportes", preference = "gremio", filter = "all",
            date_from = Input.fromNullable("2020-01-01"), product = "gzh"
        ).composeRequestBody().utf8()

        assertTrue(body, body.contains("\"operationName\":\"FetchLatestNewsCover\""))
        assertTrue(body, body.contains("\"slug\":\"esportes\"") && body.contains("\"date_from\":\"2020-01-01\""))
        assertTrue(body, !body.contains("date_to\":"))
        // The fragments the query uses are sent along in the body text.
        assertTrue(body, body.contains("fragment cardFields on Content"))
    }

    @Test
    fun responseParsesPolymorphicCardsAndNullItems() {
        // trimMargin strips each line up to its "|", leaving one JSON document. Its contents list
        // holds an article, a null and a catalog.
        val json = """{"data":{"classification":{"__typename":"Classification","name":"esportes",
            |"exhibition_name":"Esportes","type":null,"path":["esportes",null],"seo":null,"links":null,"templates":null},
            |"contents":[{"__typename":"ArticleContent","id":"a1","headline":{"__typename":"Headline","text":"Gol"}},
            |null,{"__typename":"Catalog","id":"c1","title":"Oferta"}]}}""".trimMargin()

        // The response has a data field and no errors, so data is non-null.
        val data = FetchLatestContents("esportes", 10, 1, "all").parse(json.encodeUtf8()).data!!

        assertEquals(listOf("esportes", null), data.classification!!.path)
        // Destructuring reads positions 0 to 2. The null stays at index 1 rather than being
        // filtered out.
        val (article, missing, catalog) = data.contents!!
        assertEquals("Gol", article!!.fragments.cardFields.asArticleContent!!.headline!!.text)
        // Only the accessor that matches __typename is set; the other one is null.
        assertNull(article.fragments.cardFields.asCatalog)
        assertNull(missing)
        assertEquals("Oferta", catalog!!.fragments.cardFields.asCatalog!!.title)
        assertNull(catalog.fragments.cardFields.asArticleContent)
    }

    @Test
    fun searchParsesEachCardVariant() {
        val json = """{"data":{"search":[{"__typename":"SearchArea","label":"Notícias","color":null,"cards":[
            |{"__typename":"SearchArticleCard","headline":{"__typename":"Headline","text":"Gre-Nal"}},null,
            |{"__typename":"SearchClassificationCard","name":"Grêmio"}]}]}}""".trimMargin()

        // search is a list of areas. Index 0 is the only area, and its cards keep the null at
        // position 1.
        val cards = FetchSearch("gre", "week", 1).parse(json.encodeUtf8()).data!!.search!![0]!!.cards!!

        assertEquals("Gre-Nal", cards[0]!!.asSearchArticleCard!!.headline!!.text)
        assertNull(cards[1])
        assertEquals("Grêmio", cards[2]!!.asSearchClassificationCard!!.name)
    }

    @Test
    fun mutationMarshalsItsInputLeavingOutUndefinedFields() {
        // Only temporeal_id and player_name are defined, so the vote object is serialized with
        // just those two keys, in that order.
        val body = SendManOfTheMatchVote(
            VoteBestPlayerInput(temporeal_id = Input.fromNullable("m1"), player_name = Input.fromNullable("Geromel"))
        ).composeRequestBody().utf8()

        assertTrue(body, body.contains("\"vote\":{\"temporeal_id\":\"m1\",\"player_name\":\"Geromel\"}"))
        assertTrue(body, body.contains("mutation SendManOfTheMatchVote"))
    }
}
