/*
 * Maps each FragmentType to a BaseConferenceFragment subclass and creates an instance through its
 * no-argument constructor, with the given arguments attached.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import app.booth.list.ExhibitorListFragment2;
import app.booth.list.ExhibitorDisplayFragment;
import app.booth.list.ExhibitorHubFragment;
import app.booth.list.ExhibitorListFragment;
import app.booth.list.ExhibitorMapFragment;

import android.os.Bundle;

import java.util.HashMap;

public abstract class FragmentFactory {
	public static final HashMap<FragmentType, Class<? extends BaseConferenceFragment>> fragmentClasses = new HashMap<FragmentType, Class<? extends BaseConferenceFragment>>();

	static {
	  fragmentClasses.put(FragmentType.EXHIBITOR_MAP, ExhibitorMapFragment.class);
    fragmentClasses.put(FragmentType.EXHIBITOR_LIST, ExhibitorListFragment.class);
    fragmentClasses.put(FragmentType.EXHIBITOR_DISPLAY, ExhibitorDisplayFragment.class);
	  fragmentClasses.put(FragmentType.EXHIBITOR_HUB, ExhibitorHubFragment.class);
    fragmentClasses.put(FragmentType.CATEGORY_LIST, ExhibitorListFragment2.class);
	}

	public static BaseConferenceFragment create(FragmentType pageType, Bundle args) {
		BaseConferenceFragment frag = null;
		try {
			// Reflective creation needs a public no-argument constructor; if it fails, the
			// exception is dropped and null is returned, and a type missing from the map throws
			// NullPointerException here.
			frag = fragmentClasses.get(pageType).newInstance();
			frag.setArguments(args);

		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
		return frag;
	}
}
