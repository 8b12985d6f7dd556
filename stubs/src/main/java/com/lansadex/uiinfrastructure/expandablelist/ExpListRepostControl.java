// Stand-in for the platform's control of an expandable list, which is not part of this source.
package com.lansadex.uiinfrastructure.expandablelist;

/**
 * The control that spaces register as "ExpList" for each of their expandable lists.
 */
public class ExpListRepostControl extends ExpListControl
{
    public static final String STR_MVC_CLASS_NAME = "ExpList";

    public Object Create()
    {
        return new ExpListRepostControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
