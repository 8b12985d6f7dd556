// Stand-in for the platform's SSOIntegrator, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.sso;

public class SSOIntegrator
{
}
