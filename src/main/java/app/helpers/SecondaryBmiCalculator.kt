/*
 * Imperial BMI, rounded to one decimal.
 */
package app.helpers

import app.bmi.Calculator

/** BMI from pounds and inches (standard units), rounded to one decimal; [threshold] is the upper bound of the normal range. */
class SecondaryBmiCalculator(@JvmField val threshold: Int) : Calculator {
    /**
     * 150 lb at 65 in gives 105450 / 4225 ≈ 24.96, times 10 rounds to 250, and dividing by 10.0
     * gives 25.0.
     */
    override fun calculate(weightLb: Double, heightIn: Double): Double =
        Math.round(703.0 * weightLb / (heightIn * heightIn) * 10.0) / 10.0
}
