package com.lansadex.portalpages.common.uiparts;

/**
 *   This collection of IDs are assigned to specific subportal navigation types.
 */
public class NavTypeConstants
{
    /**
     * All built-in navigation type IDs are negative.
     */
    public static final int NAVTYPE_ID_HORIZONTAL_DHTML_DROPDOWN = -1;
    public static final int NAVTYPE_ID_HORIZONTAL_COMBOBOX_DROPDOWN = -2;
    public static final int NAVTYPE_ID_VERTICAL_TABGROUPSLEFT = -3;
    public static final int NAVTYPE_ID_VERTICAL_SIMPLELEFT = -4;
    public static final int NAVTYPE_ID_NULL_MANDATORY_ONLY = -5;
    public static final int NAVTYPE_ID_NULL = -6;
    public static final int NAVTYPE_ID_HORIZONTAL_DHTML_DROPDOWN_JSPORTALMENU = -7;
    public static final int NAVTYPE_ID_ACCESSIBLE = -8;
    public static final int NAVTYPE_ID_PORTLETNAV = -9;

    // Alternate names for nav type IDs above
    public static final int NAVTYPE_ID_508COMPLIANT = -8;
    /**
     * Shares -7 with NAVTYPE_ID_HORIZONTAL_DHTML_DROPDOWN_JSPORTALMENU.
     */
    public static final int NAV_TYPE_ID_DEFAULT = -7;
    /**
     * Positive, so it lies outside the negative range of built-in IDs.
     */
    public static final int NAV_TYPE_ID_BASE = 100;
}
