/*
 * Lombok's @Data supplies the accessors, and Gson reads each key by field name. A list absent from
 * the JSON stays null rather than empty, so readers must check it before iterating.
 */
package com.velnevio.mydefaultpname.menu;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A secondary menu as the config's menu JSON gives it (read with Gson by ColorParser.parseMenuJson):
 * the bar's image or colour, the colours the buttons fall back to, and the buttons (devHsMenuBtns
 * replace them in developer mode).
 */
@Data
public class SecondaryMenuJson implements Serializable {

    private String barImage;

    private String barColorRGBA;

    private String btnTextColorRGBA;

    private String btnImageTintColorRGBA;

    private List<SecondaryMenuButton> hsMenuBtns;

    private List<SecondaryMenuButton> devHsMenuBtns;
}
