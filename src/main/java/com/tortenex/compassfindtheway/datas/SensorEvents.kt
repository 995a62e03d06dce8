/*
 * Turns accelerometer and magnetometer events into a compass heading, a clamped field-strength
 * value and smoothed gravity values, and pushes all three to a single CompassListener. start
 * registers this object for both sensors and stop unregisters it, while setListener and
 * setAzimuthFix may be called at any time. Each event updates the smoothed vector for its own
 * sensor type. Both vectors then feed getRotationMatrix, and whenever that succeeds the azimuth,
 * shifted by azimuthFix and wrapped into 0–360, goes to onNewAzimuth.
 */
package com.tortenex.compassfindtheway.datas

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Only lowPass uses this value, and 0.2 moves the output one fifth of the way toward each new
 * sample.
 */
internal const val ALPHA = 0.2f // lowPass 低通滤波算法  if ALPHA = 1, no filter applies.

class SensorEvents(context: Context) : SensorEventListener {

    /**
     * Every callback is invoked from onSensorChanged while the lock on this instance is held.
     */
    interface CompassListener {
        fun onNewAzimuth(azimuth: Float)
        fun onAbsMagnetic(mag: Int)
        fun onGravityChange(x: Float, y: Float, z: Float)
    }

    private val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val mSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    /**
     * Smoothed sensor vectors kept across events start at zero and approach real readings slowly;
     * one 9.8 sample first yields 0.294.
     */
    private val mGravity = FloatArray(3)
    private val mGeomagnetic = FloatArray(3)
    /**
     * Row-major 3x3 rotation and inclination matrices filled by getRotationMatrix.
     */
    private val R = FloatArray(9)
    private val I = FloatArray(9)
    private var azimuth = 0f // degree
    private var azimuthFix = 0f
    private var mLastTime: Long = 0
    /**
     * With an interval of 0, an event in the same millisecond as the last accepted one is dropped,
     * because 0 is not greater than 0.
     */
    private var mIntervalTime = 0

    private var listener: CompassListener? = null
    /**
     * lowPass updates this array in place and returns it, so the reassignment keeps the same array
     * object.
     */
    var gravSensorVals : FloatArray = FloatArray(3)

    fun start() {
        sensorManager.registerListener(this, gSensor, SensorManager.SENSOR_DELAY_GAME)
        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    fun setAzimuthFix(fix: Float) {
        azimuthFix = fix
    }

    fun setListener(l: CompassListener) {
        listener = l
    }

    /**
     * Returns input unchanged when output is null; otherwise, for example, output 0 with input 10
     * becomes 2, then 3.6 on the next 10.
     */
    private fun lowPass( input:FloatArray, output:FloatArray? ):FloatArray {
        if(output == null) return input
        val len = input.size
        for( i in 0 until len) {
            output[i] = output[i] + ALPHA * (input[i] - output[i])
        }

        return output
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val lTime: Long = System.currentTimeMillis()
        if (lTime - mLastTime > mIntervalTime) {
            // Shared vectors and matrices are updated under the lock on this instance.
            synchronized(this) {
                event?.let {
                    if (it.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                        // Each new value is 97% of the old one plus 3% of the raw sample.
                        mGravity[0] = 0.97f * mGravity[0] + (1 - 0.97f) * it.values[0]
                        mGravity[1] = 0.97f * mGravity[1] + (1 - 0.97f) * it.values[1]
                        mGravity[2] = 0.97f * mGravity[2] + (1 - 0.97f) * it.values[2]
                        // A clone is passed so the event's own values array is never written to.
                        gravSensorVals = lowPass(it.values.clone(), gravSensorVals)
                        listener?.onGravityChange(
                            gravSensorVals[0],
                            gravSensorVals[1],
                            gravSensorVals[2]
                        )

                    }
                    if (it.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                        mGeomagnetic[0] = 0.97f * mGeomagnetic[0] + (1 - 0.97f) * it.values[0]
                        mGeomagnetic[1] = 0.97f * mGeomagnetic[1] + (1 - 0.97f) * it.values[1]
                        mGeomagnetic[2] = 0.97f * mGeomagnetic[2] + (1 - 0.97f) * it.values[2]
                        // Magnitude of the raw, unsmoothed field vector; for example, (30, 40, 0)
                        // gives 50.
                        var mag: Float =
                            sqrt(it.values[0] * it.values[0] + it.values[1] * it.values[1] + it.values[2] * it.values[2])
                        // The value is clamped to 0..200 and then truncated, so 250.7 reports 200
                        // and 48.9 reports 48.
                        if (mag.toInt() < 0) mag = 0f
                        if (mag.toInt() > 200) mag = 200f
                        listener?.onAbsMagnetic(mag.toInt())
                    }
                    // This runs after either sensor type, using the latest smoothed vectors of
                    // both.
                    val success: Boolean =
                        SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic)
                    if (success) {
                        val orientation = FloatArray(3)
                        // orientation[0] is the azimuth in radians, ranging from -π to π.
                        SensorManager.getOrientation(R, orientation)
                        azimuth =
                            Math.toDegrees(orientation[0].toDouble()).toFloat() // orientation
                        // Adding 360 before the modulo keeps results non-negative; -90 becomes
                        // 270, and 355 with a fix of 10 becomes 5.
                        azimuth = (azimuth + azimuthFix + 360) % 360
                        listener?.onNewAzimuth(azimuth)
                    }
                }

            }
            // The timestamp advances only for events that passed the interval check.
            mLastTime = lTime
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

}
