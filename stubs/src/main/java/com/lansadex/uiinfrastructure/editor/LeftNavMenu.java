// Stand-in for the platform's LeftNavMenu, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

public class LeftNavMenu
{
}
