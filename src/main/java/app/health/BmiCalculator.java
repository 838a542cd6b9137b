/*
 * Contract for BMI calculations; the implementation fixes the units.
 */
package app.health;

/**
 * Works out a body mass index from a weight and a height, each in the units of the chosen system.
 */
public interface BmiCalculator {
    double calculateBmi(double weight, double height);
}
