// Stand-in for the platform's UIErrorHandler, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.errordisplay;

public class UIErrorHandler
{
}
