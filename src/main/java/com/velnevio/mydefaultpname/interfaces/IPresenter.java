package com.velnevio.mydefaultpname.interfaces;

/**
 * Marks a row that carries a presenter (a poster with its presenter's columns).
 */
public interface IPresenter {
}
