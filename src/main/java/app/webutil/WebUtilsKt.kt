/*
 * Standalone helpers: base64 conversion reported as CodedException 1005, float packing, a map
 * point cache, deep-link and URL routing for a WebView, network and theme checks, system bar
 * coloring, sharing and URL tagging. The only shared state is CachedMapPoint.latest, which
 * obtainCachedMapPoint reads and replaces. resolveThemeBoolean and requireThemeAttribute both
 * build on resolveThemeAttribute.
 */
@file:JvmName("WebUtilsKt")

package app.webutil

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.webkit.WebView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

import app.callbacks.PointCallback
import app.errors.CodedException
import app.insets.InsetsControllerApi20
import app.insets.InsetsControllerApi26
import app.insets.InsetsControllerApi30
import app.listeners.MapStyle
import app.metrics.MarkerAnnotation
import app.metrics.MarkerScale
import app.metrics.PointSource
import app.styles.StyleResolver
import app.ui.lambdas.CachedMapPoint
import app.view.DecorViewController
import app.webview.LazyInitializer

import com.ZALDEDEX.TrtHaber.R

import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

/**
 * Puts the raw IEEE 754 bits of first in the high 32 bits and those of second in the low 32, so
 * both come back exactly; for example, 1.0f and 0.0f give 0x3F80000000000000.
 */
fun packFloatPair(first: Float, second: Float): Long {
    val v1 = first.toRawBits().toLong() shl 32
    // The mask is needed because toLong sign-extends. For example, -1.0f has bits 0xBF800000,
    // which is a negative Int, and without the mask it would set every high bit and overwrite
    // first.
    val v2 = second.toRawBits().toLong() and 0xFFFFFFFFL
    return v1 or v2
}

/**
 * base64 decode operator.
 */
fun base64DecodeBytes(flags: Int, base64: String?): ByteArray {
    // Null yields an empty array rather than an error, and the flags go straight to
    // android.util.Base64.
    if (base64 == null) {
        return ByteArray(0);
    }
    return try {
        Base64.decode(base64, flags)
    } catch (e: Exception) {
        // Any decode failure, such as bad characters or padding, surfaces as CodedException 1005
        // instead of the platform exception.
        throw CodedException(1005, "base64 decode error")
    }
}

/**
 * base64 decode operator to string.
 */
