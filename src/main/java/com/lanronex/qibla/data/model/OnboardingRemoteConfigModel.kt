/*
 * Lists onboarding pages, each with a nullable publish flag, order and type.
 */
package com.lanronex.qibla.data.model

data class OnboardingRemoteConfigModel(
    val pages: List<Page>
){

    data class Page(
        val isPublished: Boolean?,
        val order: Int?,
        val type: String?,
    )

}
