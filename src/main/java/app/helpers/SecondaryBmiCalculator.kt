package app.helpers

import app.bmi.Calculator

/** BMI rounded to one decimal, with [threshold] as the upper bound of the normal range. */
class SecondaryBmiCalculator(@JvmField val threshold: Int) : Calculator {
    override fun calculate(weightKg: Double, heightM: Double): Double =
        Math.round(weightKg / (heightM * heightM) * 10.0) / 10.0
}
