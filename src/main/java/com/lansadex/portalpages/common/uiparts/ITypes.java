/*
 * Declares one lookup that returns the INavTypes entry for an integer ID.
 */
package com.lansadex.portalpages.common.uiparts;

import com.lansadex.portaluiinfrastructure.navtype.INavTypes;

public interface ITypes
{
    INavTypes GetNavType(int navTypeID);

}   // ITypes