fun base64DecodeString(base64: String?): String {
    // Null yields an empty string; decoding uses Base64.DEFAULT, and the bytes are read as UTF-8.
    if (base64 == null) {
        return "";
    }
    return try {
        val data = Base64.decode(base64, Base64.DEFAULT)
        String(data, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        throw CodedException(1005, "base64 decode to string error")
    }
}

/**
 * base64 encode to string operator.
 */
fun base64EncodeToString(flags: Int, data: ByteArray?): String {
    // Unlike the decoders, this treats null as an error, with the same code 1005.
    if (data == null) {
        throw CodedException(1005, "base64 encodeToString error: data is null")
    }
    return try {
        Base64.encodeToString(data, flags)
    } catch (e: Exception) {
        throw CodedException(1005, "base64 encodeToString error")
    }
}

/**
 * Tries the caller's own point first, then CachedMapPoint.latest, and only then builds a new one.
 * A match needs identical source and callback instances, an equal mapStyle, and
 * markerAnnotation.primary() equal to markerScale.primary; secondary takes no part in matching.
 */
fun obtainCachedMapPoint(
    cachedMapPoint: CachedMapPoint?,
    source: PointSource,
    mapStyle: MapStyle,
    markerAnnotation: MarkerAnnotation,
    callback: PointCallback,
): CachedMapPoint {
    // Check current cached mapPoint instance first
    if (
        cachedMapPoint != null &&
        source === cachedMapPoint.source &&
        mapStyle == cachedMapPoint.mapStyle &&
        markerAnnotation.primary() == cachedMapPoint.markerScale.primary &&
        callback === cachedMapPoint.callback
    ) {
        return cachedMapPoint
    }

    // Check if the latest cache is ready to be used
    val latestCache = CachedMapPoint.latest
    if (
        latestCache != null &&
        source === latestCache.source &&
        mapStyle == latestCache.mapStyle &&
        markerAnnotation.primary() == latestCache.markerScale.primary &&
        callback === latestCache.callback
    ) {
        return latestCache
    }

    // Obtain a new map point and save it to the static variable for caching
    val newMapPoint = CachedMapPoint(
        source,
        StyleResolver.resolve(
            mapStyle,
            source,
        ),
        MarkerScale(markerAnnotation.primary(), markerAnnotation.secondary()),
        callback,
    )
    // Because latest holds only one point, a caller that alternates between two input sets and
    // keeps no point of its own rebuilds on every call.
    CachedMapPoint.latest = newMapPoint
    return newMapPoint
}

/**
 * Always navigates home first and, if the intent has data, posts one more step. That step is
 * navigateToLive for paths starting /canli-yayin-izle and navigateToDetail for any other path,
 * including /haber/, /etiket/ and a null path.
 */
fun handleDeepLinkIntent(
    intent: Intent,
    navigateToHome: () -> Unit,
    navigateToDetail: (Uri) -> Unit,
    navigateToLive: (Uri) -> Unit
) {
    if (intent.data == null) {
        navigateToHome()
    } else {
        intent.data?.let { uri ->
            if (uri.path?.let { it.startsWith("/haber/") } != true &&
                uri.path?.let { it.startsWith("/etiket/") } != true) {
                if (uri.path?.let { it.startsWith("/canli-yayin-izle") } == true) {
                    navigateToHome()
                    // Posting to the main looper defers the second navigation until the current
                    // message is done, so it runs after navigateToHome.
                    Handler(Looper.getMainLooper()).post {
                        navigateToLive(uri)
                    }
                } else {
                    navigateToHome()
                    Handler(Looper.getMainLooper()).post {
                        navigateToDetail(uri)
                    }
                }
            } else {
                navigateToHome()
                Handler(Looper.getMainLooper()).post {
                    navigateToDetail(uri)
                }
            }
        }
    }
    // Clearing the data means a later call with this same Intent only goes home.
    intent.data = null
}
/**
 * Hands intent URIs, the listed app schemes, mailto and tel to other apps. Any other URL is tried
 * externally first and is loaded in view only if starting it throws.
 */
fun openExternalUrl(context: Context, url: String, view: WebView) {
    when {
        url.startsWith("intent://") -> {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // Web content may only reach activities that accept browsable links
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector stops the URL from naming an exact target, so the
            // system resolves the intent by action, data and categories only.
            intent.component = null
            intent.selector = null
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // If no app matches, a browser_fallback_url extra is loaded, but only when its
                // scheme is http or https (any letter case); otherwise nothing happens.
                val fallback = intent.getStringExtra("browser_fallback_url")
                if (!fallback.isNullOrEmpty()) {
                    val fallbackScheme = Uri.parse(fallback).scheme
                    if (fallbackScheme.equals("http", ignoreCase = true) ||
                        fallbackScheme.equals("https", ignoreCase = true)
                    ) {
                        view.loadUrl(fallback)
                    }
                }
            }
        }
        // These starts have no try, so an ActivityNotFoundException here reaches the caller.
        url.startsWith("whatsapp://") ||
        url.startsWith("tg://") ||
        url.startsWith("fb://") ||
        url.startsWith("instagram://") ||
        url.startsWith("twitter://") ||
        url.startsWith("viber://") -> {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        url.startsWith("mailto:") ||
        url.startsWith("tel:") -> {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        else -> {
            // Fallback: Try opening externally, or load in WebView if fails
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Log.w("WebView", "Unable to open external URL, loading in WebView: $url", e)
                view.loadUrl(url)
            }
        }
    }
}
// Maps a single-bit type flag to its bit position
fun typeToIndex(type: Int): Int {
    // For example, 16 gives 4 and 256 gives 8. Zero, negative values, non-powers of two such as 3,
    // and values above 256 all throw.
    return when (type) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
    }
}
/**
 * Returns true only when the active network reports both INTERNET and VALIDATED, so a network that
 * has not passed the system connectivity check counts as offline. A missing network or missing
 * capabilities also give false.
 */
fun Context.isNetworkOnline(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val network = connectivityManager.activeNetwork ?: return false
    val capabilities =
        connectivityManager.getNetworkCapabilities(network) ?: return false

    return capabilities.hasCapability(
        NetworkCapabilities.NET_CAPABILITY_INTERNET
    ) && capabilities.hasCapability(
        NetworkCapabilities.NET_CAPABILITY_VALIDATED
    )
}

