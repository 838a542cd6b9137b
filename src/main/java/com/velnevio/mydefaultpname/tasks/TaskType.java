/*
 * The ordinal is the stored value, so inserting or reordering constants changes what stored tasks
 * mean.
 */
package com.velnevio.mydefaultpname.tasks;

/**
 * The kinds of scavenger hunt task; a task's taskType holds the ordinal as a decimal string
 * ("2" a presentation task, "3" a poster task). Presentation and poster tasks show their title
 * and use the second task layout.
 */
public enum TaskType {
    General,
    Exhibitor,
    Presentation,
    Poster
}
