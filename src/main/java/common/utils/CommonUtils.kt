package common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.ads.AdSize
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * Small standalone helpers over Android services and text formatting, with no shared state.
 */
object CommonUtils {

    /**
     * A null context returns the default without touching preferences.
     */
    fun getPreferenceBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean =
        context?.let { PrefUtils.preferences(it).getBoolean(key, defaultValue) } ?: defaultValue

    /** A banner as wide as the screen, in dp. */
    fun getAdSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        // Pixels divided by density gives dp: 1080 px at density 2.625 is 411 dp wide, and 50 is
        // the height.
        return AdSize((metrics.widthPixels / metrics.density).toInt(), 50)
    }

    /** The string resource with the given name. */
    fun getStringValue(context: Context, name: String): String =
        context.getString(context.resources.getIdentifier(name, "string", context.packageName))

    /**
     * Does nothing unless the context is an Activity with a focused view.
     */
    fun hideKeyboard(context: Context?) {
        val activity = context as? Activity ?: return
        val focused = activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /** Groups thousands and keeps at most two decimals: 12500.0 gives "12,500". */
    fun formatDecimal(value: Double): String = DecimalFormat("#,##0.##").format(value)

    /**
     * A null time or pattern gives null; the pattern is applied in the default locale and time
     * zone.
     */
    fun formatDate(millis: Long?, pattern: String?): String? =
        if (millis == null || pattern == null) null else SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** An opaque colour. */
    fun getRandomColor(): Int = Color.rgb(Random.nextInt(256), Random.nextInt(256), Random.nextInt(256))

    /**
     * A one-shot vibration of the given milliseconds at the device's default strength.
     */
    fun vibrate(context: Context, millis: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