// Splits on literal dots and left-pads each part to four characters
fun String?.padEachChar(): String {
    if (this == null) {
        return ""
    }
    // For example, "1.2.10" gives "   1   2  10". Parts longer than four characters stay whole,
    // and split drops trailing empty parts, so "1." gives "   1".
    val regex = Pattern.compile(".", Pattern.LITERAL)
    val split = regex.split(this)

    val builder = StringBuilder()
    for (char in split) {
        builder.append(String.format("%4s", char))
    }

    return builder.toString()
}
fun Context.resolveThemeAttribute(@AttrRes attr: Int): TypedValue? {
    val result = TypedValue()
    // Passing true follows resource references to their final value; an attribute the theme does
    // not define gives null.
    val wasResolved = theme.resolveAttribute(attr, result, true)
    if (!wasResolved) {
        return null
    }
    return result
}
fun Context.resolveThemeBoolean(@AttrRes attr: Int, defaultValue: Boolean): Boolean {
    resolveThemeAttribute(attr).let { value ->
        if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0
        }
    }
    return defaultValue
}

fun Context.requireThemeAttribute(@AttrRes attribute: Int, attributeName: String): TypedValue {
    val value = resolveThemeAttribute(attribute)
    // A missing attribute throws IllegalArgumentException naming attributeName and the attribute's
    // resource name.
    require(value != null) {
        String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
            attributeName, resources.getResourceName(attribute)
        )
    }
    return value
}

fun Context.createClickAction(action: () -> Unit): LazyInitializer {
    return LazyInitializer(0, this@createClickAction, action)
}

/**
 * Does nothing unless the Context is an Activity. Each branch picks an insets controller by API
 * level and calls setLightAppearance(false) on it.
 */
fun Context.applySystemBarColors() {
    this@applySystemBarColors.let {
        val context = this
        if (it is Activity) {
            val window = it.window
            val navigationBarColor =
                ContextCompat.getColor(context, R.color.navigation_bar)

            // From API 35 the navigation bar color itself is not set; the color goes to the bar
            // divider and the decor view background instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                window.isNavigationBarContrastEnforced = false
                val windowInsetsControllerCompat = DecorViewController(window.decorView)

                // The controller follows the API level: InsetsControllerApi30 from R (which also
                // gets the window), InsetsControllerApi26 from O, and InsetsControllerApi20 below
                // that.
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        InsetsControllerApi30(window.insetsController, windowInsetsControllerCompat).apply {
                            this.window = window
                        }
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        InsetsControllerApi26(
                            window,
                            windowInsetsControllerCompat
                        )
                    }

                    else -> {
                        InsetsControllerApi20(
                            window,
                            windowInsetsControllerCompat
                        )
                    }
                }.setLightAppearance(false)
                window.navigationBarDividerColor = navigationBarColor
                window.decorView.setBackgroundColor(navigationBarColor)
                return
            } else {
                window.navigationBarColor = navigationBarColor
                val windowInsetsControllerCompat = DecorViewController(window.decorView)

                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        InsetsControllerApi30(window.insetsController, windowInsetsControllerCompat).apply {
                            this.window = window
                        }
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        InsetsControllerApi26(
                            window,
                            windowInsetsControllerCompat
                        )
                    }

                    else -> {
                        InsetsControllerApi20(
                            window,
                            windowInsetsControllerCompat
                        )
                    }
                }.setLightAppearance(false)

                // isNavigationBarContrastEnforced exists only from Q, so it needs its own check
                // here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
                return
            }
        }
    }
}

/**
 * Sends the text as text/plain through the system chooser; a null text is still put as the extra.
 */
fun Context.shareLink(text: String?) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }

    val chooser = Intent.createChooser(shareIntent, "Bağlantıyı paylaş")
    // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, so the flag
    // is added only in that case.
    if (this !is Activity) {
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(chooser)
}

fun Context.showToast() {
    Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show()
}

/**
 * Returns the string unchanged if isExternal is set or is_mobile_app appears anywhere in it, even
 * outside the query. Otherwise, "/a?b=1" becomes "/a?b=1&is_mobile_app=true", and a second call
 * leaves that result as it is.
 */
fun String.appendMobileAppParam(isExternal: Boolean): String {
    return if (isExternal || this.contains("is_mobile_app")) this
    else Uri.parse(this)
        .buildUpon()
        .appendQueryParameter("is_mobile_app", "true")
        .build()
        .toString()
}
