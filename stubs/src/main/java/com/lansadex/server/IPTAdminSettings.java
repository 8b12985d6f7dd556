// Stand-in for the platform's IPTAdminSettings, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTAdminSettings
{
    Object[][] LookupAdminGadgetSettings(String strName);
    Object[][] LookupAdminGadgetSettings(String[] arrNames);
}
