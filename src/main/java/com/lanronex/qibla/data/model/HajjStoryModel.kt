/*
 * Holds one Hajj story's title, author, texts and image string, all nullable.
 */
package com.lanronex.qibla.data.model

data class HajjStoryModel(
    val author: String?,
    val description: String?,
    val image: String?,
    val short_description: String?,
    val title: String?
)
