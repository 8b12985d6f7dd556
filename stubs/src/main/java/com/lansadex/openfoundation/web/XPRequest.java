// Stand-in for the platform's XPRequest, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.web;

public class XPRequest
{
}
