package zenvabex.core.react

import android.app.Activity
import java.lang.reflect.Field
import com.facebook.react.views.text.ReactFontManager
import zenvabex.core.models.CustomFont

/**
 * Registers the app's font resources with React Native under the names the paywall page uses.
 */
object MultipleCustomFontHelper {

    /**
     * fields are the app's R.font fields; a font whose file is not among them is skipped.
     */
    fun setTypeFaceForReact(activity: Activity, fields: Array<Field>, fonts: ArrayList<CustomFont>) {
        for (font in fonts) {
            val field = fields.firstOrNull { it.name == font.fileName } ?: continue
            ReactFontManager.getInstance().addCustomFont(activity, font.fontFamily, field.getInt(null))
        }
    }
}
