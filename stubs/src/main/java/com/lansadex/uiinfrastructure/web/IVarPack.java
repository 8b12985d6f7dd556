// Stand-in for the platform's IVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

import com.lansadex.openfoundation.util.IXPEnumerator;

/**
 * A variable package: named settings values.
 */
public interface IVarPack
{
    public Object GetVarPackValue(String strKey);

    // The name the VarPackManager knows the package by.
    public String GetVarPackID();

    public IXPEnumerator GetVarPackKeys();

    public boolean CanReloadVarPackFromUI();

    // Reads the values again.
    public void ReloadVarPack();
}
