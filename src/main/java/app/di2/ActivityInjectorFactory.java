/*
 * Picks a members injector for a component instance by a fixed type code: codes 0 to 3 each expect
 * one activity or service class, and every other code falls to the LmsLoginActivity branch.
 */
package app.di2;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.chat.ChatListActivity;
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity;
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService;

import app.media2.ChatLogger;

import app.bootstrap.BannerInjector;

import app.chat2.ActivityInjector;

import app.injection.InjectorFactory;
import app.injection.MembersInjector;

public final class ActivityInjectorFactory implements InjectorFactory {
    public final int type;

    public ActivityInjectorFactory(int type) {
        this.type = type;
    }

    public final MembersInjector create(Object obj) {
        switch (this.type) {
            case 0:
                ((BannerActivity) obj).getClass();
                return new BannerInjector(8);
            case 1:
                ((ChatContactsActivity) obj).getClass();
                return new ActivityInjector(8);
            case 2:
                ((ChatListActivity) obj).getClass();
                return new ChatLogger(9);
            case 3:
                ((EventAccessTokenWorkService) obj).getClass();
                return new BannerInjector(9);
            default:
                ((LmsLoginActivity) obj).getClass();
                return new ActivityInjector(9);
        }
    }
}
