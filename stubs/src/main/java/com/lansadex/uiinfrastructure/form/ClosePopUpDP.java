// Stand-in for the platform's ClosePopUpDP, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

public class ClosePopUpDP
{
}
