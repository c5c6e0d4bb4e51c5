package com.quamevan.jornais.domain.entity

/**
 * What the radio player is playing: a region's live program or an extra audio channel.
 */
sealed class PlayerCurrentProgram

data class RegionCurrentProgram(val regionData: RegionData, val program: GauchaProgram) : PlayerCurrentProgram()

data class ExtraAudioCurrentProgram(val extraAudio: ExtraAudio) : PlayerCurrentProgram()

data class RegionData(val name: String)

data class ExtraAudio(val name: String)
