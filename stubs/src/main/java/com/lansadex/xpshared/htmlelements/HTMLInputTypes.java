// Stand-in for the platform's HTMLInputTypes, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The input types that HTMLInput takes, numbered as the pages pass them (1 button ... 10 text). */
public class HTMLInputTypes
{
    public static final int BUTTON_TYPE = 1;
    public static final int CHECKBOX_TYPE = 2;
    public static final int HIDDEN_TYPE = 4;
    public static final int PASSWORD_TYPE = 6;
    public static final int RADIO_TYPE = 7;
    public static final int SUBMIT_TYPE = 9;
    public static final int TEXT_TYPE = 10;

    static final String[] TYPE_NAMES = { null, "button", "checkbox", "file", "hidden", "image", "password", "radio", "reset", "submit", "text" };

    /** The name prefix that the portal's form reading expects for each type (in_bu_, in_cb_ ...). */
    static final String[] NAME_PREFIXES = { null, "in_bu_", "in_cb_", "in_fi_", "in_hi_", null, "in_pw_", "in_ra_", null, "in_su_", "in_tx_" };
}
