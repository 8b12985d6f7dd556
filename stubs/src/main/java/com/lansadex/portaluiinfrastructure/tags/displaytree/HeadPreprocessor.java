// Stand-in for the platform's HeadPreprocessor, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.displaytree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portaluiinfrastructure.tags.xml.FragmentListConverter;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * Prepares the head of a portlet's markup: puts the portlet script library (the client API that
 * the markup's tags call) in front of the fragments.
 */
public class HeadPreprocessor
{
    public void PreprocessHead(XPArrayList fragments, ISessionManager session, AActivitySpace owner, boolean bNonHosted)
    {
        String strInclude = ConfigHelper.GetJSIncluderJSComponentInclude("jsportlet", owner).GetDisplayString();
        XPArrayList head = new FragmentListConverter().ConvertMarkupToList(new Object[][] { { Integer.valueOf(1) }, { strInclude } });
        fragments.Insert(0, head.GetElement(0));
    }
}
