// Stand-in for the platform's IVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

/**
 * A variable package: named settings values.
 */
public interface IVarPack
{
    public Object GetVarPackValue(String strKey);
}
