// Stand-in for the platform's UIConstructFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.htmlconstructs;

public class UIConstructFactory
{
}
