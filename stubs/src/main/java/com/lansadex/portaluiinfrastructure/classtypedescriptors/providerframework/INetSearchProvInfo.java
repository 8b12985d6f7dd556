// Stand-in for the platform's INetSearchProvInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework;

public interface INetSearchProvInfo extends IProvInfo
{
}
