// Stand-in for the platform's IPTContent, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTContent
{
    Object GetBinaryBody();
    Object GetBody();
    String GetHeaders();
    boolean GetIsText();
    String GetMIMEType();
    int GetStatusCode();
    boolean IsHostedDisplayMode();
}
