package com.quamevan.jornais.feature.articles.detail.listener

import com.quamevan.jornais.feature.articles.detail.model.ImageArticleUiModel

/**
 * Told which image of images was tapped, so the host can show them from position on.
 */
interface ArticleImageListener {
    fun onClickShowImage(images: List<ImageArticleUiModel>, position: Int)
}
