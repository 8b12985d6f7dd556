// Stand-in for the platform's IApplication, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

public interface IApplication
{
}
