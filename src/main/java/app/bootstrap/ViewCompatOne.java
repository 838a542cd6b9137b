package app.bootstrap;

import androidx.core.view.t0_2;

/**
 * Declares no members; all behaviour comes from t0_2.
 */
public final class ViewCompatOne extends t0_2 {
}
