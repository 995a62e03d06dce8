/*
 * Draws a square compass dial: a ring of degree ticks, a number every 30 degrees, four direction
 * labels and a red pointer, all turned by the current angle. Callers pass sensor azimuth to
 * onAzimuthChanged, which only sets a target. A main-looper runnable, started by onResume and
 * stopped by onPause, moves mDirection toward that target every 20 ms along the shorter arc and
 * hands it to setAngleCompass, which stores angle and invalidates the view. onSizeChanged works
 * out the radii and tick paths from the view size, so onDraw only rotates and strokes them.
 */
package com.tortenex.compassfindtheway.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.tortenex.compassfindtheway.R

/**
 * Limit in degrees that the runnable clamps the per-tick distance to before it picks the
 * interpolation input.
 */
const val MAX_ROTATE_DEGREE = 1.0f

class CompassView : View {
    /**
     * Heading currently shown, kept in [0, 360) by normalizeDegree and moved toward
     * mTargetDirection one step per runnable tick.
     */
    private var mDirection: Float = 0f
    /**
     * Heading the dial eases toward; written only by onAzimuthChanged, already normalized.
     */
    private var mTargetDirection: Float = 0f
    /**
     * Set by onPause and cleared by onResume; while true the runnable skips the step but still
     * reposts.
     */
    private var mStopDrawing: Boolean = false

    private var mWidth: Int = 0
    private var mHeight: Int = 0

    private var degreeDistance: Float = 0f
    private var directionDistance: Float = 0f
    private var barOuterDistance: Double = 0.0
    private var barInnerDistance: Double = 0.0
    private var crossDistance: Float = 0f

    /**
     * Each ratio multiplies the smaller side in onSizeChanged; for a 1000 px square, degree labels
     * sit at 425, direction labels at 250 and ticks run from 350 in to 300.
     */
    private var degreeDistanceRatio = 0.425f
    private var directionDistanceRatio = 0.25f
    private var barOuterDistanceRatio = 0.35f
    private var barInnerDistanceRatio = 0.3
    private var crossDistanceRatio = 0.13f

    private var degreeStringSize: Float = 0f
    private var directionStringSize: Float = 0f
    private var arrowSize: Float = 0f

