// Stand-in for the SVGA animation player, a renderer that is not rebuilt: the parser reads the URL
// off the main thread and answers on it, the view only remembers whether it animates, and the
// drawable draws one solid circle.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URL

class SVGAVideoEntity(val data: ByteArray)

class SVGAParser(context: Context) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun parse(url: URL, callback: ParseCompletion) {
        // Keeps the fetched bytes undecoded, unlike the SVGA library, whose parser decodes the
        // file into the sprites and frames the entity holds.
        Single.fromCallable { url.readBytes() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onComplete(SVGAVideoEntity(it)) }, { callback.onError() })
    }
}

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    var isAnimating = false
        private set

    fun startAnimation() {
        isAnimating = true
    }

    fun stopAnimation() {
        isAnimating = false
    }
}

class SVGADrawable(val videoItem: SVGAVideoEntity) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = 0xFFFF8C00.toInt() }

    override fun draw(canvas: Canvas) {
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), minOf(bounds.width(), bounds.height()) / 2f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
