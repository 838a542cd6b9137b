/*
 * Metric BMI, kilograms over the square of height in metres, unrounded.
 */
package app.general

import app.bmi.Calculator

/** BMI from kilograms and centimetres (metric units), with [threshold] as the upper bound of the normal range. */
class DefaultBmiCalculator(@JvmField val threshold: Int) : Calculator {
    /**
     * Multiplying by 10000 turns cm² into m²: 70 kg at 175 cm gives 700000 / 30625 ≈ 22.86.
     */
    override fun calculate(weightKg: Double, heightCm: Double): Double = weightKg * 10000.0 / (heightCm * heightCm)
}