    private var isXferModeEnable: Boolean = true
    private var porterDuffMode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)

    /**
     * Labels for 0, 90, 180 and 270 degrees, by index 0 to 3; filled only when the constructor
     * gets a non-null context, and onDraw needs them non-null.
     */
    private val directionResources = arrayOfNulls<String>(4)
    private var centerPoint: Point = Point()
    /**
     * Scratch points, replaced by each centerRadiusPoint call in onSizeChanged and onDraw.
     */
    private var startPoint: Point
    private var endPoint: Point

    private var path: Path
    private var degreePath: Path
    private var degreeDiv30Path: Path

    private var paint: Paint
    private var textBound: Rect

    /**
     * Rotation in degrees used by onDraw; changed only through setAngleCompass.
     */
    private var angle: Float = 0f

    private var mInterpolator: AccelerateInterpolator = AccelerateInterpolator()

    /**
     * Runs on the main looper, so each step and its invalidate happen on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val mRunnable = object : Runnable {
        override fun run() {
            if (mDirection != mTargetDirection && !mStopDrawing) {

                // calculate the short routine
                var to = mTargetDirection
                // Example: mDirection 350 and target 10 give 10 - 350 = -340, below -180, so to
                // becomes 370 and the gap is +20, a turn of 20 degrees instead of 340 the other
                // way.
                if (to - mDirection > 180) {
                    to -= 360f
                } else if (to - mDirection < -180) {
                    to += 360f
                }

                // limit the max speed to MAX_ROTATE_DEGREE
                var distance = to - mDirection
                if (Math.abs(distance) > MAX_ROTATE_DEGREE) {
                    distance = if (distance > 0) MAX_ROTATE_DEGREE else -MAX_ROTATE_DEGREE
                }

                // The step adds a fraction of the whole gap, the interpolator's output for a fixed
                // input; AccelerateInterpolator with its default factor returns the input squared,
                // so 0.3 gives 0.09 and a 20 degree gap moves 1.8 degrees, with steps shrinking
                // near the target.
                mDirection = normalizeDegree(
                    mDirection
                            + (to - mDirection)
                            * mInterpolator.getInterpolation(if (Math.abs(distance) > MAX_ROTATE_DEGREE)
                        0.4f
                    else
                        0.3f)
                )
                setAngleCompass(mDirection)
            }

            // Reposts itself every 20 ms even with nothing to change, so the loop runs until
            // onPause removes it.
            mHandler.postDelayed(this, 20)
        }
    }

    /**
     * All three constructors do the same setup; every Point, Path and Paint must exist before the
     * first onSizeChanged or onDraw.
     */
    constructor(context: Context?) : super(context) {
        centerPoint = Point()
        startPoint = Point()
        endPoint = Point()

        path = Path()
        degreePath = Path()
        degreeDiv30Path = Path()

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        textBound = Rect()

        // Labels and text and arrow sizes are loaded only when a context is given; otherwise the
        // sizes stay 0.
        if (context != null) {
            directionResources[0] = context.getString(R.string.sotw_north)
            directionResources[1] = context.getString(R.string.sotw_east)
            directionResources[2] = context.getString(R.string.sotw_south)
            directionResources[3] = context.getString(R.string.sotw_west)
            degreeStringSize = context.resources.getDimension(R.dimen._13ssp)
            directionStringSize = context.resources.getDimension(R.dimen._18ssp)
            arrowSize = context.resources.getDimension(R.dimen._4sdp)
        }
        // Makes the view draw through a software layer instead of hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        centerPoint = Point()
        startPoint = Point()
        endPoint = Point()

        path = Path()
        degreePath = Path()
        degreeDiv30Path = Path()

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        textBound = Rect()

        if (context != null) {
            directionResources[0] = context.getString(R.string.sotw_north)
            directionResources[1] = context.getString(R.string.sotw_east)
            directionResources[2] = context.getString(R.string.sotw_south)
            directionResources[3] = context.getString(R.string.sotw_west)
            degreeStringSize = context.resources.getDimension(R.dimen._13ssp)
            directionStringSize = context.resources.getDimension(R.dimen._18ssp)
            arrowSize = context.resources.getDimension(R.dimen._4sdp)
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        centerPoint = Point()
        startPoint = Point()
        endPoint = Point()

        path = Path()
        degreePath = Path()
        degreeDiv30Path = Path()

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        textBound = Rect()

        if (context != null) {
            directionResources[0] = context.getString(R.string.sotw_north)
            directionResources[1] = context.getString(R.string.sotw_east)
            directionResources[2] = context.getString(R.string.sotw_south)
            directionResources[3] = context.getString(R.string.sotw_west)
            degreeStringSize = context.resources.getDimension(R.dimen._13ssp)
            directionStringSize = context.resources.getDimension(R.dimen._18ssp)
            arrowSize = context.resources.getDimension(R.dimen._4sdp)
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun onResume() {
        mStopDrawing = false
        // Each call queues one more post of mRunnable, so calls should alternate with onPause.
        mHandler.post(mRunnable)
    }

    fun onPause() {
        mStopDrawing = true
        // removeCallbacks drops every queued post of mRunnable, which ends the 20 ms loop.
        mHandler.removeCallbacks(mRunnable)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // Forces height to equal the measured width, so the dial is square.
        setMeasuredDimension(width, width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        centerPoint.x = w / 2
        centerPoint.y = mHeight / 2

        // Set the distance
        if (mWidth > mHeight) {
            degreeDistance = mHeight * degreeDistanceRatio
            directionDistance = mHeight * directionDistanceRatio
            barOuterDistance = mHeight.toDouble() * barOuterDistanceRatio
            barInnerDistance = mHeight * barInnerDistanceRatio
            crossDistance = mHeight * crossDistanceRatio

        } else {
            degreeDistance = mWidth * degreeDistanceRatio
            directionDistance = mWidth * directionDistanceRatio
            barOuterDistance = mWidth.toDouble() * barOuterDistanceRatio
            barInnerDistance = mWidth * barInnerDistanceRatio
            crossDistance = mWidth * crossDistanceRatio
        }

        // Tick paths are rebuilt on each size change around the new centre and radius, unrotated;
        // onDraw turns them by angle.
        degreePath.reset()
        degreeDiv30Path.reset()
        // Only even degrees get a tick, 180 in all; the 12 multiples of 30 go to the thicker path
        // and the other 168 to the thin one.
        for (i in 0..359) {
            if (i % 2 == 0) {
                val newAngle = getRadiansForDraw(i.toFloat())
                // Each tick runs from the outer radius in to the inner one along the same
                // direction.
                startPoint = centerRadiusPoint(centerPoint, newAngle, barOuterDistance)
                endPoint = centerRadiusPoint(centerPoint, newAngle, barInnerDistance)
                if (i % 30 == 0) {
                    degreeDiv30Path.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
                    degreeDiv30Path.lineTo(endPoint.x.toFloat(), endPoint.y.toFloat())
                } else {
                    degreePath.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
                    degreePath.lineTo(endPoint.x.toFloat(), endPoint.y.toFloat())
                }
            }
        }
    }

    /**
     * Turns polar coordinates into a screen point; screen y grows downward, so larger angles go
     * clockwise, and toInt truncates toward zero.
     */
    private fun centerRadiusPoint(
        centerPoint: Point,
        radians: Double,
        radius: Double
    ): Point {
        val point = Point()
        point.x = (centerPoint.x + Math.cos(radians) * radius).toInt()
        point.y = (centerPoint.y + Math.sin(radians) * radius).toInt()
        return point
    }

    private fun getRadiansForDraw(angle: Float): Double {
        // Moves 0 degrees to the top: 0 maps to -90, giving (cx, cy - r), and 90 maps to 0,
        // pointing right. Above 270 it subtracts 450, the same direction as subtracting 90 modulo
        // 360, so 300 gives -150 and 689 gives 239.
        return Math.toRadians((angle - if (angle in 0.0..270.0) 90 else 450).toDouble())
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            paint.style = Paint.Style.STROKE //Hollow
            paint.color = Color.WHITE
            paint.strokeWidth = 1f
            // save and restore keep the rotation to the ticks; text placed after them uses the
            // unrotated canvas.
            canvas.save()
            canvas.rotate(
                angle, centerPoint.x.toFloat(), centerPoint.y.toFloat()
            )

            canvas.drawPath(degreePath, paint)
            paint.strokeWidth = 3f
            canvas.drawPath(degreeDiv30Path, paint)
            canvas.restore()

            paint.style = Paint.Style.FILL //Solid
            // Labels are not drawn on a rotated canvas; each position comes from angle + degree,
            // so the text stays upright as it circles.
            for (i in 0..11) { //Divide into 12 parts according to the direction, one direction every 30 degrees
                val degree = i * 30
                val z1 = angle + degree
                val newAngle1 = getRadiansForDraw(z1)

                paint.textSize = degreeStringSize
                paint.getTextBounds(degree.toString(), 0, degree.toString().length, textBound)
                if (i == 0) {
                    // The 0 label uses 0.43 of the width, while the other numbers use
                    // degreeDistance, which is 0.425 of the smaller side.
                    startPoint = centerRadiusPoint(centerPoint, newAngle1, mWidth * 0.43)
                } else {
                    startPoint = centerRadiusPoint(centerPoint, newAngle1, degreeDistance.toDouble())
                }

                // Shifting by half the text bounds roughly centres the label on its point, since
                // drawText takes a baseline-left origin.
                canvas.drawText(
                    degree.toString(),
                    (startPoint.x - textBound.width() / 2).toFloat(),
                    (startPoint.y + textBound.height() / 2).toFloat(),
                    paint
                )
                // True for i = 0, 3, 6 and 9, which picks labels 0 to 3 at 0, 90, 180 and 270
                // degrees, drawn on the smaller directionDistance circle.
                if (i == 0 || i % 3 == 0) {
                    paint.textSize = directionStringSize
                    paint.getTextBounds(directionResources[i / 3],
                        0,
                        directionResources[i / 3]!!.length,
                        textBound)
                    startPoint = centerRadiusPoint(centerPoint, newAngle1, directionDistance.toDouble())
                    canvas.drawText(
                        directionResources[i / 3]!!,
                        (startPoint.x - textBound.width() / 2).toFloat(),
                        (startPoint.y + textBound.height() / 2).toFloat(),
                        paint
                    )
                }
            }

            paint.style = Paint.Style.FILL
            paint.color = Color.RED
            canvas.save()
            // The pointer turns with the tick ring, so it stays over the dial's 0 mark.
            canvas.rotate(
                angle,
                centerPoint.x.toFloat(),
                centerPoint.y.toFloat()
            )
            path.reset()
            // With arrowSize a and outer radius R, the base runs from (cx - a, cy - R - a) to (cx
            // + a, cy - R - a) and the tip sits at (cx, cy - R - 3a), outside the tick ring.
            path.moveTo(
                centerPoint.x - arrowSize,
                (centerPoint.y - barOuterDistance - arrowSize).toFloat()
            )
            path.lineTo(
                centerPoint.x + arrowSize,
                (centerPoint.y - barOuterDistance - arrowSize).toFloat()
            )
            path.lineTo(
                centerPoint.x.toFloat(),
                (centerPoint.y - barOuterDistance - arrowSize * 3).toFloat()
            )
            canvas.drawPath(path, paint)
            canvas.restore()
        }
    }

    /**
     * Also callable directly to set the angle with no easing; invalidate schedules onDraw.
     */
    fun setAngleCompass(i: Float) {
        angle = i
        invalidate()
    }

    private fun getDegrees(d: Double): Int {
        // Turns radians back into compass degrees: -120 degrees gives 330 and 0 gives 90.
        return if (Math.toDegrees(d) <= -90 && Math.toDegrees(d) >= -180) {
            (450 + Math.toDegrees(d)).toInt()
        } else (90 + Math.toDegrees(d)).toInt()
    }

    // This function is called when the azimuth direction of the compass changes
    fun onAzimuthChanged(azimuth: Float) {
        // Negates the azimuth, so 90 becomes 270 and the dial turns opposite to the heading.
        mTargetDirection = normalizeDegree(-azimuth)
    }

    // Wrap the direction into the range of 0 to 360 degrees
    private fun normalizeDegree(degree: Float): Float {
        // Example: -30 gives 690 % 360 = 330 and 370 gives 10; Kotlin's % keeps the dividend's
        // sign, so inputs at or below -720 stay negative.
        return (degree + 720) % 360
    }

}
