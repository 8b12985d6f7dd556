// Stand-in for the platform's UIConstructFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.htmlconstructs;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTConstructType;
import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * Builds constructs whose images point at the image server of the activity space.
 */
public class UIConstructFactory
{
    public static PTConstruct GetConstruct(PTConstructType type)
    {
        return GetConstruct(type, true, null);
    }

    /**
     * @param bSetSizes whether images get their width and height
     * @param asOwner the space whose image server base URL the images use (none: relative)
     */
    public static PTConstruct GetConstruct(PTConstructType type, boolean bSetSizes, AActivitySpace asOwner)
    {
        PTConstruct construct = ConstructFactory.GetConstruct(type, bSetSizes);
        String strBase = ConfigHelper.GetImageServerBaseURL(asOwner);
        HTMLImg img = null;
        if (type instanceof PTButtonType)
        {
            img = (HTMLImg) construct.GetNestedElement(((PTButtonType) type).IMG_ELEMENT_NAME);
        }
        else if (construct.GetHTMLElement() instanceof HTMLImg)
        {
            img = (HTMLImg) construct.GetHTMLElement();
        }
        if (null != img)
        {
            img.SetImgBaseUrl(strBase);
        }
        return construct;
    }
}
