/*
 * Each constant carries a fixed string read through getName; that string, not the constant's own
 * name such as EXHIBITOR_MAP, is what tags and extras hold.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * The screens shown as fragments; the name is the fragment's tag and back stack name, and the
 * value of the "OPENFRAGMENTEXTRA" extra that asks ExhibitorMapActivity for one of them.
 */
public enum FragmentType {
    EXHIBITOR_MAP("exhibitorMap"),
    EXHIBITOR_LIST("exhibitorList"),
    EXHIBITOR_HUB("exhibitorHub"),
    EXHIBITOR_DISPLAY("exhibitorDisplay"),
    CATEGORY_LIST("categoryList"),
    NAVIGATION_FRAG("navigationFragment");

    private final String name;

    FragmentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
