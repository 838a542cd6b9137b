/*
 * A single Function whose behavior is fixed by the selector passed to the constructor. Selectors 0
 * to 2 read one value from a presenter model, a poster or a presentation. Selectors 3 and 4 wrap
 * the input in a one-item Flowable or Maybe, and any other value wraps it in an Observable.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.presentations.PresentationData;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.function.Function;

public final class PosterMapper implements Function {


    public final int selector;

    public PosterMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object object) {
        switch (selector) {
            case 0:
                return ((PosterPresenterModel) object).getPosterPresenterOrder();
            case 1:
                return ((PosterData) object).getPosterPresenterLastname();
            case 2:
                return ((PresentationData) object).getSuperSessionLabel();
            case 3:
                return Flowable.just(object);
            case 4:
                return Maybe.just(object);
            default:
                return Observable.just(object);
        }
    }
}
