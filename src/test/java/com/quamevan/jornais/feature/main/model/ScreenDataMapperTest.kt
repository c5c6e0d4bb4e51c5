/*
 * Checks ScreenDataMapper.map, which turns a ScreenData, an external-url flag and the user's team
 * into a ScreenDataUiModel. Small builders make a game area or a team article, map it and read
 * back schemeSectionLevel, so each assertion covers one mapping case. The weather case instead
 * checks the internal web view model's toolbar title and its notification dialog flag.
 */
package com.quamevan.jornais.feature.main.model

import com.quamevan.jornais.domain.entity.LiveGameTeam
import com.quamevan.jornais.domain.entity.ScreenData
import com.quamevan.jornais.domain.entity.TeamSelectedType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenDataMapperTest {

    private fun gameArea(team: LiveGameTeam) = ScreenData.GameArea(
        autoPlay = false, id = "g1", url = "https://news.example/jogo", gameAreaTab = null, narrationId = null,
        team = team, secondaryColor = null
    )

    /**
     * Casts the result to GameArea, so any other mapped type fails the test with a
     * ClassCastException.
     */
    private fun gameLevel(team: LiveGameTeam, user: TeamSelectedType, isExternalUrl: Boolean = true) =
        (ScreenDataMapper.map(gameArea(team), isExternalUrl, user) as ScreenDataUiModel.GameArea).schemeSectionLevel

    private val gremioArticle = ScreenData.GremioArticleDetail(
        autoPlay = false, sections = "esportes/gremio", friendlyTitle = "", id = "a1", isCover = false,
        url = "https://news.example/a1"
    )

    private fun articleLevel(data: ScreenData, user: TeamSelectedType, isExternalUrl: Boolean = true) =
        (ScreenDataMapper.map(data, isExternalUrl, user) as ScreenDataUiModel.ArticleDetail).schemeSectionLevel

    @Test
    fun externalGameAreaLevelDependsOnTheUsersTeam() {
        // A Grêmio game is level 0 for a Colorado fan. The fan's own team, a Gre-Nal or no
        // selected team all give 2.
        assertEquals(0, gameLevel(LiveGameTeam.GREMIO, TeamSelectedType.COLORADO))
        assertEquals(2, gameLevel(LiveGameTeam.INTER, TeamSelectedType.COLORADO))
        assertEquals(2, gameLevel(LiveGameTeam.GRENAL, TeamSelectedType.TRICOLOR))
        assertEquals(2, gameLevel(LiveGameTeam.GREMIO, TeamSelectedType.NOT_SELECTED))
        // A url that is not external gives -1, whatever the team.
        assertEquals(-1, gameLevel(LiveGameTeam.GREMIO, TeamSelectedType.TRICOLOR, isExternalUrl = false))
    }

    @Test
    fun externalTeamArticleLevelIsTwoOnlyForThatTeamsFans() {
        // A Grêmio article is 2 for a Tricolor fan, 0 for a Colorado one, and -1 when the url is
        // not external.
        assertEquals(2, articleLevel(gremioArticle, TeamSelectedType.TRICOLOR))
        assertEquals(0, articleLevel(gremioArticle, TeamSelectedType.COLORADO))
        assertEquals(-1, articleLevel(gremioArticle, TeamSelectedType.TRICOLOR, isExternalUrl = false))
        val sportsArticle = ScreenData.SportsArticleDetail(
            autoPlay = false, sections = "esportes", friendlyTitle = "", id = "a2", isCover = false,
            url = "https://news.example/a2"
        )
        // A plain sports article is 0 for COLORADO but 2 for NEITHER.
        assertEquals(0, articleLevel(sportsArticle, TeamSelectedType.COLORADO))
        assertEquals(2, articleLevel(sportsArticle, TeamSelectedType.NEITHER))
    }

    @Test
    fun weatherOpensInTheInternalWebViewWithoutTheNotificationDialog() {
        val result = ScreenDataMapper.map(
            ScreenData.Weather(autoPlay = false, url = "https://weather.news.example"), false,
            TeamSelectedType.NOT_SELECTED
        ) as ScreenDataUiModel.WebViewInternal

        assertEquals("PREVISÃO DO TEMPO | CLICTEMPO", result.toolbarData?.title)
        assertEquals(false, result.isNotificationDenyDialogEnabled)
    }
}
