package app.bmi

/** Body mass index: weight in kilograms over the square of the height in metres. */
interface Calculator {
    fun calculate(weightKg: Double, heightM: Double): Double
}
