// Stand-in for the platform's IPTClassTypeDescManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors;

public interface IPTClassTypeDescManager
{
}
