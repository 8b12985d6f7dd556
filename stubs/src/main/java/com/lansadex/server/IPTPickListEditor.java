// Stand-in for the platform's IPTPickListEditor, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPickListEditor
{
    Object GetInterfaces(String strInterface);
    void RemoveAll();
    void SetItems(Object[][] arrItems);
}
