/*
 * Shows a payment page in a WebView and turns its links into EventBus events. onCreate reads the
 * start URL, installs the client from manageUrlFlow, loads the page and publishes
 * ZOTLO_FORM_OPENED. Closing through up or back reports a cancelled purchase, and a CLOSE_WEBVIEW
 * event finishes the activity.
 */
package manager.zotlo.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import io.reactivex.functions.Consumer

import manager.eventbus.EventBus
import manager.eventbus.EventModel
import manager.zotlo.R
import manager.zotlo.models.ZotloPurchaseFailed
import manager.zotlo.models.ZotloPurchaseSuccessInfo
import manager.zotlo.utils.ZotloEvent

internal class ZotloWebViewActivity : AppCompatActivity() {

    private var webViewUrl = ""
    /**
     * Once cleared, nothing shown here sets it back to true, so back stays ignored for the rest of
     * the activity.
     */
    private var isBackPressEnabled = true

    lateinit var webViewComponent: WebView

    private fun hideBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun manageUrlFlow() {
        webViewComponent.settings.javaScriptEnabled = true
        webViewComponent.settings.domStorageEnabled = true
        webViewComponent.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // A null url becomes the text "null", which matches neither check, so back is
                // disabled.
                if(!url.toString().contains("verifykit") && !url.toString().contains("zotlo")) {
                    isBackPressEnabled = false
                    hideBar()
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request also yields "null" and falls through to the else branch.
                val url = request?.url.toString()
                when {
                    // Success is tested first, so a success link that also contains zotlo is
                    // published, not reloaded. For ".../success/ABC", index points at "success/"
                    // and adding its 8 characters leaves "ABC"; without "success/", index is -1
                    // and substring(7) is taken.
                    url.contains("success") -> {
                        val index = url.lastIndexOf("success/")
                        val transactionId = url.substring(index + 8)
                        val zotloPurchaseSuccessInfo = ZotloPurchaseSuccessInfo(transactionId)
                        val jsonArray = Gson().toJson(arrayOf(zotloPurchaseSuccessInfo))
                        val jsonArrayBytes = jsonArray.toByteArray()
                        // The payload is Base64 of a one-element JSON array; DEFAULT flags add
                        // line breaks to the output.
                        val jsonBase64Array = Base64.encodeToString(jsonArrayBytes, Base64.DEFAULT)
                        EventBus.publish(EventModel(ZotloEvent.ZOTLO_PURCHASE_SUCCESS.getEventCode(), jsonBase64Array))
                    }
                    // Reloads the start URL, not the clicked link.
                    url.contains("zotlo") -> {
                        webViewComponent.loadUrl(webViewUrl)
                    }
                    url.contains("verifykit") -> {
                        showBar()
                    }
                    // "+" is removed from the URL before it is handed to another app.
                    url.startsWith("https://wa.me") -> {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url.replace("+", ""))
                            )
                        )
                    }
                    url.startsWith("https://telegram.me") -> {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url.replace("+", ""))
                            )
                        )
                    }
                    else -> {
                        isBackPressEnabled = false
                        hideBar()
                    }
                }
                // Returning true stops the WebView from loading any intercepted URL itself, so
                // pages change only through explicit loadUrl calls.
                return true
            }
        }
    }

    private fun showBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_zotlo_close)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * super is never called, so back does nothing while disabled; when enabled it reports a
     * cancellation.
     */
    override fun onBackPressed() {
        if (isBackPressEnabled)
            onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        showBar()
        // A missing extra turns into the text "null", which is then loaded.
        webViewUrl = intent.getStringExtra("webViewUrl").toString()
        webViewComponent = findViewById(R.id.webView)
        // The client must be in place before loadUrl so the first page already passes through the
        // URL checks.
        manageUrlFlow()
        webViewComponent.loadUrl(webViewUrl)
        EventBus.publish(EventModel(ZotloEvent.ZOTLO_FORM_OPENED.getEventCode(), ""))

        EventBus.subscribe(object : Consumer<EventModel> {
            override fun accept(model: EventModel) {
                if (model.type == ZotloEvent.CLOSE_WEBVIEW.getEventCode()) finish()
            }
        })
    }

    /**
     * Publishes ZOTLO_PURCHASE_FAILED with code 70005 and then ZOTLO_FORM_CLOSED, in that order,
     * after requesting finish.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        val zotloPurchaseFailed =
            ZotloPurchaseFailed(70005, "User Cancelled")
        EventBus.publish(
            EventModel(
                ZotloEvent.ZOTLO_PURCHASE_FAILED.getEventCode(),
                zotloPurchaseFailed
            )
        )
        EventBus.publish(EventModel(ZotloEvent.ZOTLO_FORM_CLOSED.getEventCode(), ""))
        return true
    }

}
