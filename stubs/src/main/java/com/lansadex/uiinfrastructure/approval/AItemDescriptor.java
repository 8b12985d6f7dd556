// Stand-in for the platform's AItemDescriptor, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

public abstract class AItemDescriptor
{
}
