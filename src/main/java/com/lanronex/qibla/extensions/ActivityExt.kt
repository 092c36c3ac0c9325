/*
 * Requests a Play in-app review and, if the request succeeds, saves the app_review flag, launches
 * the review flow and then calls onComplete; if the request fails, onComplete is called at once.
 */
package com.lanronex.qibla.extensions

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.lanronex.qibla.helper.AppSettings

fun Activity.launchInAppReview(onComplete: (() -> Unit)? = null) {
    val reviewManager = ReviewManagerFactory.create(this)
    val request = reviewManager.requestReviewFlow()

    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val reviewInfo = task.result
            // The flag is saved as soon as the request succeeds, whatever the launched flow later
            // does.
            AppSettings.getInstance(this).set("app_review", true)
            val flow = reviewManager.launchReviewFlow(this, reviewInfo)
            flow.addOnCompleteListener {
                onComplete?.invoke()
            }
        } else {
            onComplete?.invoke()
        }
    }
}
