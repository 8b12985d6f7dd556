// Stand-in for the platform's ISessionManager, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

import com.lansadex.openfoundation.util.IXPEnumerator;

/**
 * A store of named attributes kept for a browser session.
 */
public interface ISessionManager
{
    public Object GetAttribute(String strName);

    public void SetAttribute(String strName, Object oValue);

    public void RemoveAttribute(String strName);

    public IXPEnumerator GetKeys();
}
