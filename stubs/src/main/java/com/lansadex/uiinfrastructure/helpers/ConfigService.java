// Stand-in for the platform's ConfigService, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.helpers;

public class ConfigService
{
}
