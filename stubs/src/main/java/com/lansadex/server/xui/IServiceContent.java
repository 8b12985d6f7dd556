// Stand-in for the platform's IServiceContent, which is not part of this source: only what the portal pages call.
package com.lansadex.server.xui;

import com.lansadex.server.IPTState;

public interface IServiceContent
{
    boolean ContentIsMarkupArray();
    Object[][] GetMarkupFragment(IPTState ptAppData);
    String GetXUIPage();
}
