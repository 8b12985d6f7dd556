// Stand-in for the platform's IEnvironment, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.uitasks;

public interface IEnvironment
{
}
