// Stand-in for the platform's JSHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

public class JSHelper
{
}
