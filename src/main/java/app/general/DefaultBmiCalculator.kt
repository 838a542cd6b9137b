package app.general

import app.bmi.Calculator

/** BMI with [threshold] as the upper bound of the normal range. */
class DefaultBmiCalculator(@JvmField val threshold: Int) : Calculator {
    override fun calculate(weightKg: Double, heightM: Double): Double = weightKg / (heightM * heightM)
}
