/*
 * Callers must pass both values in the units of the implementation they hold.
 */
package app.bmi

/** Body mass index from a weight and a height, each in the units of the chosen calculator (kg and cm, or lb and in). */
interface Calculator {
    fun calculate(weight: Double, height: Double): Double
}
