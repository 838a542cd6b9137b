/*
 * Exposes a row's id and its presenter's details as strings, so any implementing row type can be
 * shown as a presenter.
 */
package com.velnevio.mydefaultpname.interfaces;

/**
 * A row that carries a presenter (a poster with its presenter's columns).
 */
public interface IPresenter {
    String getId();

    String getPresenterFullName();

    String getPresenterOrganization();

    String getPresenterPosition();

    String getPresenterBiography();

    String getPresenterPhotoFileName();

    String getCityState();

    String getCountry();
}
