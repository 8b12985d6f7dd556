// Stand-in for the platform's PageMgr, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.framework;

public class PageMgr
{
}
