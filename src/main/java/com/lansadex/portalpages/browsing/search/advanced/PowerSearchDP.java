/*
 * Display page for power search: the banner title is message 1334 from the portal browsing
 * catalog, the subtitle is empty, and the page body is rendered by the owner's PowerSearch view.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class PowerSearchDP extends LansadexDP {
    public static final String STR_MVC_CLASS_NAME = "PowerSearch";

    public PowerSearchDP() {

    }
    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public String GetSubtitleForBanner() {

        return "";
    }

    @Override
    public String GetTitleForBanner() {
        return m_asOwner.GetString(1334,"ptmsgs_portalbrowsingmsgs");
    }

    @Override
    public HTMLElement PageDisplay() {
        return m_asOwner.GetView(PowerSearchDP.STR_MVC_CLASS_NAME).Display();
    }
}
