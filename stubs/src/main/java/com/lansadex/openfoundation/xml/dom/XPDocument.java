// Stand-in for the platform's XPDocument, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.xml.dom;

public class XPDocument
{
}
