/*
 * Mutable spec holder. Each instance gets a fresh random UUID as its id, and generation starts at
 * 0.
 */
package app.webview2;

import androidx.work.Constraints;
import androidx.work.Data;

import java.util.UUID;

/**
 * The spec of one piece of scheduled work: its id and generation, and the input data and
 * constraints the built request carries.
 */
public class WorkSpecHolder {
    public String id = UUID.randomUUID().toString();
    public int generation;
    public Data input;
    public Constraints constraints;
}
