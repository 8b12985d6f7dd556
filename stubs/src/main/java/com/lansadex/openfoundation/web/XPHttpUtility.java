// Stand-in for the platform's XPHttpUtility, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.web;

public class XPHttpUtility
{
}
