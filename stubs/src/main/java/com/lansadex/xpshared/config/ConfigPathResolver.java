// Stand-in for the platform's ConfigPathResolver, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.config;

public class ConfigPathResolver
{
}
