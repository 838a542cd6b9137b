/*
 * RxJava zip function that reduces two results to one Boolean.
 */
package com.velnevio.mydefaultpname.service;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Joins the results of two download steps that ran side by side. Mode 0: the pair succeeded
 * only when both steps answered true.
 */
public final class ResultCombiner implements BiFunction<Object, Object, Object> {
    public final int mode;

    public ResultCombiner(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object first, Object second) {
        // Only Boolean.TRUE counts; null, false or any other object makes the result false.
        return Boolean.TRUE.equals(first) && Boolean.TRUE.equals(second);
    }
}
