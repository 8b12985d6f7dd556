// Stand-in for the platform's ConfigVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.application.varpacks;

public class ConfigVarPack
{
}
