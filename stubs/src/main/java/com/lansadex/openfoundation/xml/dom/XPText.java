// Stand-in for the platform's XPText, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.xml.dom;

import org.w3c.dom.Text;

public class XPText extends XPNode
{
    XPText(Text text)
    {
        super(text);
    }
}
