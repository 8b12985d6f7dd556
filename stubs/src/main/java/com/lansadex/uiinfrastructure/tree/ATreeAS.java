// Stand-in for the platform's ATreeAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

public abstract class ATreeAS
{
}
