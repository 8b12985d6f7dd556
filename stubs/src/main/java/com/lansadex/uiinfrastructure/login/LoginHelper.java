// Stand-in for the platform's LoginHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.login;

public class LoginHelper
{
}
